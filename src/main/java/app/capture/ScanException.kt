package app.capture

/**
 * Base class for data scanner exception
 */

sealed class ScanException() : Exception()
