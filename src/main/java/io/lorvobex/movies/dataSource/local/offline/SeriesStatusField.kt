/*
 * Exposes Series.status as a mutable property reference; both accessors cast the untyped receiver
 * to Series.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesStatusField : MutablePropertyReference1Impl(
  Series::class.java,
  "status",
  "getStatus()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).status

  /**
   * Null is accepted; an Int value throws ClassCastException instead of being turned into text.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).status = value as String?
  }
}
