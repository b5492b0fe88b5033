/*
 * Exposes Series.logo_url as a mutable property reference whose accessors cast the receiver to
 * Series.
 */
package io.lorvobex.movies.dataSource.local.offline

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeriesLogoUrlField : MutablePropertyReference1Impl(
  Series::class.java,
  "logo_url",
  "getLogo_url()Ljava/lang/String;",
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as Series).logo_url

  /**
   * Null is allowed; a value of any other non-String type fails the cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as Series).logo_url = value as String?
  }
}
