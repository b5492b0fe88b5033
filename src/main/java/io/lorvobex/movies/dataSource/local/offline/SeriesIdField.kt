/*
 * Reads and writes the nullable Int id of a Series through a mutable property reference.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesIdField : MutablePropertyReference1Impl(
  Series::class.java,
  "id",
  "getId()Ljava/lang/Integer;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).id

  /**
   * A Long or other non-Int number throws ClassCastException rather than being converted.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).id = value as Int?
  }
}
