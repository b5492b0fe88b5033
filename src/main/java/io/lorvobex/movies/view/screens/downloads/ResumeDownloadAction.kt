package io.lorvobex.movies.view.screens.downloads

import T5.d_2
import T5.e_2
import V5.n_2
import y9.D_2

internal class ResumeDownloadAction(
    private val ketch: e_2,
    private val model: d_2
) : () -> Unit {
    /**
     * Resumes the download identified by model.e.
     */
    override fun invoke() {
        val host = ketch.a
        // Runs asynchronously on the coroutine scope that ketch keeps.
        D_2.A(host.L as D9.e_2, null, null, n_2(host, model.e, null), 3)
    }
}
