/*
 * Draws the two-tone bookmark-remove icon with an empty content description and the default size
 * and tint.
 */
package io.lorvobex.movies.view.components.cards.phone.tvshows

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.BookmarkRemove
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun SeriesCardGridNewFavoriteIcon() {
    Icon(imageVector = Icons.TwoTone.BookmarkRemove, contentDescription = "")

}
