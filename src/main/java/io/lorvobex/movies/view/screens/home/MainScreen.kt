/*
 * Hosts the app's single navigation graph inside the app theme, with a Scaffold that pairs a
 * bottom bar with a NavHost starting at the Home tab. One NavController and one saveable boolean
 * are shared by the bar and every destination. Each destination writes that boolean as it
 * composes, and the bar reads it to decide whether to show itself. Top-level tabs set it to true
 * unless running on TV, and most detail, settings and player routes set it to false. Route
 * arguments are decoded from the back-stack entry with toRoute and passed into the matching
 * screen.
 */
package io.lorvobex.movies.view.screens.home

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.ketch.Ketch
import io.lorvobex.movies.utils.isRunningOnTV
import io.lorvobex.movies.view.components.navbar.BottomBar
import io.lorvobex.movies.view.components.navbar.NavigationItem
import io.lorvobex.movies.view.navigation.CcDetailsScreenRoute
import io.lorvobex.movies.view.navigation.CcSearchRoute
import io.lorvobex.movies.view.navigation.DammyRoute
import io.lorvobex.movies.view.navigation.DetailsScreenRoute
import io.lorvobex.movies.view.navigation.DownloadScreenRoute
import io.lorvobex.movies.view.navigation.DownloadSettingsRoute
import io.lorvobex.movies.view.navigation.GenSettingsRoute
import io.lorvobex.movies.view.navigation.MoreMoviesRoute
import io.lorvobex.movies.view.navigation.SearchRoute
import io.lorvobex.movies.view.navigation.SettingsRoute
import io.lorvobex.movies.view.navigation.VideoPlayerRoute
import io.lorvobex.movies.view.screens.clearcopy.KdramaScreen
import io.lorvobex.movies.view.screens.details.CcDetailsScreen
import io.lorvobex.movies.view.screens.details.DetailsScreen
import io.lorvobex.movies.view.screens.downloads.DownloadScreen
import io.lorvobex.movies.view.screens.extras.DammyData
import io.lorvobex.movies.view.screens.moremovies.MoreMovies
import io.lorvobex.movies.view.screens.player.VideoPlayerScreen
import io.lorvobex.movies.view.screens.search.CcSearch
import io.lorvobex.movies.view.screens.search.SearchScreen
import io.lorvobex.movies.view.screens.settings.SettingScreen
import io.lorvobex.movies.view.screens.settings.childscreens.DownloadSettings
import io.lorvobex.movies.view.screens.settings.childscreens.GeneralScreen
import io.lorvobex.movies.view.screens.splashscreen.SplashScreen
import io.lorvobex.movies.view.tabs.favoriteTab.FavoriteScreen
import io.lorvobex.movies.view.theme.LorvobexMoviesTheme

/**
 * The Ketch instance and the preferences DataStore are only forwarded to DownloadSettings and
 * DownloadScreen. No other destination here receives them.
 */
