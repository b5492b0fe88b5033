/*
 * Mutable property reference marking `id` as the primary key of SeriesFavorite. It targets the
 * same Int? field, with the same get and set, as SeriesFavoriteCompanionIoRealmKotlinFields1.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinPrimaryKey1: MutablePropertyReference1Impl(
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
     * Writing null or a new Int here changes the same field that identifies the object.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`id` = `value` as Int?
    }
}
