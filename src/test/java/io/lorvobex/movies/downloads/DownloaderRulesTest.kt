/*
 * Checks the download layers beneath the UI: FileDownloader's resume and restart rules,
 * DownloadManager's argument checks and status flow, and DownloadUtils.downloadFileWithRetry
 * writing into a media entry. Tests shape the server's answers through StandIn.server's rate and
 * range flags. fetch runs one blocking FileDownloader download into filesDir, and temp seeds the
 * big.bin.temp partial it may resume from. MediaEntries and mediaStoreEntry give the resolver a
 * media provider whose single entry streams into a byte buffer, so the in-house downloader's
 * output can be compared with the served file.
 */
package io.lorvobex.movies.downloads

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.download.DownloadConfig
import app.download.DownloadManager
import app.download.DownloadModel
import app.download.DownloadStatus
import app.download.NotificationConfig
import com.ketch.internal.DownloadService
import download.FileDownloader
import io.lorvobex.movies.ServerRule
import io.lorvobex.movies.StandIn
import io.lorvobex.movies.utils.DownloadUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FilterOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/** The rules the downloads rest on: download/FileDownloader, app/download/DownloadManager, utils/DownloadUtils. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DownloaderRulesTest {
    @get:Rule
    val server = ServerRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val base get() = StandIn.server.baseUrl
    /**
     * Fetched on first use, inside a test while the server rule is active; JUnit builds a new
     * instance per test, so each test downloads it at most once.
     */
    private val big: ByteArray by lazy { URL("$base/files/big.bin").readBytes() }
    private val dir get() = context.filesDir

    /**
     * runBlocking waits for the suspend download. The empty map and no-op callbacks are passed as
     * they are, and the returned Long is the value compared with the file size.
     */
    private fun fetch(url: String, fileName: String = "big.bin") = runBlocking {
        FileDownloader(url, dir.absolutePath, fileName, DownloadService(OkHttpClient()))
            .download(hashMapOf(), {}, { _, _, _ -> })
    }

    /**
     * Seeds the partial under the name the downloader resumes from: the target name plus ".temp".
     */
    private fun temp(bytes: ByteArray) = File(dir, "big.bin.temp").writeBytes(bytes)

    @Test
    fun resumeAppendsTheRestOfTheFileToThePartialOne() {
        // The first 100000 real bytes: a correct resume returns the full size, writes the exact
        // file and removes the .temp.
        temp(big.copyOf(100_000))
        assertEquals(big.size.toLong(), fetch("$base/files/big.bin"))
        assertArrayEquals(big, File(dir, "big.bin").readBytes())
        assertFalse(File(dir, "big.bin.temp").exists())
    }

    @Test
    fun rangeNotSatisfiableARedirectOrAWholeFileAnswerStartsOverFromTheFirstByte() {
        // A partial longer than the file puts the resume offset past its end, which the server
        // cannot satisfy, so the zeros must be thrown away and the file fetched from byte 0.
        temp(ByteArray(big.size + 10))
        fetch("$base/files/big.bin")
        assertArrayEquals(big, File(dir, "big.bin").readBytes())

        File(dir, "big.bin").delete()
        temp(ByteArray(5_000)) // bytes that are not the file's: a resume would keep them
        // The answer comes through a redirect, and the 5000 wrong bytes must again be dropped
        // rather than resumed.
        fetch("$base/redirect/big.bin")
        assertArrayEquals(big, File(dir, "big.bin").readBytes())

        File(dir, "big.bin").delete()
        temp(ByteArray(5_000))
        // With ranges ignored, a resume request gets the whole file back; appending it to the 5000
        // zeros would corrupt the result.
        StandIn.server.rangesIgnored = true
        fetch("$base/files/big.bin")
        assertArrayEquals(big, File(dir, "big.bin").readBytes())
    }

    @Test
    fun aNon2xxAnswerFailsWithItsCodeAndLeavesNoFile() {
        // none.bin is answered with 404; the exception message must carry the code, and no target
        // file may remain.
        val e = assertThrows(IOException::class.java) { fetch("$base/files/none.bin", "none.bin") }
        assertTrue(e.message!!, e.message!!.contains("response code: 404"))
        assertFalse(File(dir, "none.bin").exists())
    }

    private fun manager() = DownloadManager(
        context, DownloadConfig(), NotificationConfig(smallIcon = android.R.drawable.stat_sys_download),
        { _, _ -> }, OkHttpClient(),
    )

    @Test
    fun enqueueNamesTheFirstMissingArgument() {
        val manager = manager()
        val p = dir.absolutePath
        // Each triple blanks one argument and keeps the others valid; zip pairs it with the
        // expected message, and the empty list afterwards shows that no rejected call was
        // recorded.
        listOf(Triple("", p, "a"), Triple("$base/files/big.bin", "", "a"), Triple("$base/files/big.bin", p, ""))
            .zip(listOf("Missing url", "Missing path", "Missing fileName"))
            .forEach { (args, message) ->
                val e = assertThrows(IllegalArgumentException::class.java) { manager.enqueue(args.first, args.second, args.third) }
                assertEquals(message, e.message)
            }
        assertTrue(runBlocking { manager.observeDownloads().first() }.isEmpty())
    }

    /**
     * Waits up to 15 s for the first emitted list in which fileName's entry (null when absent)
     * satisfies until, then returns that entry; on timeout withTimeout throws.
     */
    private fun DownloadManager.await(fileName: String, until: (DownloadModel?) -> Boolean): DownloadModel? = runBlocking {
        withTimeout(15_000) { observeDownloads().first { list -> until(list.firstOrNull { it.fileName == fileName }) } }
            .firstOrNull { it.fileName == fileName }
    }

    @Test
    fun statusGoesThroughFailedRetryCancelAndClear() {
        val manager = manager()
        manager.enqueue("$base/files/late.bin", dir.absolutePath, "late.bin")
        // late.bin is answered with 404, so the job ends FAILED and its failureReason holds the
        // code.
        val failed = manager.await("late.bin") { it?.status == DownloadStatus.FAILED }!!
        assertTrue(failed.failureReason.contains("404"))

        // Throttled so the job is still in PROGRESS when it is observed and cancelled.
        StandIn.server.fileBytesPerSecond = 30_000
        manager.enqueue("$base/files/big.bin", dir.absolutePath, "big.bin")
        val running = manager.await("big.bin") { it?.status == DownloadStatus.PROGRESS }!!
        // total already holds the full size while the download is running.
        assertEquals(big.size.toLong(), running.total)
        manager.cancel(running.id)
        assertEquals(DownloadStatus.CANCELLED, manager.await("big.bin") { it?.status == DownloadStatus.CANCELLED }!!.status)
        // The .temp file is removed asynchronously after the cancel, so the test waits for it to
        // go before retrying, and the retry then starts from nothing.
        runBlocking { withTimeout(5_000) { while (File(dir, "big.bin.temp").exists()) kotlinx.coroutines.delay(50) } }

        StandIn.server.fileBytesPerSecond = 0
        manager.retry(running.id)
        // The returned entry is ignored; await throws if SUCCESS never comes.
        manager.await("big.bin") { it?.status == DownloadStatus.SUCCESS }
        assertArrayEquals(big, File(dir, "big.bin").readBytes())

        manager.clearDb(running.id, deleteFile = true)
        // With deleteFile = true the record goes, so the awaited entry is null; the file is then
        // removed asynchronously, hence the loop below.
        assertEquals(null, manager.await("big.bin") { it == null })
        runBlocking { withTimeout(5_000) { while (File(dir, "big.bin").exists()) kotlinx.coroutines.delay(50) } }
    }

    @Test
    fun inHouseDownloadReportsTheTimeLeftInMillisecondsAndGivesUpAfterThreeFailures() = runTest {
        // Must be registered before the download, which writes into the entry with uri suffix 1.
        val saved = mediaStoreEntry(context)
        StandIn.server.fileBytesPerSecond = 150_000
        var longestEta = 0L
        val statuses = mutableListOf<String>()
        // eta is the fifth progress argument; the largest seen is kept.
        DownloadUtils.downloadFileWithRetry(context, "$base/files/big.bin", AtomicBoolean(false),
            { _, _, _, _, eta -> longestEta = maxOf(longestEta, eta) }, { statuses += it })
        assertEquals(listOf("Download completed"), statuses)
        assertArrayEquals(big, saved.toByteArray())
        // 300 KB at 150 KB/s: about two seconds left at the start.
        assertTrue("$longestEta ms", longestEta in 800..6_000)

        statuses.clear()
        // runCatching keeps the exception, so the retry messages collected before it can still be
        // checked.
        val e = runCatching {
            DownloadUtils.downloadFileWithRetry(context, "$base/files/none.bin", AtomicBoolean(false), { _, _, _, _, _ -> }, { statuses += it })
        }.exceptionOrNull()
        assertTrue(e is IOException)
        assertEquals(
            listOf("Download attempt 1 failed, retrying...", "Download attempt 2 failed, retrying...",
                "Download failed after 3 attempts: HTTP error code: 404"),
            statuses,
        )
    }

    @Test
    fun inHouseResumeAnsweredWithTheWholeFileCountsItOnce() = runTest {
        // existingSize makes the query report an entry that already holds 100000 bytes. With
        // ranges ignored the server resends the whole file, and every reported total must still be
        // the file size, counted once and not added to the 100000.
        val saved = mediaStoreEntry(context, existingSize = 100_000)
        StandIn.server.rangesIgnored = true
        val totals = mutableSetOf<Long>()
        DownloadUtils.downloadFileWithRetry(context, "$base/files/big.bin", AtomicBoolean(false), { _, total, _, _, _ -> totals += total }, {})
        assertEquals(setOf(big.size.toLong()), totals)
        assertArrayEquals(big, saved.toByteArray())
    }
}

