package app.navigation3

/** Where the app goes once the user is signed in. */
enum class Route2 {
    /** Into the purchase flow, to get a first number. */
    PURCHASE_FLOW,

    /** Into the main screens. */
    MAIN_APPLICATION,
}
