/*
 * Tests the splash step by composing MainScreen directly in MainActivity and navigating to
 * "SplashRoute" by hand. The NavHostController is not exposed, so showMainScreen records the
 * composition's slot tables through LocalInspectionTables and searches them for it. The tests then
 * watch where the splash leads: to DammyRoute with a fallback list and a banner under maintenance,
 * or to "home" without it. Both checks assert that nothing is left beneath the destination. The
 * unreachable-status case calls fetchMaintenanceStatus directly, with the status.url system
 * property pointed at an address expected to refuse connections.
 */
package io.lorvobex.movies.settings

import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.runtime.tooling.LocalInspectionTables
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import com.ketch.Ketch
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.dataSource.statusUtils.state.MaintenanceStatus
import io.lorvobex.movies.view.navigation.DammyRoute
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import io.lorvobex.movies.view.screens.home.MainScreen
import io.lorvobex.movies.view.screens.settings.dataStore
import io.lorvobex.movies.view.screens.splashscreen.fetchMaintenanceStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * "SplashRoute", reached by navigating to it: MainScreen is composed as MainActivity does, and its
 * NavController is read from the composition's slot tables.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SplashTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    private lateinit var nav: NavHostController

    private fun showMainScreen() {
        val tables = mutableSetOf<CompositionData>()
        val activity = compose.activity
        compose.runOnUiThread {
            // Replaces the content MainActivity set with a MainScreen whose composition writes its
            // slot tables into tables.
            activity.setContent {
                CompositionLocalProvider(LocalInspectionTables provides tables) {
                    MainScreen(Ketch.builder().build(activity), activity.dataStore)
                }
            }
        }
        compose.waitForIdle()
        // Throws if no recorded table holds a NavHostController, failing the test early.
        nav = tables.firstNotNullOf { it.compositionGroups.findNavController() }
    }

    /**
     * Depth-first search: a group's own slot data is checked before its child groups, and the
     * first controller found is returned.
     */
    private fun Iterable<CompositionGroup>.findNavController(): NavHostController? = firstNotNullOfOrNull { group ->
        group.data.firstOrNull { it is NavHostController } as NavHostController? ?: group.compositionGroups.findNavController()
    }

    private fun splash() {
        // Navigation must run on the UI thread; waitForIdle then lets the splash start its work.
        compose.runOnUiThread { nav.navigate("SplashRoute") }
        compose.waitForIdle()
    }

    /**
     * Null when the back stack is empty.
     */
    private fun route() = nav.currentBackStackEntry?.destination?.route

    @Test
    fun maintenanceShowsTheFallbackListAndItsBannerAndATapOnAPosterOpensThePlayer() {
        // Set before composing, so the splash's status fetch already sees maintenance on.
        StandIn.server.maintenance = true
        showMainScreen()
        splash()
        // The fallback destination is a typed route, so it is matched by class, while "home" below
        // is matched as a string.
        compose.waitUntil(10_000) { nav.currentBackStackEntry?.destination?.hasRoute(DammyRoute::class) == true }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Night of the Living Dead").fetchSemanticsNodes().isNotEmpty() }
        // No destination is left beneath the fallback screen, so the splash and the screens before
        // it were popped.
        assertEquals(null, nav.previousBackStackEntry?.destination?.route)
        // Collects every AdView in the view tree by walking ViewGroup children recursively.
        fun banners(view: View): List<View> =
            if (view is AdView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { banners(g.getChildAt(it)) } }.orEmpty()
        // single fails on zero or several banners, and a positive height shows the banner was laid
        // out at a real size.
        assertTrue(banners(compose.activity.window.decorView).single().height > 0)
        // The left part of an entry is its poster.
        compose.onAllNodesWithText("Night of the Living Dead")[0].performTouchInput { click(percentOffset(0.2f, 0.5f)) }
        compose.waitUntil(5_000) { nav.currentBackStackEntry?.destination?.hasRoute(VideoPlayerRoute::class) == true }
    }

    @Test
    fun noMaintenanceGoesHome() {
        showMainScreen()
        splash()
        compose.waitUntil(10_000) { route() == "home" }
        // The home screen, too, has nothing left beneath it.
        assertEquals(null, nav.previousBackStackEntry?.destination?.route)
    }

    /**
     * An unreachable status reads as no maintenance (SplashScreen then goes home as above). Called
     * directly: under the test's unconfined effect dispatcher the failure would resume off the main thread.
     */
    @Test
    fun anUnreachableStatusReadsAsNoMaintenance() {
        StandIn.server.maintenance = true
        // The status URL is set through a system property so the fetch tries an address the test
        // expects to be unreachable.
        System.setProperty("status.url", "http://localhost:1/status.json")
        try {
            val seen = mutableListOf<MaintenanceStatus>()
            // runBlocking waits for the fetch to finish; each status it reports is collected in
            // seen.
            runBlocking { fetchMaintenanceStatus { seen += it } }
            // Exactly one status is reported, and it says no maintenance.
            assertEquals(listOf(MaintenanceStatus(maintenance = false)), seen)
        } finally {
            // Cleared in finally, so the property cannot leak into later tests even when the
            // assertion fails.
            System.clearProperty("status.url")
        }
    }
}
