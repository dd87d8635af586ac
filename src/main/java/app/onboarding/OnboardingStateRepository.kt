/*
 * Implements OnboardingProgressionUseCase by passing the onboarding-in-progress flag straight to
 * DefaultSharedPrefRepository for both reading and writing, adding no logic of its own.
 */
package app.onboarding

import com.alleren.base.repository.core.DefaultSharedPrefRepository
import onboarding.OnboardingProgressionUseCase

internal class OnboardingStateRepository(
    private val defaultSharedPrefRepository: DefaultSharedPrefRepository
) : OnboardingProgressionUseCase {
    override fun isOnboardingInProgress(): Boolean {
        return defaultSharedPrefRepository.isOnboardingInProgress
    }

    override fun setIsOnboardingInProgress(inProgress: Boolean) {
        defaultSharedPrefRepository.setIsOnboardingInProgress(inProgress)
    }
}
