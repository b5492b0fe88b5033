/*
 * Builds a movie's detail page as one vertically scrolling column: header, action buttons,
 * overview text, a "More like" heading, a row of similar titles based on genres, and a banner ad.
 * Every click is passed up through the caller's lambdas, and this function keeps no state of its
 * own apart from the scroll position.
 */
package io.lorvobex.movies.view.screens.details.components

import androidx.navigation.NavController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.repository.tvshow.SimilarMovies
import io.lorvobex.movies.view.components.ads.MediumAdmobBanner

@Composable
fun MovieDetailsScreen(
    movie: MovieDataNew,
    onFavoriteClick: () -> Unit,
    onWatchNowClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onReportClick: () -> Unit,
    isFavorite: Boolean,
    totalSize: String,
    navController: NavController
) {

    // Scrollable detail page
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
    ) {

        // Joins genres for display, so ["Action", "Drama"] becomes "Action, Drama"; if genres is
        // null, the value stays null.
        val displayGenres: String? = movie.genres?.joinToString(", ")
        // The vj value is asserted non-null, so a movie without one throws here.
        ImageHeader(
            movie.backdrop_url,
            movie.title,
            displayGenres,
            movie.logo_url,
            movie.vj!!
        )

        ActionButtons(
            totalSize,
            isFavorite,
            onWatchNowClick,
            onDownloadClick,
            onFavoriteClick,
            onReportClick
        )

        DetailsSection(movie.overview)

        Text(
            text = "More like ${movie.title}",
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(horizontal = 8.dp),
            fontSize = 22.sp
        )

        // The similar section appears only when genres is non-null, and it receives the raw list
        // rather than the joined string.
        movie.genres?.let { SimilarMovies(it, "genres", navController) }

        // Padding of 12.dp on an empty Spacer gives a 24dp gap.
        Spacer(modifier = Modifier.padding(12.dp))

        MediumAdmobBanner()

        Spacer(modifier = Modifier.padding(12.dp))

    }
}
