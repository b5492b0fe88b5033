/*
 * A single-line search field whose text belongs to the caller. Each edit goes to
 * onSearchQueryChange, and the field shows whatever searchQuery comes back. A FocusRequester is
 * attached to the field: with autoFocus it is asked for focus once, and the keyboard's Search key
 * only clears focus.
 */
package io.lorvobex.movies.view.screens.search.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * The query field of both search screens: a back arrow, the text, and (when given) a mic button
 * and, with [showCategories], the filter button that shows or hides the category chips.
 */
@Composable
fun SearchInput(
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onBackPressed: () -> Unit,
    onCategoriesToggle: () -> Unit = {},
    showCategories: Boolean = false,
    onMicClicked: (() -> Unit)? = null,
    autoFocus: Boolean = false
) {
    val focusManager = LocalFocusManager.current
    // Remembered, so the same requester stays attached to the field's modifier across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    if (autoFocus) {
        // LaunchedEffect runs after composition, so the requester is already attached when it asks
        // for focus. The Unit key makes it run once while the field stays composed.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    // The Search key does not submit anything, because the query already reaches the caller on
    // every keystroke. Clearing focus just closes the keyboard.
    OutlinedTextField(
        value = searchQuery,
        onValueChange = onSearchQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .focusRequester(focusRequester),
        placeholder = { Text("Search") },
        singleLine = true,
        leadingIcon = { IconButton(onClick = onBackPressed) { SearchBarBackIcon() } },
        trailingIcon = {
            Row {
                // A null callback means no mic button is drawn at all.
                if (onMicClicked != null) {
                    IconButton(onClick = onMicClicked) { Icon(Icons.TwoTone.Mic, contentDescription = "Voice search") }
                }
                if (showCategories) {
                    IconButton(onClick = onCategoriesToggle) { SearchBarFilterIcon() }
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() })
    )
}
