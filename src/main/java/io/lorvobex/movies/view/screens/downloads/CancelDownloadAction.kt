package io.lorvobex.movies.view.screens.downloads

import T5.d_2
import T5.e_2
import V5.p_2
import y9.D_2

internal class CancelDownloadAction(
    private val ketch: e_2,
    private val model: d_2
) : () -> Unit {
    /**
     * Cancels the download identified by model.e.
     */
    override fun invoke() {
        val host = ketch.a
        // Runs asynchronously on the coroutine scope that ketch keeps.
        D_2.A(host.L as D9.e_2, null, null, p_2(host, model.e, null), 3)
    }
}