@Composable
fun MainScreen(ketch: Ketch, dataStore: DataStore<Preferences>) {

    // rememberSaveable keeps the flag across configuration changes and process recreation. Its
    // initial true value holds until the first destination composes and overwrites it.
    val bottomBarState = rememberSaveable {
        mutableStateOf(
            true
        )
    }

    LorvobexMoviesTheme {

        // This controller is handed to BottomBar, the NavHost and every screen, so tab taps and
        // in-screen navigation all push onto the same back stack.
        val navController = rememberNavController()


        Scaffold(
            bottomBar = { BottomBar(navController = navController, state = bottomBarState) },
            content = { innerPadding ->

                NavHost(navController, startDestination = NavigationItem.Home.route) {

                    // Top-level tabs show the bottom bar except on TV
                    composable(NavigationItem.WatchList.route) {

                        FavoriteScreen(navController)
                        // The write happens on every recomposition of this destination, not just
                        // on entry, so the flag is reasserted whenever the tab redraws.
                        bottomBarState.value = !isRunningOnTV()

                    }

                    // Home is also the startDestination, so this block is the first to set the
                    // flag on launch. On a TV, isRunningOnTV() returns true and the flag becomes
                    // false.
                    composable(NavigationItem.Home.route) {
                        bottomBarState.value = !isRunningOnTV()
                        HomeContent(navController)
                    }


                    composable(NavigationItem.ClearCopy.route) {
                        bottomBarState.value = !isRunningOnTV()
                        KdramaScreen(navController)
                    }


                    composable(NavigationItem.Downloads.route) {

                        bottomBarState.value = !isRunningOnTV()
                        SettingScreen(navController = navController)
                    }

                    composable<SettingsRoute> {

                        // The same SettingScreen is also composed under the Downloads tab with the
                        // bar shown, but reaching it through SettingsRoute hides the bar.
                        bottomBarState.value = false
                        SettingScreen(navController = navController)
                    }

                    composable<DownloadSettingsRoute> {

                        bottomBarState.value = false
                        DownloadSettings(navController,dataStore)
                    }


                    composable<SearchRoute> {

                        bottomBarState.value = false
                        SearchScreen(navController = navController)
                    }

                    // This destination never writes the flag, so the bar keeps whatever value the
                    // previously composed destination left.
                    composable<GenSettingsRoute> {

                        GeneralScreen(navController)

                    }

                    composable<DammyRoute> { backStackEntry ->

                        bottomBarState.value = false
                        DammyData(navController)
                    }

                    // toRoute rebuilds the typed MoreMoviesRoute from the entry's saved arguments,
                    // and the whole object is passed on as details.
                    composable<MoreMoviesRoute> { backStackEntry ->
                        val args = backStackEntry.toRoute<MoreMoviesRoute>()

                        bottomBarState.value = false
                        MoreMovies(
                            details = args,
                            navController = navController
                        )
                    }

                    // The only string-keyed destination, so callers must navigate with the literal
                    // "SplashRoute". No arguments are decoded for it.
                    composable("SplashRoute") {

                        bottomBarState.value = false
                        SplashScreen(navController = navController)
                    }

                    // Details routes hide the bar. The decoded DetailsScreenRoute carries
                    // everything DetailsScreen receives besides the controller.
                    composable<DetailsScreenRoute> { backStackEntry ->

                        val args = backStackEntry.toRoute<DetailsScreenRoute>()


                        bottomBarState.value = false
                        DetailsScreen(
                            details = args,
                            navController = navController
                        )
                    }

                    // The decoded DownloadScreenRoute is passed together with the shared Ketch and
                    // DataStore instances from MainScreen's parameters.
                    composable<DownloadScreenRoute> { backStackEntry ->

                        val args = backStackEntry.toRoute<DownloadScreenRoute>()


                        bottomBarState.value = false
                        DownloadScreen(
                            downloadScreenRoute = args,
                            navController = navController,ketch,dataStore
                        )
                    }


                    // CcDetailsScreenRoute is decoded the same way as DetailsScreenRoute but feeds
                    // the separate CcDetailsScreen.
                    composable<CcDetailsScreenRoute> { backStackEntry ->

                        val args = backStackEntry.toRoute<CcDetailsScreenRoute>()


                        bottomBarState.value = false
                        CcDetailsScreen(
                            details = args,
                            navController
                        )
                    }


                    composable<CcSearchRoute> { backStackEntry ->

                        backStackEntry.toRoute<CcSearchRoute>()

                        bottomBarState.value = false
                        CcSearch(navController = navController)
                    }

                    // The player route hides the bar and hands the decoded VideoPlayerRoute to
                    // VideoPlayerScreen, which takes the same shared controller for leaving
                    // playback.
                    composable<VideoPlayerRoute> { backStackEntry ->

                        val args = backStackEntry.toRoute<VideoPlayerRoute>()


                        bottomBarState.value = false
                        VideoPlayerScreen(
                            videoPlayerRoute = args,
                            navController = navController
                        )
                    }

                }

            }
        )


    }




}
