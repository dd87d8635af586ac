/*
 * Implementers expose one read-only name; nothing else is required.
 */
package view

/**
 * A listener that carries a name (screen.NamedScreen gives each wrapped screen one).
 */
interface RecorderEventListener {
    val name: String
}
