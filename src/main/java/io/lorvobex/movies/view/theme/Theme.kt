/*
 * Two dark Material 3 color schemes that share the red primary colors and differ only in
 * background and surface. Each theme composable wraps its content in MaterialTheme with one of
 * them. Roles not set here keep the darkColorScheme defaults.
 */
package io.lorvobex.movies.view.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Pure opaque red. It is top-level and not private, so other code can use it.
 */
val YouTubeRed = Color(0xFFFF0000)

private val AppColorScheme = darkColorScheme(
    primary = YouTubeRed,
    onPrimary = Color.White,
    primaryContainer = Color(0xFF5C1010),
    background = Color(0xFF0F0F0F),
    surface = Color(0xFF0F0F0F),
)

/**
 * Unlike AppColorScheme, the background is pure black and the surface is slightly lighter than it.
 */
private val OverViewColorScheme = darkColorScheme(
    primary = YouTubeRed,
    onPrimary = Color.White,
    primaryContainer = Color(0xFF5C1010),
    background = Color.Black,
    surface = Color(0xFF121212),
)

/** The app's dark Material 3 theme, used by the main screens. */
@Composable
fun LorvobexMoviesTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColorScheme, content = content)
}

/** The darker theme of the detail and settings pages. */
@Composable
fun LorvobexMoviesOverViewTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = OverViewColorScheme, content = content)
}
