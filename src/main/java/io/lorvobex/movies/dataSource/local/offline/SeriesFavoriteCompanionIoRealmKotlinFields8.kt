/*
 * Mutable property reference to the nullable String `created_at` of SeriesFavorite. Its get reads
 * the field from a receiver and its set writes it.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields8: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "created_at",
    "getCreated_at()Ljava/lang/String;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    @Override
    public override fun get(`receiver`: Any?): String? = (`receiver` as SeriesFavorite).`created_at`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * The value is stored as given with no format check; a non-String value or a wrong receiver
     * throws ClassCastException.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`created_at` = `value` as String?
    }
}
