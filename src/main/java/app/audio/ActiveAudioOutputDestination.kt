/*
 * Describes the active audio route, with an optional name and two flags; resetToAppDefault
 * defaults to false.
 */
package app.audio

data class ActiveAudioOutputDestination(
    val audioOutputType: AudioRoute2,
    val name: String?,
    val explicitlySelected: Boolean,
    val resetToAppDefault: Boolean = false
)
