/*
 * Loads episode sources for one media id into the view model's detail state, showing Loading first
 * and then Success with the result or Failure with the caught exception.
 */
package io.lorvobex.movies.viewmodel

import io.lorvobex.movies.utils.Result

class EpisodeSourceFetcher(private val viewModel: ShowsViewModel, private val mediaId : String){

    suspend fun fetch(){
        val result = viewModel.detailMutable
        result.value = Result.Loading

        try {
            result.value = viewModel.api.getEpisodeSources(mediaId).let { Result.Success(it) }
        } catch (e: Exception) {
            result.value = Result.Failure(e)
        }
    }




}
