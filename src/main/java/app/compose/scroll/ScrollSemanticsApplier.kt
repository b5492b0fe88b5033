/*
 * Fills in the semantics of a scrollable lazy container. It marks the container as a traversal
 * group, maps item keys to indices and publishes the scroll range on the single axis chosen by
 * vertical. It registers the scroll actions only when they are supplied, and then sets the
 * collection info.
 */
package app.compose.scroll

import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange

internal class ScrollSemanticsApplier(
    private val key: (Any) -> Int,
    private val vertical: Boolean,
    private val scrollRange: ScrollAxisRange,
    private val scrollBy: ((x: Float, y: Float) -> Boolean)?,
    private val scrollToIndex: ((index: Int) -> Boolean)?,
    private val collectionInfo: CollectionInfo,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = with(receiver) {
        isTraversalGroup = true
        indexForKey(key)
        if (vertical) {
            verticalScrollAxisRange = scrollRange
        } else {
            horizontalScrollAxisRange = scrollRange
        }
        // A null lambda registers no action at all, rather than one that returns false.
        scrollBy?.let { scrollBy(action = it) }
        scrollToIndex?.let { scrollToIndex(action = it) }
        // The qualified this is needed because the receiver's property and this class's field
        // share the name collectionInfo.
        this.collectionInfo = this@ScrollSemanticsApplier.collectionInfo
    }
}
