/*
 * Mutable property reference to the nullable String `type` of SeriesFavorite. Its get reads the
 * field from a receiver and its set writes it.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields14: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "type",
    "getType()Ljava/lang/String;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    @Override
    public override fun get(`receiver`: Any?): String? = (`receiver` as SeriesFavorite).`type`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * Null is accepted; a non-String value or a receiver that is not a SeriesFavorite throws
     * ClassCastException.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`type` = `value` as String?
    }
}
