/*
 * Checks the repository calls that store movie and series favourites in Realm, using the realm
 * instance directly. Before each test assumeRealm may skip it, and everything stored is deleted,
 * so each assertion sees only what that test saved.
 */
package io.lorvobex.movies.favorites

import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.assumeRealm
import io.lorvobex.movies.dataSource.local.offline.MoviesFavorite
import io.lorvobex.movies.dataSource.local.offline.SeriesFavorite
import io.lorvobex.movies.dataSource.realm
import io.lorvobex.movies.dataSource.remote.data.Episodes
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.Season
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import io.lorvobex.movies.repository.SaveMovieToFavorites
import io.lorvobex.movies.repository.SaveTvShowToFavorites
import io.realm.kotlin.ext.query
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of saving favourites (Realm runs in the same Robolectric sandbox as the app's tests). */
@RunWith(RobolectricTestRunner::class)
class FavoriteStoreTest {
    @get:Rule
    val server = ServerRule()

    @Before
    fun emptyStore() {
        // Called first, so a skipped test never touches realm.
        assumeRealm()
        realm.writeBlocking { deleteAll() }
    }

    @Test
    fun savingTheSameIdAgainReplacesTheEntry() {
        SaveMovieToFavorites(MovieDataNew(id = 5, title = "Old", vj = "VJ A"))
        SaveMovieToFavorites(MovieDataNew(id = 5, title = "New", vj = "VJ A"))
        SaveTvShowToFavorites(TvShowData(id = 9, title = "Old show"))
        SaveTvShowToFavorites(TvShowData(id = 9, title = "New show"))
        // One pair per type shows that the second save with the same id replaced the first instead
        // of adding a row.
        assertEquals(listOf(5 to "New"), realm.query<MoviesFavorite>().find().map { it.id to it.title })
        assertEquals(listOf(9 to "New show"), realm.query<SeriesFavorite>().find().map { it.id to it.title })
    }

    @Test
    fun moviesAndSeriesWithTheSameIdAreKeptApart() {
        // The genres list is stored as a single comma-and-space-joined string, as the assertion
        // below reads it.
        SaveMovieToFavorites(MovieDataNew(id = 7, title = "A movie", genres = listOf("Drama", "Crime")))
        val episode = Episodes("Pilot", null, null, null, null, 1)
        SaveTvShowToFavorites(TvShowData(id = 7, title = "A show", seasons = listOf(
            Season("S2", null, 1, 2, null, listOf(episode))
        )))
        assertEquals(listOf("A movie" to "Drama, Crime"), realm.query<MoviesFavorite>().find().map { it.title to it.genres })
        // single() also shows that the movie with id 7 neither overwrote nor blocked the series
        // with the same id.
        val series = realm.query<SeriesFavorite>().find().single()
        assertEquals("A show", series.title)
        // Each stored episode keeps its season's number.
        assertEquals(listOf("Pilot" to 2), series.seasons.map { it.name to it.season_number })
    }

    @Test
    fun aSaveThatFailsIsReported() {
        // A save started inside another write transaction is refused by Realm.
        realm.writeBlocking {
            // The calls return false inside the outer transaction instead of throwing, and the
            // outer block still completes.
            assertFalse(SaveMovieToFavorites(MovieDataNew(id = 3, title = "A movie")))
            assertFalse(SaveTvShowToFavorites(TvShowData(id = 4, title = "A show")))
        }
    }
}
