package io.lorvobex.movies.dataSource.statusUtils.state

/**
 * The service status document; maintenance sends the app to its maintenance page.
 */
data class MaintenanceStatus(val maintenance: Boolean)
