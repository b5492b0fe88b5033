/*
 * Mutable property reference to the nullable String `overview` of SeriesFavorite. Its get reads
 * the field from a receiver and its set writes it.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields6: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "overview",
    "getOverview()Ljava/lang/String;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    @Override
    public override fun get(`receiver`: Any?): String? = (`receiver` as SeriesFavorite).`overview`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * Null is accepted; a non-String value or a receiver that is not a SeriesFavorite throws
     * ClassCastException as the cast runs.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`overview` = `value` as String?
    }
}
