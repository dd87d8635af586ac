/*
 * Holds one deep-link node as a type byte plus raw value bytes, and renders both as text.
 */
package deeplink

class DeepLinkComponent(
    val type: Byte,
    val value: ByteArray,
) {

    override fun toString(): String = "Type: ${valueOf()}, Value: ${String(value)}"

    /**
     * The first NodeType check that matches wins.
     */
    private fun valueOf() = when {
        NodeType.isRoot(type) -> "root"
        NodeType.isScheme(type) -> "scheme"
        NodeType.isHost(type) -> "host"
        NodeType.isPathSegment(type) -> "path_segment"
        else -> "unknown"
    }
}
