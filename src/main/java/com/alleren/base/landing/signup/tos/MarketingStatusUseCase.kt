/*
 * Contract for streaming marketing status resources for a given check origin.
 */
package com.alleren.base.landing.signup.tos

import kotlinx.coroutines.flow.Flow

interface MarketingStatusUseCase {
    suspend fun precheckMarketingStatus(origin: MarketingStatusCheckOrigin): Flow<MarketingStatusResource>
}
