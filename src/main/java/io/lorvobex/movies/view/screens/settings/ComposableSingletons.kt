/*
 * Holds the settings screen's fixed UI pieces as composable lambdas stored in vals, so each piece
 * is one instance that callers pass into composable slots rather than a function called at each
 * use. They cover the title, the back icon, a bottom sheet drag handle and the bodies of two
 * cards. The card bodies have a ColumnScope receiver, so they can only be invoked inside a
 * column-scoped content slot. None of them keeps state or depends on call order.
 */
package io.lorvobex.movies.view.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.twotone.Money
import androidx.compose.material.icons.twotone.Support
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletons {
    // Reusable composable content for the settings screen.
    object SettingScreenLambdas {
        /**
         * The title is limited to one line and ends in an ellipsis when it is too long; the
         * explicit 24.sp replaces the font size that titleLarge would give.
         */
        internal val settingsTitle: @Composable () -> Unit = {
            Text(
                text = "Settings",
                style = MaterialTheme.typography.titleLarge,
                fontSize = 24.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        /**
         * The auto-mirrored arrow flips to point the other way in right-to-left layouts.
         */
        internal val backIcon: @Composable () -> Unit = {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Localized description")
        }

        /**
         * The opt-in is needed because BottomSheetDefaults is marked experimental in Material3.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        internal val dragHandle: @Composable () -> Unit = {
            BottomSheetDefaults.DragHandle()
        }

        /**
         * The header row is padded 12dp on the left, top and right but 0dp at the bottom, so the
         * 12dp padding on the body text sets the gap below it. absolutePadding keeps left and
         * right fixed in right-to-left layouts.
         */
        internal val donationsCardContent: @Composable ColumnScope.() -> Unit = {
            Row(
                Modifier.absolutePadding(12.dp, 12.dp, 12.dp, 0.dp), Arrangement.Center, Alignment.CenterVertically,
            ) {
                Icon(imageVector = Icons.TwoTone.Money, contentDescription = "")
                Text(text = "Donations")
            }
            Text(
                text = "Your support is crucial for the ongoing development of Lorvobex. Please consider contributing any amount to help us continue its growth and excellence. Thank you.",
                Modifier.padding(12.dp),
                style = MaterialTheme.typography.labelSmall,
                fontSize = 10.sp,
            )
        }

        /**
         * This matches the donations card, except that its header row uses Arrangement.Start
         * instead of Center.
         */
        internal val sponsorCardContent: @Composable ColumnScope.() -> Unit = {
            Row(
                Modifier.absolutePadding(12.dp, 12.dp, 12.dp, 0.dp), Arrangement.Start, Alignment.CenterVertically,
            ) {
                Icon(imageVector = Icons.TwoTone.Support, contentDescription = "")
                Text(text = "Sponsor Movies")
            }
            Text(
                text = "Gain priority access to your desired movies or series by sponsoring them for upload on our app. Your support expedites availability. Thank you for your contribution to enhancing our platform.",
                Modifier.padding(12.dp),
                style = MaterialTheme.typography.labelSmall,
                fontSize = 10.sp,
            )
        }
    }
}
