/*
 * Mutable property reference to Series.tmdb_id, a nullable Int, described by a getter returning
 * java.lang.Integer.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesTmdbIdField : MutablePropertyReference1Impl(
  Series::class.java,
  "tmdb_id",
  "getTmdb_id()Ljava/lang/Integer;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).tmdb_id

  /**
   * Only an Int or null passes the cast; a numeric string such as "550" throws.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).tmdb_id = value as Int?
  }
}
