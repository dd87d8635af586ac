/*
 * Gathers sign-up fields through chained setters that each return the same instance, and Gson
 * writes them under the annotated keys. Private setters mean the fields change only through these
 * methods. The username and password setters cooperate, so that when each is called once the
 * password ends up hashed with the username, whichever comes first.
 */
package com.alleren.base.repository.account

import com.alleren.base.core.util.CredentialUtils
import com.google.gson.annotations.SerializedName

class SignupPayload {
    @SerializedName("acceptedTOS")
    var isAcceptedTOS: Boolean = false
        private set

    @SerializedName("captchaToken")
    var captchaToken: String? = null
        private set

    @SerializedName("marketingEnabled")
    var isMarketingEnabled: Boolean = false
        private set

    @SerializedName("networkAssessment")
    var networkAssessment: String? = null
        private set

    @SerializedName("password")
    var password: String? = null
        private set

    @SerializedName("username")
    var username: String? = null
        private set

    fun setAcceptedTOS(acceptedTOS: Boolean): SignupPayload {
        this.isAcceptedTOS = acceptedTOS
        return this
    }

    fun setCaptchaToken(captchaToken: String?): SignupPayload {
        this.captchaToken = captchaToken
        return this
    }

    fun setMarketingEnabled(marketingEnabled: Boolean): SignupPayload {
        this.isMarketingEnabled = marketingEnabled
        return this
    }

    fun setNetworkAssessment(networkAssessment: String?): SignupPayload {
        this.networkAssessment = networkAssessment
        return this
    }

    /**
     * With a username already present, the hash is computed now; otherwise the plain value is kept
     * for setUsername to hash.
     */
    fun setPassword(password: String): SignupPayload {
        // only if we have a username already, let's hash it
        // otherwise, we cannot hash it. Defer it to when we have a username set.
        this.username?.let {
            this.password = CredentialUtils.getHashPasswordWithUsername(it, password)
        } ?: run {
            this.password = password
        }

        return this
    }

    /**
     * Hashes a stored password with this username, so setPassword("p") then setUsername("u") gives
     * the same hash as the reverse order.
     */
    fun setUsername(username: String): SignupPayload {
        this.username = username

        // Do we have a password already then?
        this.password?.let {
            this.password = CredentialUtils.getHashPasswordWithUsername(username, it)
        }

        return this
    }
}
