/*
 * Gets and sets Series.no_of_seasons, a nullable Int, through a mutable property reference on a
 * Series receiver.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesNoOfSeasonsField : MutablePropertyReference1Impl(
  Series::class.java,
  "no_of_seasons",
  "getNo_of_seasons()Ljava/lang/Integer;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).no_of_seasons

  /**
   * The value must already be an Int or null; a Long such as 3L throws ClassCastException.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).no_of_seasons = value as Int?
  }
}
