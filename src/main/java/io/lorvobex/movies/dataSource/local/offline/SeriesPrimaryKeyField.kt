/*
 * Targets the same id property and getId descriptor as SeriesIdField, giving a second reference to
 * it under another object name.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesPrimaryKeyField : MutablePropertyReference1Impl(
  Series::class.java,
  "id",
  "getId()Ljava/lang/Integer;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).id

  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).id = value as Int?
  }
}
