/*
 * Builds the settings screen: a large top bar that collapses as the content scrolls, above a list
 * of four entries, each with an icon, title, subtitle and click action. Two entries navigate to
 * other routes through the passed NavController, one opens a bottom sheet with two link cards, and
 * one shows a toast with the app version. The local flag showSheet controls the sheet. Setting it
 * true composes BottomSheetAbout, and the sheet's onDismiss sets it back to false, so the sheet
 * exists only while the flag holds.
 */
package io.lorvobex.movies.view.screens.settings

import androidx.navigation.NavController
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Download
import androidx.compose.material.icons.twotone.Info
import androidx.compose.material.icons.twotone.SettingsApplications
import androidx.compose.material.icons.twotone.Support
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import io.lorvobex.movies.utils.getAppVersion
import io.lorvobex.movies.view.navigation.DownloadSettingsRoute
import io.lorvobex.movies.view.navigation.GenSettingsRoute

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetAbout(onDismiss: () -> Unit) {
    // With skipPartiallyExpanded set to false, the sheet can rest at a partial height before it is
    // dragged to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val context = LocalContext.current
    // The intents are rebuilt on every recomposition of the sheet. The donation and sponsor
    // intents are built from the same link string.
    val donationIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://eversend.me/exampleuser"))

    val sponsorIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://eversend.me/exampleuser"))

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = ComposableSingletons.SettingScreenLambdas.dragHandle
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both cards use weight(1f), so they split the row's width equally after the 12.dp
            // padding around each one.
            OutlinedCard(
                modifier = Modifier
                    .padding(12.dp)
                    .weight(1f)
                    .clickable(
                        onClick = {
                            donationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(donationIntent)
                        },
                    )
            ) {
                // The card body comes from a shared lambda, which receives the card's ColumnScope
                // as this.
                ComposableSingletons.SettingScreenLambdas.donationsCardContent(this)
            }

            OutlinedCard(
                modifier = Modifier
                    .padding(12.dp)
                    .weight(1f)
                    .clickable(
                        onClick = {
                            sponsorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(sponsorIntent)
                        }
                    )
            ) {
                ComposableSingletons.SettingScreenLambdas.sponsorCardContent(this)
            }
        }


    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingScreen(
    navController: NavController
) {
    val context = LocalContext.current
    // The version is read once per composition and feeds both the About subtitle and its toast
    // text.
    val appVersion = getAppVersion(context)

    // remember keeps the flag across recompositions, but not across configuration changes, because
    // this is not rememberSaveable.
    var showSheet by remember { mutableStateOf(false) }

    // The sheet is in the composition only while the flag is true. Any dismissal, such as swiping
    // it away or tapping outside it, runs onDismiss, which clears the flag and removes the sheet.
    if (showSheet) {
        BottomSheetAbout(onDismiss = { showSheet = false })
    }

    // With exitUntilCollapsed, the large bar shrinks as the list scrolls up and grows again only
    // when the content returns to its top. The scaffold's nestedScroll modifier passes the scroll
    // events to it.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    Scaffold(
        modifier = Modifier .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            LargeTopAppBar(
                title = ComposableSingletons.SettingScreenLambdas.settingsTitle,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = ComposableSingletons.SettingScreenLambdas.backIcon)
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) {
        // padding(it) applies the scaffold's inner padding, which keeps the list from being drawn
        // under the top bar.
        Column(
            Modifier
                .padding(it)
        ) {
            // The Support entry only sets showSheet, and the About entry only shows a toast. Only
            // General and Downloads leave this screen.
            SettingsList(
                listOf(

                    SettingsItem(
                        Icons.TwoTone.SettingsApplications, title = "General", text = "Save video cache",
                        onClick = {
                            navController.navigate(GenSettingsRoute)
                        }
                    ),
                    SettingsItem(
                        Icons.TwoTone.Download, title = "Downloads", text = "Set Default Downloader",
                        onClick = {
                            navController.navigate(DownloadSettingsRoute)
                        }
                    ),
                    SettingsItem(
                        Icons.TwoTone.Support, title = "Support", text = "Sponsor Movies, Donate",
                        onClick = {
                            showSheet = true
                        }
                    ),

                    SettingsItem(
                        Icons.TwoTone.Info, title = "About", text = "Version: $appVersion ",
                        onClick = {
                            Toast.makeText(
                                context,
                                "Version $appVersion is the latest",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    )
                )
            )
        }
    }

}
