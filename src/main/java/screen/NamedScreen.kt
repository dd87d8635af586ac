/*
 * Holds a screen object, its enabled flag, and the name it exposes as a RecorderEventListener.
 */
package screen

import view.RecorderEventListener

class NamedScreen (
    val screen: Any,
    val enabled: Boolean,
    override val name: String
): RecorderEventListener
