/*
 * Gives reflective get and set access to the genres string on Series, built as a
 * MutablePropertyReference1Impl from its getter descriptor.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesGenresField : MutablePropertyReference1Impl(
  Series::class.java,
  "genres",
  "getGenres()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).genres

  /**
   * Null is accepted; any non-String value fails the String? cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).genres = value as String?
  }
}
