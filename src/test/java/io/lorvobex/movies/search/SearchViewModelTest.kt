package io.lorvobex.movies.search

import android.os.Looper
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.dataSource.remote.data.supabase
import io.lorvobex.movies.view.screens.search.SearchCategory
import io.lorvobex.movies.viewmodel.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** SearchViewModel's rules against the stand-in's movies and tvshows tables. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SearchViewModelTest {
    /**
     * Resets restFails after each test, so a test that leaves it on does not break the next one.
     * As the inner rule of the chain, it runs its after before ServerRule's teardown.
     */
    private val rest = object : ExternalResource() {
        override fun after() { StandIn.server.restFails = false }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(rest)

    /**
     * Lazy, so the view model is built inside the test body, after ServerRule has started, and not
     * when the test class is constructed.
     */
    private val search by lazy { SearchViewModel(supabase.supabaseClient) }

    @Test
    fun aBlankQueryClearsTheResultsWithoutARequest() {
        assertEquals(listOf(104, 4), ids("pi"))
        StandIn.server.restFails = true
        // The server is set to fail here, and ids asserts that no error appears. An empty list
        // therefore shows that a whitespace-only query clears the results without a request.
        assertEquals(emptyList<Int>(), ids("  "))
        assertTrue(search.hasSearched.value)
    }

    @Test
    fun queriesOfAnyLengthMatchAnywhereIgnoringCase() {
        // "pi" finds "Pixel Rangers" (tvshows 104) and "Night Shift at Harrow Pier" (movies 4), newest first.
        assertEquals(listOf(104, 4), ids("pi"))
        assertEquals(listOf(101), ids("Harbor Lights"))
        // A prefix of a title matches too, so titles are not compared whole.
        assertEquals(listOf(101), ids("Harbo"))
        assertEquals(listOf(101), ids("harbor lights"))
    }

    @Test
    fun aNewerSearchCancelsAnOlderOneWhoseAnswerIsWaitingWithoutAnError() {
        search.updateSearchQuery("Harbor", SearchCategory.Movies)
        // The older search's answer comes back, but its callback stays queued because the main
        // looper is not idled during the sleep.
        Thread.sleep(1_000) // the older answer arrives and waits for the main looper
        // Only the newer query's movie is shown, and ids asserts the error is still null, so the
        // cancelled search left neither its results nor an error.
        assertEquals(listOf(4), ids("pi", SearchCategory.Movies))
    }

    @Test
    fun categoriesPickTheTablesAndTheColumn() {
        assertEquals(listOf(105, 102, 9), ids("VJ Mina", SearchCategory.Veejay))
        // Under All the same text finds nothing, so the column that Veejay searches is not
        // searched under All.
        assertEquals(emptyList<Int>(), ids("VJ Mina", SearchCategory.All))
        assertEquals(listOf(4), ids("pi", SearchCategory.Movies))
        assertEquals(listOf(104), ids("pi", SearchCategory.TvShows))
    }

    @Test
    fun aFailedSearchKeepsTheLastResultsWithTheErrorAndRetryRunsTheSameSearchAgain() {
        assertEquals(listOf(105, 102, 9), ids("VJ Mina", SearchCategory.Veejay))
        StandIn.server.restFails = true
        // retry repeats the last query and category, here "VJ Mina" under Veejay.
        search.retry()
        await()
        // The actual error is passed as the assertion message, so a failure shows what was
        // received.
        assertTrue(search.error.value!!, search.error.value!!.startsWith("Error: database unavailable"))
        // The results from before the failure stay shown next to the error.
        assertEquals(listOf(105, 102, 9), idsShown())
        StandIn.server.restFails = false
        search.retry()
        await()
        assertNull(search.error.value)
        assertEquals(listOf(105, 102, 9), idsShown())
    }

    private fun ids(query: String, category: SearchCategory = SearchCategory.All): List<Int?> {
        search.updateSearchQuery(query, category)
        await()
        assertNull(search.error.value)
        return idsShown()
    }

    /**
     * Reads the current value of the results without waiting for it to change.
     */
    private fun idsShown() = search.searchResultsFlow.value.map { it.id }

    /** Runs the main looper (the view model's scope) until the search has finished. */
    private fun await() {
        // Caps the wait at ten seconds. After that, the assertion below fails instead of the test
        // hanging.
        val end = System.currentTimeMillis() + 10_000
        // A do-while, so the looper is idled at least once even if isLoading is still false
        // because the search has not started yet.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the network thread time to deliver its answer between two idles.
            Thread.sleep(5)
        } while (search.isLoading.value && System.currentTimeMillis() < end)
        assertFalse(search.isLoading.value)
    }
}
