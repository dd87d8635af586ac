/*
 * Marks where a marketing status check starts: new signup or existing account.
 */
package com.alleren.base.landing.signup.tos

enum class MarketingStatusCheckOrigin {
    SIGNUP,
    EXISTING_USER
}