/**
 * Robolectric has no media store: this one gives every new entry the same uri, whose stream is a buffer, and
 * finds that entry with [existingSize] bytes when that is set.
 */
class MediaEntries : ContentProvider() {
    /**
     * 0 means query returns null, which reports no existing entry; any other value reports one row
     * with that _size.
     */
    var existingSize = 0L
    override fun onCreate() = true
    /**
     * Every insert answers with the given uri plus "/1", so every new entry shares one uri.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1")
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? =
        if (existingSize == 0L) null else MatrixCursor(arrayOf("_id", "_size")).apply { addRow(arrayOf(1L, existingSize)) }
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

/** The bytes the in-house downloader writes into its new Movies entry. */
fun mediaStoreEntry(context: Context, existingSize: Long = 0): ByteArrayOutputStream {
    val saved = ByteArrayOutputStream()
    // Registering under the "media" authority routes the app's media store calls to this provider;
    // the created instance gets the size that its query reports.
    Robolectric.buildContentProvider(MediaEntries::class.java).create("media").get().existingSize = existingSize
    shadowOf(context.contentResolver).registerOutputStreamSupplier(Uri.parse("content://media/external/video/media/1")) {
        object : FilterOutputStream(saved) {
            /**
             * close only flushes, so when the downloader closes its stream the captured buffer is
             * left open and readable.
             */
            override fun close() = flush()
        }
    }
    return saved
}
