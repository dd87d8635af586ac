/*
 * Runs a forgot-password request each time a username is posted, and exposes its progress as
 * LiveData of ForgotPasswordResource. switchMap builds a new liveData coroutine block for each
 * username and stops observing the previous block. Each block emits LOADING first, then exactly
 * one final state mapped from the use case's Result. The block runs only while forgotPasswordState
 * has an active observer.
 */
package com.alleren.base.landing.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.alleren.base.registration.forgotPassword.ForgotPasswordFailure
import com.alleren.base.repository.account.ForgotPasswordResource
import network.result.Result
import forgotpassword.ForgotPasswordUseCase

class ForgotPasswordViewModel(
    private val forgotPasswordUseCase: ForgotPasswordUseCase
) : ViewModel() {

    private val forgotPasswordTrigger: MutableLiveData<String> = MutableLiveData()

    val forgotPasswordState = forgotPasswordTrigger.switchMap { username ->
        liveData {
            emit(ForgotPasswordResource(ForgotPasswordResource.State.LOADING))
            when (val result = forgotPasswordUseCase.sendResetEmail(username)) {
                is Result.Success -> {
                    emit(ForgotPasswordResource(ForgotPasswordResource.State.SUCCESS))
                }
                is Result.Failure -> {
                    // Each failure type maps to its own state. Only ForgotPasswordError passes its
                    // error detail through.
                    emit(when (val failure = result.error) {
                        is ForgotPasswordFailure.ForgotPasswordError -> ForgotPasswordResource(
                            ForgotPasswordResource.State.ERROR,
                            failure.error
                        )
                        ForgotPasswordFailure.InvalidEmail -> ForgotPasswordResource(
                            ForgotPasswordResource.State.INVALID_EMAIL
                        )
                        ForgotPasswordFailure.VersionDeprecated -> ForgotPasswordResource(
                            ForgotPasswordResource.State.VERSION_DEPRECATED
                        )
                    })
                }
            }

        }
    }

    fun sendPassword(username: String) {
        // postValue can be called from any thread. If several posts arrive before the main thread
        // handles them, only the last username triggers a request.
        forgotPasswordTrigger.postValue(username)
    }
}
