/*
 * Claims a trial number for the current account. attemptClaim builds query params from the number,
 * an optional captcha and a hex HMAC verify value, then pushes them into trigger. The switchMap in
 * resourceTransformation reacts by calling repository.claimTrialNumber, and init registers that
 * result as this model's resource.
 */
package com.alleren.base.purchases.trial

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.alleren.base.core.app.viewmodel.ResourceViewModel
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.AvailableTrialNumber
import com.alleren.base.repository.TrialNumberClaimQueryParams
import com.alleren.base.repository.TrialNumberClaimResource
import com.alleren.base.repository.TrialNumberRepository
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class TrialNumberClaimViewModel(val repository: TrialNumberRepository, val mAccountManager: AccountManager) : ResourceViewModel() {

  init {
    // resourceTransformation is a getter rather than a stored value, so reading it here works even
    // though it is declared further down.
    initializeResource(resourceTransformation, TrialNumberClaimResource())
  }

  @JvmOverloads
  fun attemptClaim(trialNumber: AvailableTrialNumber, captcha: String? = null) {
    val verifyHash = getVerifyHash(trialNumber)
    val params = TrialNumberClaimQueryParams(trialNumber, captcha, verifyHash)
    // Each new value restarts the switchMap, so a newer claim replaces the result of an earlier
    // one.
    trigger.value = params
  }

  // HMAC over account id + trial number id + number, keyed with the trial number id; empty on failure
  private fun getVerifyHash(number: AvailableTrialNumber): String {
    val key = number.id
    // Plain concatenation with no separator; for example, account id "A", key "7" and number "555"
    // give "A7555".
    val value = "${mAccountManager.account!!.id}$key${number.number}"
    return try {
      getHmac(value, key)
    } catch (e: Exception) {
      ""
    }

  }

  private fun getHmac(value: String, key: String): String {
    val sha256_HMAC = Mac.getInstance("HmacSHA256")
    val secret_key = SecretKeySpec(key.toByteArray(), "HmacSHA1")
    sha256_HMAC.init(secret_key)
    val digest = sha256_HMAC.doFinal(value.toByteArray())
    return toHex(digest)
  }

  private fun toHex(bytes: ByteArray): String { val sb = StringBuffer()
    for (b in bytes) {
      // Masking makes each byte 0..255; single digits are zero-padded, so 0x0A becomes "0a" and -1
      // becomes "ff", and the output is twice the digest length.
      val hex = Integer.toHexString(b.toInt() and 0xFF)
      if (hex.length == 1) {
        sb.append('0')
      }
      sb.append(hex)
    }
    return sb.toString()
  }

  private val resourceTransformation: LiveData<TrialNumberClaimResource>
    get() {
      // Passes the params held in trigger together with viewModelScope's context to the repository
      // call.
      return trigger.switchMap { repository.claimTrialNumber(viewModelScope.coroutineContext, trigger.value as TrialNumberClaimQueryParams)
      }
    }
}
