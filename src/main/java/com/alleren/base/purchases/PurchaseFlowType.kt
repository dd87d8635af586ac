/*
 * Names the two kinds of purchase flow: standalone and dependent.
 */
package com.alleren.base.purchases

enum class PurchaseFlowType {
  STANDALONE,
  DEPENDENT
}
