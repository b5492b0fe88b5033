/*
 * Mutable property reference to the nullable Int no_of_episodes on Series, described by a getter
 * returning java.lang.Integer.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesNoOfEpisodesField : MutablePropertyReference1Impl(
  Series::class.java,
  "no_of_episodes",
  "getNo_of_episodes()Ljava/lang/Integer;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).no_of_episodes

  /**
   * Only an Int or null passes; a String such as "12" is not parsed and throws ClassCastException.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).no_of_episodes = value as Int?
  }
}
