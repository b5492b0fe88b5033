/*
 * Shows a crash report screen built from values passed in by the caller. Web addresses in the
 * stack trace are redacted first. The device details and the trace are then shown in a card, with
 * trace lines that name an exception or error drawn in red. A button copies a plain-text report,
 * including the thread name, to the clipboard. The top bar's back icon closes every activity in
 * the task.
 */
package io.lorvobex.movies.view.screens.error

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.lorvobex.movies.view.screens.error.components.InfoText
import java.util.regex.Pattern

/**
 * All six parameters are plain strings shown or copied as given. threadName appears only in the
 * copied report, not on screen. The composable must run with an Activity as its LocalContext,
 * because that context is cast to Activity below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CrashScreen(
    stackTrace: String,
    threadName: String,
    appVersion: String,
    androidVersion: String,
    deviceModel: String,
    timestamp: String,
) {
    // The clipboard manager is used only by the button, which writes the report into it on each
    // click.
    val manager: ClipboardManager = LocalClipboardManager.current
    // With this behavior, the large top bar shrinks as the content scrolls up and stays collapsed
    // until the content is scrolled back to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val context = LocalContext.current
    // The cast gives access to finishAffinity for the navigation icon. Any other kind of context
    // makes this line throw.
    val activity = context as Activity

    // Sanitize the stack trace to remove any API URLs, with their ports, paths and queries
    val sanitizedStackTrace = Pattern.compile("(https?://\\S+)")
        .matcher(stackTrace)
        .replaceAll("[REDACTED API URL]")

    // The nestedScroll modifier passes scroll deltas from the scrolling column below up to the top
    // bar's scroll behavior. Without it, the bar would not collapse.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = { Text("Oops!!") },
                navigationIcon = {
                    IconButton(onClick = { activity.finishAffinity() }) {
                        Icon(Icons.Default.KeyboardArrowLeft, "")
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        }
    ) { innerPadding ->
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // The card holds every detail line and the trace, so all of them scroll together with
            // the outer column.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                shape = RoundedCornerShape(8.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each InfoText gets a label and a value. The 8 dp spacers between them keep
                    // the rows evenly separated.
                    InfoText("App version", appVersion)

                    Spacer(modifier = Modifier.height(8.dp))

                    InfoText("Device", deviceModel)

                    Spacer(modifier = Modifier.height(8.dp))

                    InfoText("Android version", androidVersion)

                    Spacer(modifier = Modifier.height(8.dp))

                    InfoText("Time", timestamp)

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "Stack trace:",
                        style = MaterialTheme.typography.titleMedium,
                        fontFamily = FontFamily.Monospace,
                        fontWeight = FontWeight.SemiBold
                    )

                    // The trace gets its own vertical scroll state, separate from the outer
                    // column's.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Lines mentioning an exception or error are shown in red
                        val styledStackTrace = buildAnnotatedString {
                            // lines() splits on any line terminator, and each piece is appended
                            // again with a newline. For example, "java.lang.IllegalStateException:
                            // boom\n\tat A.b(A.kt:3)" yields a red first line and a
                            // default-colored second line. The match is case-sensitive, so "error"
                            // in lowercase stays default. A frame such as "at ErrorHandler.run"
                            // turns red, because only a substring is checked.
                            sanitizedStackTrace.lines().forEach { line ->
                                if (line.contains("Exception") || line.contains("Error")) {
                                    // withStyle applies the red span only to text appended inside
                                    // this block, then pops the style. Lines outside it keep the
                                    // default color.
                                    withStyle(style = SpanStyle(color = Color.Red)) {
                                        appendLine(line)
                                    }
                                } else {
                                    appendLine(line)
                                }
                            }
                        }
                        Text(
                            text = styledStackTrace,
                            style = MaterialTheme.typography.bodySmall,
                            fontFamily = FontFamily.Monospace,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // This local stackTrace shadows the parameter. The report therefore contains the
                // redacted trace, never the raw one. The text is only placed on the clipboard:
                // nothing is sent by this code.
                Button(
                    modifier = Modifier.fillMaxWidth(.8f),
                    onClick = {
                        val stackTrace = """
                            #bug Stack traces
                            App version: $appVersion
                            Device: $deviceModel
                            Android version: $androidVersion
                            Time: $timestamp
                            Thread: $threadName
                            ```Stack trace: $sanitizedStackTrace`
                             """.trimIndent()

                        manager.setText(AnnotatedString(stackTrace))
                    }
                ) {
                    Icon(
                        imageVector = Icons.Filled.Send,
                        contentDescription = "Send Stack traces",
                    )
                    // Keeps 8 dp between the icon and the label inside the button's row.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("Send Stack traces", textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/**
 * Adds the line followed by "\n", so even the last line ends with a newline. An empty trace
 * becomes a single "\n", because "".lines() returns one empty line.
 */
private fun AnnotatedString.Builder.appendLine(line: String) {
    append(line)
    append("\n")
}
