/*
 * Mutable property reference for Series.poster_url; both accessors first cast their untyped
 * receiver to Series.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesPosterUrlField : MutablePropertyReference1Impl(
  Series::class.java,
  "poster_url",
  "getPoster_url()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).poster_url

  /**
   * Null passes the String? cast, so it can be written here.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).poster_url = value as String?
  }
}
