/*
 * Fills a key-to-index map and a key array for each global item index where one interval overlaps
 * the range startIndex..endIndex. It uses the interval's own key function if there is one, or else
 * a default key.
 */
package app.compose.scroll

import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import java.util.HashMap
import kotlin.math.max
import kotlin.math.min

class IntervalKeyMapper(
    private val startIndex: Int,
    private val endIndex: Int,
    private val keyToIndex: HashMap<Any, Int>,
    private val keys: LazyKeys,
) : (IntervalList.Interval<LazyLayoutIntervalContent.Interval>) -> Unit {
    override fun invoke(interval: IntervalList.Interval<LazyLayoutIntervalContent.Interval>) {
        val intervalContent = interval.value
        val keyFactory = intervalContent.key
        // For an interval starting at 10 with size 5 and the range 12..20, this visits 12..14; an
        // interval outside the range gives first > last, so the loop is empty.
        val first = max(startIndex, interval.startIndex)
        val last = min(endIndex, interval.startIndex + interval.size - 1)
        for (index in first..last) {
            val localIndex = index - interval.startIndex
            // The key function takes the position inside the interval, but the default key takes
            // the global index.
            val key = keyFactory?.invoke(localIndex) ?: getDefaultLazyLayoutKey(index)
            keyToIndex[key] = index
            keys.array[index - keys.offset] = key
        }
    }
}
