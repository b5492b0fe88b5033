/*
 * Walks a Context's wrapper chain down to the hosting Activity, or returns null when there is
 * none.
 */
package io.lorvobex.movies.dataSource.statusUtils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
