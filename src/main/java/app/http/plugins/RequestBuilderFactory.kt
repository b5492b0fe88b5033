/*
 * Zero-argument function that returns a new ValueStore on each call.
 */
package app.http.plugins

import values.ValueStore

object RequestBuilderFactory : () -> Any? {

    override fun invoke(): ValueStore = ValueStore()
}
