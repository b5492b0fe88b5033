/*
 * Fetches a URL's byte length from response headers with a HEAD request, without downloading the
 * body, and blocks the calling thread until the response arrives.
 */
package io.lorvobex.movies.dataSource.sizeDetector

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class SizeDetector {

    private val client = OkHttpClient()

    @Throws(IOException::class)
    fun detectLinkSize(url: String): Long {
        val request = Request.Builder()
            .url(url)
            .method("HEAD", null)
            .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Unexpected code $response")

            // A missing or non-numeric Content-Length, like a non-2xx status, surfaces as
            // IOException, so callers handle a single failure type.
            return response.header("Content-Length")?.toLongOrNull()
                ?: throw IOException("Content-Length header not found")
        }
    }
}
