/*
 * Key names for captcha and network-assessment values, matching SignupPayload's JSON keys.
 */
package com.alleren.base.repository.account

const val CAPTCHA_TOKEN = "captchaToken"

const val NETWORK_ASSESSMENT = "networkAssessment"
