/*
 * Exposes the overview string of a Series as a mutable property reference with direct get and set.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesOverviewField : MutablePropertyReference1Impl(
  Series::class.java,
  "overview",
  "getOverview()Ljava/lang/String;",
  0
) {
  /**
   * A receiver of any type other than Series throws ClassCastException.
   */
  override fun get(receiver: Any?): Any? = (receiver as Series).overview

  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).overview = value as String?
  }
}
