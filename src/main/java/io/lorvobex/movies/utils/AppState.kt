package io.lorvobex.movies.utils

/**
 * The state of a background job, with a message once it succeeded or failed.
 */
@Suppress("ClassName")
sealed class AppState {
    /**
     * A single shared instance, so loading carries no message.
     */
    object loading : AppState()
    data class success(val message: String) : AppState()
    data class error(val message: String) : AppState()
}
