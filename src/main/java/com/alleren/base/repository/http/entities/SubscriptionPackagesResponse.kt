/*
 * Carries an optional package list and replacement mode, both defaulting to null.
 */
package com.alleren.base.repository.http.entities

data class SubscriptionPackagesResponse(
  val packages: List<SubscriptionPackage>? = null,
  val replacementMode: String? = null
)
