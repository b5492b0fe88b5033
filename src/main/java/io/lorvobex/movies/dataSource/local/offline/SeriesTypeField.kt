/*
 * Gets and sets the type string of a Series through a mutable property reference built from its
 * getter descriptor.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesTypeField : MutablePropertyReference1Impl(
  Series::class.java,
  "type",
  "getType()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).type

  /**
   * Null passes the String? cast; values of any other type throw.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).type = value as String?
  }
}
