/*
 * Exposes Series.created_at as a mutable property reference that reads and writes it directly on a
 * Series receiver.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesCreatedAtField : MutablePropertyReference1Impl(
  Series::class.java,
  "created_at",
  "getCreated_at()Ljava/lang/String;",
  0
) {
  /**
   * A receiver that is not a Series throws ClassCastException here.
   */
  override fun get(receiver: Any?): Any? = (receiver as Series).created_at

  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).created_at = value as String?
  }
}
