/*
 * Renders phone-layout category UI: a section header whose arrow button opens the more-movies
 * screen for a title, and three rows of filter chips, one chip per entry of a category enum. The
 * chip rows keep no selection state of their own. The caller passes in the current selection,
 * receives the tapped value through a callback, and recomposes with the new value. Each row walks
 * every enum entry in declaration order, marks the entry equal to the selection, and gives only
 * that chip a leading icon.
 */
package io.lorvobex.movies.view.components.cards.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.twotone.AllInbox
import androidx.compose.material.icons.twotone.AllOut
import androidx.compose.material.icons.twotone.FaceRetouchingNatural
import androidx.compose.material.icons.twotone.FolderCopy
import androidx.compose.material.icons.twotone.Mic
import androidx.compose.material.icons.twotone.MovieFilter
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import io.lorvobex.movies.view.components.data.Category
import io.lorvobex.movies.view.navigation.MoreMoviesRoute
import io.lorvobex.movies.view.screens.moremovies.MoreMoviesCategory
import io.lorvobex.movies.view.screens.search.SearchCategory

/**
 * Header row for a content section. The title is both shown and passed into MoreMoviesRoute, so
 * the same string must identify the section on the destination screen.
 */
@Composable
fun Category(
    title: String,
    navController: NavController
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(left = 12.dp, top = 12.dp)
    ) {
        // An empty 8 by 22 dp card serves as an accent bar in front of the title.
        Card(modifier = Modifier
            .width(8.dp)
            .height(22.dp)) { }
        // weight(1f) gives the title all the width left after the bar and the button, which pushes
        // the arrow button to the row's right edge.
        Text(
            text = title,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .weight(1f)
                .absolutePadding(left = 3.dp),
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
        IconButton(onClick = {
            navController.navigate(MoreMoviesRoute(title))
        }) {
            // The content description includes the title, so screen readers announce each
            // section's button distinctly.
            Icon(Icons.AutoMirrored.Rounded.KeyboardArrowRight, contentDescription = "More $title")
        }
    }
}

@Composable
fun CategoryChips(
    selectedCategory: Category,
    onCategorySelected: (Category) -> Unit
) {
    // entries returns the enum constants in declaration order, which sets the chip order from left
    // to right.
    val categories = Category.entries
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        categories.forEach { category ->
            val isSelected = selectedCategory == category
            // Only the selected chip gets an icon, and null makes FilterChip leave the leading
            // slot empty for the others. This when is an expression with no else branch, so adding
            // a constant to the enum breaks compilation until a branch is added here.
            val leadingIcon: @Composable (() -> Unit)? = if (isSelected) {
                when (category) {
                    // The icon has no content description because the chip label already names the
                    // category.
                    Category.Movies -> { { Icon(imageVector = Icons.TwoTone.MovieFilter, contentDescription = null) } }
                    Category.Series -> { { Icon(imageVector = Icons.TwoTone.FolderCopy, contentDescription = null) } }
                }
            } else null
            // A tap only reports the category, and the chip looks selected only after the caller
            // passes the new value back in. Tapping the chip that is already selected calls the
            // callback again with the same value.
            FilterChip(
                selected = isSelected,
                onClick = { onCategorySelected(category) },
                label = { Text(category.name) },
                leadingIcon = leadingIcon
            )
        }
    }
}

/**
 * Follows the same pattern as CategoryChips, but for the more-movies screen's categories, with
 * their own icons.
 */
@Composable
fun MoreMoviesCategoryChips(
    selectedCategory: MoreMoviesCategory,
    onCategorySelected: (MoreMoviesCategory) -> Unit
) {
    val categories = MoreMoviesCategory.entries
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        categories.forEach { category ->
            val isSelected = selectedCategory == category
            val leadingIcon: @Composable (() -> Unit)? = if (isSelected) {
                when (category) {
                    MoreMoviesCategory.All -> { { Icon(imageVector = Icons.TwoTone.AllOut, contentDescription = null) } }
                    MoreMoviesCategory.Asian -> { { Icon(imageVector = Icons.TwoTone.FaceRetouchingNatural, contentDescription = null) } }
                }
            } else null
            FilterChip(
                selected = isSelected,
                onClick = { onCategorySelected(category) },
                label = { Text(category.name) },
                leadingIcon = leadingIcon
            )
        }
    }
}

/**
 * Follows the same pattern for search filters. The label uses displayName rather than the raw
 * constant name, so the shown text can differ from names such as TvShows.
 */
@Composable
fun SearchCategoryChips(
    selectedCategory: SearchCategory,
    onCategorySelected: (SearchCategory) -> Unit
) {
    val categories = SearchCategory.entries
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        categories.forEach { category ->
            val isSelected = selectedCategory == category
            val leadingIcon: @Composable (() -> Unit)? = if (isSelected) {
                when (category) {
                    SearchCategory.All -> { { Icon(imageVector = Icons.TwoTone.AllInbox, contentDescription = null) } }
                    SearchCategory.Movies -> { { Icon(imageVector = Icons.TwoTone.MovieFilter, contentDescription = null) } }
                    SearchCategory.TvShows -> { { Icon(imageVector = Icons.TwoTone.FolderCopy, contentDescription = null) } }
                    SearchCategory.Veejay -> { { Icon(imageVector = Icons.TwoTone.Mic, contentDescription = null) } }
                }
            } else null
            FilterChip(
                selected = isSelected,
                onClick = { onCategorySelected(category) },
                label = { Text(category.displayName) },
                leadingIcon = leadingIcon
            )
        }
    }
}
