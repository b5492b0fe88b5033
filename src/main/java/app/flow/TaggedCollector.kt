/*
 * Converts each emitted value by the rule that kind selects and passes the result to the
 * downstream callback, or drops the value. The rules cover null and boolean filtering, layout
 * sizes and constraints turned into dimension sizes, rewrapping of paging data, file paths, stored
 * download rows, read results and model rows. Most kinds cast the value to the type they expect,
 * so a value of another type throws ClassCastException. No state is kept between emits.
 */
package app.flow

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import common.ExistingFileInfo
import dimension.DimensionDefaults
import dimension.DimensionSize
import dimension.Pixels
import download.DownloadItem
import download.DownloadState
import image.LayoutDefaults
import image.TaggedFunction
import json.JsonParser
import paging.ChannelScope
import paging.CompletionAction
import paging.PagedData
import paging.StartAction
import records.Row
import serial.MapType
import serial.StringType
import state.Empty
import state.Failure
import state.Pending
import state.ReadResult
import state.Success
import storage.RawItem
import kotlin.math.roundToInt

class TaggedCollector(
    @JvmField val downstream: OptionsToggleCallback,
    @JvmField val kind: Int,
) : OptionsToggleCallback {
    /**
     * Each collector follows one rule for its whole life, and any kind outside 0 to 7 falls to the
     * boolean filter.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Forwards non-null values.
            0 -> if (value != null) downstream.emit(value)
            // Converts a layout size to a dimension size; sizes under half a pixel are skipped.
            1 -> {
                val size = value as Size
                val default = DimensionDefaults.undefined
                var left: DimensionSize? = null
                if (size != Size.Unspecified) {
                    val fallback = LayoutDefaults.fallback
                    // Example: a 0.4 by 100 size emits nothing. A 99.6 by infinite size gives
                    // Pixels(100) by the undefined default, since any infinite or NaN side uses
                    // that default. Size.Unspecified emits DimensionSize.DEFAULT.
                    if (size.width >= 0.5f && size.height >= 0.5f) {
                        val widthDim = when {
                            size.width.isInfinite() || size.width.isNaN() -> default
                            else -> Pixels(size.width.roundToInt())
                        }
                        val heightDim = when {
                            size.height.isInfinite() || size.height.isNaN() -> default
                            else -> Pixels(size.height.roundToInt())
                        }
                        left = DimensionSize(widthDim, heightDim)
                    }
                } else {
                    left = DimensionSize.DEFAULT
                }
                if (left != null) downstream.emit(left)
            }
            // Converts constraints to a dimension size; zero constraints are skipped.
            2 -> {
                val cons = value as Constraints
                val fallback = LayoutDefaults.fallback
                val default = DimensionDefaults.undefined
                // Example: a bounded max width of 300 with an unbounded height gives Pixels(300)
                // by the undefined default. Zero constraints emit nothing.
                val ids: DimensionSize? = if (cons.isZero) {
                    null
                } else {
                    val widthDim = when {
                        cons.hasBoundedWidth -> Pixels(cons.maxWidth)
                        else -> default
                    }
                    val heightDim = when {
                        cons.hasBoundedHeight -> Pixels(cons.maxHeight)
                        else -> default
                    }
                    DimensionSize(widthDim, heightDim)
                }
                if (ids != null) downstream.emit(ids)
            }
            // Rewraps the shared paging data with a start and a completion action.
            3 -> {
                val scope = value as ChannelScope
                // The event stream is wrapped first with the start action and then with the
                // completion action, so the completion wrapper is outermost. The receiver and hint
                // receiver are taken from the scope's parent.
                val withStart = StartActionFlow(scope.cache.events, StartAction(scope, null))
                val withCompletion = CompletionActionFlow(withStart, CompletionAction(scope, null, 0))
                val parent = scope.parent
                val receiver = parent.receiver
                val cachedEvent = TaggedFunction(scope, 6)
                val hintReceiver = parent.hintReceiver
                downstream.emit(PagedData(withCompletion, receiver, hintReceiver, cachedEvent))
            }
            // Forwards the held value when present.
            4 -> {
                val info = value as ExistingFileInfo
                val path = info.path
                if (path != null) {
                    downstream.emit(path)
                }
            }
            // Maps stored rows to download items.
            5 -> {
                val raws = value as List<RawItem>
                val items = ArrayList<DownloadItem>(raws.size)
                for (raw in raws) {
                    // An empty JSON string yields an empty header map. Otherwise the string is
                    // decoded as a string-to-string map and cast to HashMap.
                    val headerMap: HashMap<String, String> = if (raw.jsonString.isEmpty()) {
                        HashMap()
                    } else {
                        val parser = JsonParser.Default
                        parser.decodeToValue(
                            MapType(
                                StringType.Instance,
                                StringType.Instance,
                                0,
                            ),
                            raw.jsonString,
                        ) as HashMap<String, String>
                    }
                    val entryList = DownloadState.entries
                    var matchedByName: DownloadState? = null
                    // The state is matched by enum name, and an unknown name falls back to
                    // DownloadState.DEFAULT.
                    for (st in entryList) {
                        if (st.name == raw.name) {
                            matchedByName = st
                            break
                        }
                    }
                    val finalKey = if (matchedByName != null) matchedByName else DownloadState.DEFAULT
                    val totalBytes = raw.total
                    val downloadedBytes = raw.downloaded
                    val size = raw.size
                    val fileName = raw.fileName
                    val id = raw.id
                    // Example: 50 bytes downloaded of 200 total gives 25. A zero total gives 0
                    // instead of dividing by zero.
                    val percentComplete = if (totalBytes.toInt() != 0)
                        ((downloadedBytes * 100) / totalBytes).toInt() else 0
                    items.add(
                        DownloadItem(
                            id, fileName, raw.url, raw.mime, raw.flags, headerMap, size, finalKey, totalBytes,
                            percentComplete, raw.speed, raw.eta, raw.error, raw.extractorKey, raw.title,
                        )
                    )
                }
                // The list is emitted once, after every row has been converted, and keeps the
                // rows' order.
                downstream.emit(items)
            }
            // Unwraps a read result; failures are rethrown.
            6 -> {
                // Pending and Empty are treated as impossible here and throw. A Failure rethrows
                // its own error, so downstream only ever receives the value of a Success.
                val result = when (val inner = (value as ReadResult)) {
                    is Pending, is Empty -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    is Failure -> throw inner.error
                    is Success -> inner.value
                }
                downstream.emit(result)
            }
            // Maps each row to its model.
            7 -> {
                val rows = value as List<Row>
                val mapped = ArrayList<Any?>(rows.size)
                // The mapped list has the same size and order as the rows.
                for (r in rows) mapped.add(r.toModel())
                downstream.emit(mapped)
            }
            // Forwards only false values.
            else -> {
                val flag = value as Boolean
                if (!flag) downstream.emit(value)
            }
        }
    }
}
