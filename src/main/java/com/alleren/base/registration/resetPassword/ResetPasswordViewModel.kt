package com.alleren.base.registration.resetPassword

import app.analytics.EventListener
import app.callbacks3.BaseResetPasswordViewModel
import javax.inject.Inject

/**
 * The reset-password screen's view model; its behaviour is that of [BaseResetPasswordViewModel].
 */
class ResetPasswordViewModel @Inject constructor(
    analyticsUseCase: EventListener,
) : BaseResetPasswordViewModel(analyticsUseCase)
