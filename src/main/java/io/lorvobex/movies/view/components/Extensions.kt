/*
 * Shortens text to a maximum character count with an appended ellipsis, using two small-label Text
 * composables, and shows short toasts. TruncatedText fixes the font at 10sp, while
 * TruncatedTextOverview takes its modifier, alignment and size from the caller.
 */
package io.lorvobex.movies.view.components

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun TruncatedText(
    text: String,
    maxLength: Int = 100
) {
    // Recomputed only when text or maxLength changes. For example, a 120-character text with
    // maxLength 100 becomes the first 100 characters plus "...", 103 in all, while a text of
    // exactly 100 characters stays whole.
    val truncatedText = remember(text, maxLength) {
        if (text.length > maxLength) {
            text.substring(0, maxLength) + "..."
        } else {
            text
        }
    }

    Text(
        text = truncatedText,
        fontSize = 10.sp,
        style = MaterialTheme.typography.labelSmall
    )
}


@Composable
fun TruncatedTextOverview(
    text: String,
    maxLength: Int = 100,
    modifier: Modifier,
    textAlign: TextAlign,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    // Same rule as TruncatedText, and fontSize is not a key here because it only changes drawing,
    // not the string.
    val truncatedText = remember(text, maxLength) {
        if (text.length > maxLength) {
            text.substring(0, maxLength) + "..."
        } else {
            text
        }
    }

    Text(
        text = truncatedText,
        modifier = modifier,
        fontSize = fontSize,
        textAlign = textAlign,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Show Toast message
 */
fun showToast(context: Context,message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
