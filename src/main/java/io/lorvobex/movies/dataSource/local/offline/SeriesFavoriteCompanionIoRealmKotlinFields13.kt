/*
 * Mutable property reference to the `seasons` RealmList of SeriesFavorite. Its get returns the
 * list held by the receiver, and its set replaces that list with the given one.
 */
package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesFavoriteCompanionIoRealmKotlinFields13: MutablePropertyReference1Impl(
    SeriesFavorite::class.java,
    "seasons",
    "getSeasons()Lio/realm/kotlin/types/RealmList;",
    0
) {
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * The return type is non-null, so get always yields a list object rather than null.
     */
    @Override
    public override fun get(`receiver`: Any?): RealmList<*> =
            (`receiver` as SeriesFavorite).`seasons`
    
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    /**
     * The value is checked as RealmList<*> before castValue, so null or a non-list value throws
     * here, before the field is touched.
     */
    @Override
    public override fun set(`receiver`: Any?, `value`: Any?) {
        (`receiver` as SeriesFavorite).`seasons` = castValue(`value` as RealmList<*>)
    }

    // Lets the element type of the list be taken from the property it is assigned to
    @Suppress(
        names = arrayOf("UNCHECKED_CAST")
    )
    private fun <T> castValue(`value`: Any?): T = `value` as T
}
