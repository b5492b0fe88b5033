/*
 * Declares an empty class with no constructor parameters or members.
 */
package io.lorvobex.movies.dataSource.statusUtils

class inAppUpdate ()
