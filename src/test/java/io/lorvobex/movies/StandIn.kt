package io.lorvobex.movies

import android.content.Context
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
    val server: StandInServer by lazy { StandInServer.start() }
}

/**
 * Before the activity starts: the server runs with its defaults and the device is online (Robolectric's
 * default network has no capabilities; [online] false takes the network away).
 */
class ServerRule(private val online: Boolean = true) : ExternalResource() {
    override fun before() {
        with(StandIn.server) {
            maintenance = false
            fileBytesPerSecond = 0
            catalogFails = false
            catalogDelayMillis = 0
            filesFail = false
            restFails = false
            restDelayMillis = 0
        }
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The next test's Application starts Koin again in this same class loader. */
    override fun after() {
        stopKoin()
    }
}

/** Tests that open Realm: Realm 3.0.0 ships its JVM native library for Linux x86_64 only. */
fun assumeRealm() = assumeTrue(
    "Realm ships no native library for this machine (${System.getProperty("os.arch")})",
    System.getProperty("os.arch") in setOf("amd64", "x86_64")
)
