package com.alleren.base.registration.resetPassword

import app.analytics.EventListener
import app.callbacks3.ResetPasswordViewModel2
import javax.inject.Inject

/**
 * The reset-password screen's view model; its behaviour is that of [ResetPasswordViewModel2].
 */
class ResetPasswordViewModel @Inject constructor(
    analyticsUseCase: EventListener,
) : ResetPasswordViewModel2(analyticsUseCase)
