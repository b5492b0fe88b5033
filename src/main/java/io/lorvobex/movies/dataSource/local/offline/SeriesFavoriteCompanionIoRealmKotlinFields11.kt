/*
 * Mutable property reference to the nullable Int `no_of_episodes` of SeriesFavorite. Its get reads
 * the field from any SeriesFavorite receiver and its set writes it.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields11: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "no_of_episodes",
    "getNo_of_episodes()Ljava/lang/Integer;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    @Override
    public override fun get(`receiver`: Any?): Int? = (`receiver` as SeriesFavorite).`no_of_episodes`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * Null clears the field; a value that is not an Int throws ClassCastException, as does a
     * receiver that is not a SeriesFavorite.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`no_of_episodes` = `value` as Int?
    }
}
