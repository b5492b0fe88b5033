package io.lorvobex.movies.view.screens.downloads

import T5.d_2
import T5.e_2
import V5.f_2
import y9.D_2

internal class DeleteDownloadAction(
    private val ketch: e_2,
    private val model: d_2
) : () -> Unit {
    /**
     * Deletes the download identified by model.e, passing true.
     */
    override fun invoke() {
        val host = ketch.a
        // Runs asynchronously on the coroutine scope that ketch keeps.
        D_2.A(host.L as D9.e_2, null, null, f_2(host, model.e, true, null), 3)
    }
}
