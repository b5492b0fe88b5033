package io.lorvobex.movies.utils

import java.util.Properties

/** The app's settings from settings.properties (a system property of the same name wins). */
object AppSettings {
    private val properties = Properties().apply {
        AppSettings::class.java.getResourceAsStream("/settings.properties")?.use { load(it) }
    }

    /**
     * A system property overrides the file, and a missing resource leaves the file's properties
     * empty.
     */
    operator fun get(key: String): String = System.getProperty(key) ?: properties.getProperty(key)
}
