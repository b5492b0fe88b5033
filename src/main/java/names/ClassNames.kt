/*
 * Caches each class's JVM name in a concurrent map, computed on first lookup.
 */
package names

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNames {
    val cache = ConcurrentHashMap<KClass<*>, String>()

    val KClass<*>.fullName: String
        get() = cache.getOrPut(this) { this.java.name }
}
