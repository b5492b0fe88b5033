/*
 * Supplies the wall-clock time in milliseconds as a plain function value.
 */
package app.lifecycle

object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
