/*
 * Exception type with the usual message and cause constructors, plus two that build a message from
 * fixed arguments.
 */
package app.tasks

open class BufferException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)

    // kind does not change the message
    constructor(message: String, kind: Int) : super(message)
    /**
     * Builds an out-of-space message naming the item, its size and the free bytes.
     */
    constructor(name: String, size: Int, available: Int) : this("Not enough free space to write $name of $size bytes, available $available bytes.")
}
