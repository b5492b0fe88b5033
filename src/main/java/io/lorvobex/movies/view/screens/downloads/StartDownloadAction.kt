package io.lorvobex.movies.view.screens.downloads

import T5.d_2
import T5.e_2

internal class StartDownloadAction(
    private val model: d_2,
    private val ketch: e_2
) : () -> Unit {
    /**
     * Starts the download using the model's a, b and c values.
     */
    override fun invoke() {
        e_2.a(ketch, model.a, model.b, model.c)
    }
}
