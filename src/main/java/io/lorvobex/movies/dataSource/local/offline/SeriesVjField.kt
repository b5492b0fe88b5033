/*
 * Exposes Series.vj as a mutable property reference and casts each receiver to Series.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesVjField : MutablePropertyReference1Impl(
  Series::class.java,
  "vj",
  "getVj()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).vj

  /**
   * Any value that is neither null nor a String throws ClassCastException.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).vj = value as String?
  }
}
