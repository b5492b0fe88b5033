package io.lorvobex.movies.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction

/**
 * Scrolls Home so that this node sits 300 dp above the bottom edge: Home's content runs under the
 * bottom bar, so a node only scrolled to the edge would be under the bar.
 */
fun SemanticsNodeInteraction.scrollClearOfBottomBar(compose: ComposeTestRule): SemanticsNodeInteraction {
    performScrollTo()
    val by = 300 * compose.density.density
    compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
        .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, by) }
    return this
}
