package io.lorvobex.movies.utils

/**
 * The state of a one-off load: still running, its value, or the exception that ended it.
 */
sealed class Result<out T> {
    /**
     * Loading and Failure carry no value. As Result<Nothing> they still fit any Result<T>, because
     * T is covariant.
     */
    object Loading : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val exception: Exception) : Result<Nothing>()
}
