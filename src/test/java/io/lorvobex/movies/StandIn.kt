package io.lorvobex.movies

import org.junit.rules.ExternalResource
import standin.StandInServer

/**
 * The stand-in server (stubs/server) on the port that settings.properties names, started once for
 * the whole test run; [ServerRule] makes sure it runs before an activity starts.
 */
object StandIn {
    val server: StandInServer by lazy { StandInServer.start() }
}

class ServerRule : ExternalResource() {
    override fun before() {
        StandIn.server.maintenance = false
        StandIn.server.fileBytesPerSecond = 0
    }
}
