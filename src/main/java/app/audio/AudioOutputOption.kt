/*
 * Pairs an audio route and optional name with a selected flag that can change after construction.
 */
package app.audio

class AudioOutputOption (
    val audioOutputType: AudioRoute2,
    val name: String?,
    var selected: Boolean
)
