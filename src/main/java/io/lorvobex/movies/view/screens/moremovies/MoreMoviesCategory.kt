package io.lorvobex.movies.view.screens.moremovies

/** The chips of the More screen: the whole list, or only the Asian ("Korean Drama") titles. */
enum class MoreMoviesCategory { All, Asian }
