/*
 * Builds plan-change parameters by copying the option's fields and adding the subscription id
 * supplied by the caller.
 */
package app.billing.plan

import pricing.CyclePlanOption

fun CyclePlanOption.toChangeParameters(
    subscriptionId: String
): BasePlanChangeParameters = BasePlanChangeParameters(
    storeId = storeId,
    packageId = packageId,
    subscriptionId = subscriptionId,
    basePlanId = basePlanId,
    replacementMode = replacementMode
)
