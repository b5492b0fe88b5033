/*
 * Wraps details-screen actions as callable objects; each subclass stores its arguments and, when
 * invoked, forwards them to DetailsScreenActions.
 */
package io.lorvobex.movies.view.screens.details

import androidx.navigation.NavController
import io.lorvobex.movies.dataSource.remote.data.ContentData
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Extending ()-> Any lets an action be passed as a no-argument callback.
 */
sealed class DetailsAction : ()-> Any{

    class OnNavigateToVideoPlayer(val navController: NavController, private val contentData: MovieDataNew): DetailsAction(){
        override fun invoke()  {
            DetailsScreenActions.navigateToVideoPlayer(navController, contentData)
        }

    }

    /**
     * isAdded is a shared BooleanRef object, so the helper gets the caller's flag rather than a
     * copy.
     */
    class OnToggleFavorite( private val isAdded: BooleanRef, private val contentData: ContentData): DetailsAction(){
        override fun invoke() {
            // ContentData of any other subtype matches no branch and does nothing.
            when (contentData) {
                is MovieDataNew ->  DetailsScreenActions.toggleMovieFavorite(contentData, isAdded)
                is TvShowData ->  DetailsScreenActions.toggleTvShowFavorite(isAdded, contentData)
            }

        }

    }

}
