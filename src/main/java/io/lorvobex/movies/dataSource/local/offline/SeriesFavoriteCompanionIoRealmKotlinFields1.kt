/*
 * Mutable property reference to the nullable Int `id` of SeriesFavorite. Its get reads the field
 * from a receiver and its set writes it, so code can reach the field through a generic reference.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields1: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "id",
    "getId()Ljava/lang/Integer;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    @Override
    public override fun get(`receiver`: Any?): Int? = (`receiver` as SeriesFavorite).`id`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * The receiver must be a SeriesFavorite and the value null or an Int; anything else throws
     * ClassCastException.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`id` = `value` as Int?
    }
}
