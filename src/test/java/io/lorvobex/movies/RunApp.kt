/*
 * Drives the app from the command line under Robolectric. The rule chain prepares the server and
 * the network before MainActivity launches; run() then taps each requested text in order, and
 * show() records the screen once at start and again after every tap, so the files come out
 * numbered app.png, app-1.png, app-2.png and on.
 */
package io.lorvobex.movies

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: `mvn -q test -Dtest=RunApp [-Dtaps="text|text"]`. Launches MainActivity
 * against the stand-in server, taps the given texts (or content descriptions) in turn, prints the
 * screen's semantics tree and writes target/screenshots/app[-N].png after each step.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ServerRule()).around(compose)

    @Test
    fun run() {
        // -Dtaps="Home|Settings" gives ["Home", "Settings"]; with the property unset, orEmpty
        // gives "", which splits into [""], and the blank filter leaves no taps, so only app.png
        // is written.
        val taps = System.getProperty("taps").orEmpty().split('|').filter { it.isNotBlank() }
        show("app.png")
        taps.forEachIndexed { index, text ->
            println("===== tap \"$text\" =====")
            val target = (hasText(text) or hasContentDescription(text))
            // Waits up to 10 s for a match in the unmerged tree, where text inside a merged parent
            // is still its own node.
            compose.waitUntil(10_000) { compose.onAllNodes(target, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            val clickable = compose.onAllNodes(target and hasClickAction()).fetchSemanticsNodes()
            // Prefers the first match in the merged tree that has a click action; only when none
            // has one is the first unmerged match clicked.
            if (clickable.isNotEmpty()) compose.onAllNodes(target and hasClickAction())[0].performClick()
            else compose.onAllNodes(target, useUnmergedTree = true)[0].performClick()
            show("app-${index + 1}.png")
        }
    }

    private fun show(name: String) {
        // Advances the test clock 3 s for time-based composition work, then sleeps 1.5 s in real
        // time for work that clock does not drive.
        compose.mainClock.advanceTimeBy(3_000)
        Thread.sleep(1_500)
        compose.waitForIdle()
        println("===== screen (semantics tree) =====")
        // A dialog or a bottom sheet is a second root.
        println(compose.onAllNodes(isRoot()).printToString(maxDepth = Int.MAX_VALUE))
        val view = compose.activity.window.decorView
        // Renders the decor view into an ARGB bitmap of its laid-out size; NATIVE graphics mode
        // makes this draw real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File("target/screenshots", name).apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("===== screenshot: ${png.absolutePath} =====")
    }
}
