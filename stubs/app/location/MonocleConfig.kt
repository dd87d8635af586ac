// A stand-in for the traffic-assessment SDK's MonocleConfig (the SDK can't be had; the app names
// its classes in app.location): the site key and the device id the app sets it up with.
package app.location

data class MonocleConfig(val token: String, val deviceId: String?)
