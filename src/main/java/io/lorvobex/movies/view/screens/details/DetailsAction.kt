package io.lorvobex.movies.view.screens.details

import H1.y
import io.lorvobex.movies.dataSource.remote.data.ContentData
import io.lorvobex.movies.dataSource.remote.data.MovieDataNew
import io.lorvobex.movies.dataSource.remote.data.TvShowData
import kotlin.jvm.internal.E_2

/**
 * Each action is a callable that runs its navigation or favorite change when invoked.
 */
sealed class DetailsAction : ()-> Any{

    class OnNavigateToVideoPlayer(val navController: y, private val contentData: MovieDataNew): DetailsAction(){
        override fun invoke()  {
            DetailsScreenActions.navigateToVideoPlayer(navController, contentData)
        }

    }

    /**
     * Dispatches on the content type; only movie and TV show data are handled, other content types
     * do nothing.
     */
    class OnToggleFavorite( private val isAdded: E_2, private val contentData: ContentData): DetailsAction(){
        override fun invoke() {
            when (contentData) {
                is MovieDataNew ->  DetailsScreenActions.toggleMovieFavorite(contentData, isAdded)
                is TvShowData ->  DetailsScreenActions.toggleTvShowFavorite(isAdded, contentData)
            }

        }

    }

}
