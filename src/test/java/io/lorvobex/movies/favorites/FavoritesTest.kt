/*
 * Drives the Watch List tab through MainActivity: favourites are saved from Details or directly,
 * then listed, opened and removed. tap waits for a matcher, clicks its first node and waits for
 * idle; back sends a back press through the activity's dispatcher. Each test first calls
 * assumeRealm and, when it uses the store, empties it. Realm is then queried to confirm what the
 * UI saved or deleted.
 */
package io.lorvobex.movies.favorites

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.assumeRealm
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.dataSource.realm
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.repository.SaveMovieToFavorites
import io.lorvobex.movies.view.components.cards.tv.movies.TvMoviesCardGridNewFavorite
import io.realm.kotlin.ext.query
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Watch List tab over the favourites that Details saves in Realm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FavoritesTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Test
    fun movieSavedFromDetailsIsListedUnderMoviesAndOpensItsDetails() {
        assumeRealm()
        realm.writeBlocking { deleteAll() }
        tap(hasText("Cabin by the Lake"))
        // On Details this toggle stores the movie; back then returns to Home.
        tap(hasContentDescription("Add to Favorite"))
        back()
        tap(hasText("Watch List"))
        tap(hasText("Series"))
        // The empty Series list shows the movie was not stored as a series.
        waitFor(hasText("No WatchListed TvShows"))
        tap(hasText("Movies"))
        tap(hasText("Cabin by the Lake"))
        waitFor(hasContentDescription("Add to Favorite"))
        // Opening Details from the list adds no second entry: the store still holds only id 12.
        assertEquals(listOf(12), realm.query<MoviesFavorite>().find().map { it.id })
    }

    @Test
    fun seriesSavedFromDetailsIsListedUnderSeriesAndRemoveDeletesIt() {
        assumeRealm()
        realm.writeBlocking { deleteAll() }
        tap(hasText("Desert Radio"))
        tap(hasText("WatchList"))
        back()
        tap(hasText("Watch List"))
        waitFor(hasText("No WatchListed Movies"))
        tap(hasText("Series"))
        waitFor(hasText("Desert Radio"))
        // The "more" control on the series card removes it at once, as the Realm count shows.
        compose.onNodeWithContentDescription("more").performClick()
        assertEquals(0L, realm.query<SeriesFavorite>().count().find())
        // The tab reads Realm when it composes: after a chip change the series list is empty.
        tap(hasText("Movies"))
        tap(hasText("Series"))
        waitFor(hasText("No WatchListed TvShows"))
    }

    @Test
    fun removingAFavoriteAlreadyGoneLeavesTheOthers() {
        assumeRealm()
        realm.writeBlocking { deleteAll() }
        SaveMovieToFavorites(MovieDataNew(id = 1, title = "Alpha", vj = "VJ A"))
        SaveMovieToFavorites(MovieDataNew(id = 2, title = "Beta", vj = "VJ B"))
        tap(hasText("Watch List"))
        waitFor(hasText("Beta"))
        // Deleted behind the UI, so the list still shows Beta while its entry is gone.
        realm.writeBlocking { delete(query<MoviesFavorite>("id == $0", 2).find()) }
        // The clickable node with an empty content description inside Beta's card is its remove
        // control; removing an entry already gone must leave Alpha stored.
        compose.onNode(hasClickAction() and hasContentDescription("") and hasAnyAncestor(hasText("Beta"))).performClick()
        assertEquals(listOf(1), realm.query<MoviesFavorite>().find().map { it.id })
    }

    @Test
    fun theTvFavoriteCardTakesTheCallersModifier() {
        assumeRealm()
        val movie = MoviesFavorite().apply { id = 1; title = "Alpha"; vj = "VJ A" }
        // setContent must run on the main thread; it replaces the app's UI with just this card.
        compose.runOnUiThread { compose.activity.setContent { TvMoviesCardGridNewFavorite(movie, Modifier.width(180.dp)) {} } }
        // Without the caller's width the card is 240 dp wide.
        val bounds = compose.onNode(hasText("Alpha") and hasClickAction()).getUnclippedBoundsInRoot()
        val width = bounds.right - bounds.left
        assertTrue("card is $width wide", width <= 180.dp)
    }

    /**
     * Throws if no node matches within ten seconds.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(matcher: SemanticsMatcher) {
        waitFor(matcher)
        // The first match is taken because a text can appear on several nodes.
        compose.onAllNodes(matcher)[0].performClick()
        compose.waitForIdle()
    }

    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
}
