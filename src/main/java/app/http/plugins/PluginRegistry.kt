/*
 * Collects client plugin setup before the plugins are installed. For each plugin key it keeps an
 * ordered map entry for the install step and another for the accumulated configuration. Repeated
 * installs of the same key add to the configuration but never replace the first install step. The
 * LinkedHashMaps keep keys in first-install order, and the flags carry client-wide defaults.
 */
package app.http.plugins

import installers.InstallStep

import pluginapi.ClientPlugin

import values.PlatformFlags

import java.util.LinkedHashMap

class PluginRegistry {
    var frozen: Boolean = false
    val pluginFactories: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    val pluginConfigs: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    val pluginInstalls: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    val dispatcher: LazyGridContentLambda = LazyGridContentLambda.INSTANCE
    /**
     * Both response-handling flags default to true.
     */
    var expectSuccess: Boolean = true
    var validateResponse: Boolean = true
    /**
     * Read once at construction from the platform debug flag.
     */
    val logEnabled: Boolean = PlatformFlags.debugMode

    fun install(plugin: ClientPlugin<*>, configure: (Any?) -> Unit) {
        val configs = pluginConfigs
        // Null on the first install of this key, so the chain then runs only the new block.
        val previous = configs[plugin.key] as ((Any?) -> Any?)?
        // Runs the earlier configuration for this key first, then the new one.
        configs[plugin.key] = ConfigureChain(0, previous as Any?, configure as Any?)
        val factories = pluginFactories
        // Only the first install of a key registers a factory; later installs just extend the
        // configuration chain above.
        if (factories.containsKey(plugin.key)) {
            return
        }
        factories[plugin.key] = InstallStep(plugin, 1)
    }
}
