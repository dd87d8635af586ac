/*
 * Builds a list by running the block in the constructor; build returns a copy.
 */
package app.event

private class ListBuilder(block: ListBuilder.() -> Unit) {
    private val items = mutableListOf<Any?>()

    init {
        block()
    }

    fun <T> addIfPresent(
        value: T?,
        block: (T) -> Any?,
    ) {
        // A null value skips its block, but a block returning null still adds null.
        if (value == null) return
        items.add(block(value))
    }

    fun addResult(block: () -> Any?) {
        items.add(block())
    }

    fun build(): List<Any?> {
        return items.toList()
    }
}
