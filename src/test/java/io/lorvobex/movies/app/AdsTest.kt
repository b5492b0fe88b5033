/*
 * Checks the app's ads. The first test drives MainActivity: home carries exactly one banner view,
 * and card taps keep navigating while interstitials load and show. The second replaces the
 * activity's content with ActionButtons alone and counts Download callbacks per finished rewarded
 * ad.
 */
package io.lorvobex.movies.app

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import io.lorvobex.movies.MainActivity
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.view.screens.details.components.ActionButtons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AdsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    /**
     * Substring match, so a card whose text contains the title counts.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Walks the view tree depth first and collects every AdView, not descending into an AdView's
     * own children.
     */
    private fun adViews(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeHasItsBannerAndCardTapsStillNavigateAroundTheInterstitial() {
        waitFor("VJ SARAFI")
        // The list is compared whole, so a second ad view or a size other than BANNER fails.
        assertEquals(listOf(AdSize.BANNER), adViews(compose.activity.window.decorView).map { it.adSize })

        compose.onNodeWithText("Clear Copy").performClick()
        waitFor("Moonlit Tea House")
        // The first tap loads an interstitial (navigation does not wait for it); the next tap shows it.
        repeat(2) {
            // [0] takes the first clickable node containing the title, since the text alone can
            // also match labels without a click action.
            compose.onAllNodes(hasText("Moonlit Tea House", substring = true) and hasClickAction())[0].performClick()
            waitFor("made-up tv series")
            // Back returns to the Clear Copy list, which the next round waits for before tapping
            // again.
            compose.activity.onBackPressedDispatcher.onBackPressed()
            waitFor("Moonlit Tea House")
        }
    }

    /** The details screen's Download button (details open Realm, which this aarch64 machine can't run). */
    @Test
    fun theDownloadButtonStartsTheDownloadEachTimeARewardedAdIsDone() {
        var downloads = 0
        compose.runOnUiThread {
            // setContent replaces MainActivity's screen, so only ActionButtons is composed and
            // onDownloadClick just counts calls.
            compose.activity.setContent {
                ActionButtons(
                    totalSize = "1.5 MB", isFavorite = false, onWatchNowClick = {},
                    onDownloadClick = { downloads++ }, onFavoriteClick = {}, onReportClick = {}
                )
            }
        }
        compose.waitUntil(10_000) {
            // The poll ends once the 1.5 MB button is enabled; runCatching turns a failing
            // assertion into false, so waitUntil keeps polling instead of throwing.
            runCatching { compose.onNodeWithText("1.5 MB").assertIsEnabled() }.isSuccess
        }
        compose.onNodeWithText("1.5 MB").performClick()
        compose.waitForIdle()
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast())
        assertEquals(1, downloads)
        // The next click shows the ad loaded after the first one, not the one already shown.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("1.5 MB").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("1.5 MB").performClick()
        compose.waitForIdle()
        assertEquals(2, downloads)
    }
}
