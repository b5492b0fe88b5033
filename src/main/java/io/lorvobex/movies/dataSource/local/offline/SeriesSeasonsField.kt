package io.lorvobex.movies.dataSource.local.offline

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for seasons; the getter signature names RealmList, not a Kotlin List.
 */
internal object SeriesSeasonsField : MutablePropertyReference1Impl(
  Series::class.java,
  "seasons",
  "getSeasons()Lio/realm/kotlin/types/RealmList;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).seasons

  /**
   * The value is cast unchecked, so a wrong element type fails only when the list is read.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).seasons = asRealmList(value)
  }
}

// The list's element type is taken from the property it is assigned to.
@Suppress("UNCHECKED_CAST")
private fun <T : RealmList<*>> asRealmList(value: Any?): T = value as T
