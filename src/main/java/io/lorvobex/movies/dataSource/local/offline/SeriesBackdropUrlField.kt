/*
 * Exposes Series.backdrop_url as a mutable property reference; get and set cast the untyped
 * receiver to Series.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesBackdropUrlField : MutablePropertyReference1Impl(
  Series::class.java,
  "backdrop_url",
  "getBackdrop_url()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).backdrop_url

  /**
   * Null passes the String? cast; any other non-String value throws ClassCastException.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).backdrop_url = value as String?
  }
}
