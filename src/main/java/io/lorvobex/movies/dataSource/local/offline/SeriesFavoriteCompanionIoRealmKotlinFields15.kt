/*
 * Mutable property reference to the nullable Int `tmdb_id` of SeriesFavorite. Its get reads the
 * field from a receiver and its set writes it.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields15: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "tmdb_id",
    "getTmdb_id()Ljava/lang/Integer;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    @Override
    public override fun get(`receiver`: Any?): Int? = (`receiver` as SeriesFavorite).`tmdb_id`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * Null is accepted; a non-Int value or a receiver that is not a SeriesFavorite throws
     * ClassCastException.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`tmdb_id` = `value` as Int?
    }
}
