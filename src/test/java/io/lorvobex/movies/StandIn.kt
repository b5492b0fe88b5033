package io.lorvobex.movies

import android.app.Application
import android.content.Context
import android.os.Looper
import io.lorvobex.movies.utils.VideoPositionManager
import io.lorvobex.movies.viewmodel.VideoPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assume.assumeTrue
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * The stand-in server (stubs/server) on the port that settings.properties names, started once for
 * the whole test run.
 */
object StandIn {
    /**
     * Lazy, so the server starts on first access and the same instance serves every later test in
     * the process.
     */
    val server: StandInServer by lazy { StandInServer.start() }
}

/**
 * Before the activity starts: the server runs with its defaults and the device is online (Robolectric's
 * default network has no capabilities; [online] false takes the network away).
 */
class ServerRule(private val online: Boolean = true) : ExternalResource() {
    override fun before() {
        // Restores every switch a test may flip, since this one server outlives each test.
        with(StandIn.server) {
            maintenance = false
            fileBytesPerSecond = 0
            catalogFails = false
            catalogDelayMillis = 0
            filesFail = false
            restFails = false
            restDelayMillis = 0
            rangesIgnored = false
        }
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Without the internet capability the capabilities stay empty, which is how online = false
        // takes the network away.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Set on the active network, the one whose capabilities the app reads.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * The player (one per process) saves its position through a DataStore edit that runs on the main
     * looper, which Robolectric clears after the test: release it and wait for one more edit behind it,
     * so no edit is left holding the store. The next test's Application starts Koin again.
     */
    override fun after() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Released first, so the player's last position save is issued before the wait below.
        VideoPlayerViewModel.getInstance(app).releasePlayer()
        // This edit queues behind the player's, so its completion shows the store is free.
        val flushed = CoroutineScope(Dispatchers.IO).launch { VideoPositionManager(app).savePosition("", 0) }
        val deadline = System.currentTimeMillis() + 5_000
        // Pumps the main looper because the edits run there, and gives up after 5 s so a stuck
        // edit cannot hang the suite.
        while (!flushed.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Koin is global: stopping it lets the next test's Application start it again without an
        // already-started error.
        stopKoin()
    }
}

/** Tests that open Realm: Realm 3.0.0 ships its JVM native library for Linux x86_64 only. */
fun assumeRealm() = assumeTrue(
    "Realm ships no native library for this machine (${System.getProperty("os.arch")})",
    System.getProperty("os.arch") in setOf("amd64", "x86_64")
)
