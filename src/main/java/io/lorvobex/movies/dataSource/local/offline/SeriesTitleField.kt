/*
 * Reads and writes the title string of a Series through a MutablePropertyReference1Impl with flags
 * 0.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesTitleField : MutablePropertyReference1Impl(
  Series::class.java,
  "title",
  "getTitle()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).title

  /**
   * A receiver that is not a Series fails the cast before anything is written.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).title = value as String?
  }
}
