package io.lorvobex.movies.utils

import android.content.Context

/**
 * The installed app's version name, or "Unknown" when the package manager cannot tell.
 */
fun getAppVersion(context: Context): String = try {
    // versionName may be null. Flags 0 asks for no extra package details.
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown"
} catch (e: Exception) {
    "Unknown"
}
