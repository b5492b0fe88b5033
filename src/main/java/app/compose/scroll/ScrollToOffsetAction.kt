/*
 * Runs scrollToOffsetBlock with a fixed offset inside one exclusive scroll of the state's
 * scrollable state.
 */
package app.compose.scroll

import state.ScrollState

class ScrollToOffsetAction(private val scrollState: ScrollState, private val offset: Int) {
    suspend operator fun invoke() {
        val scrollableState = scrollState.scrollableState

        scrollableState.scroll { scrollToOffsetBlock(scrollableState, offset) }
    }
}
