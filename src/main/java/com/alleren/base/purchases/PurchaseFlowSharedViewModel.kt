package com.alleren.base.purchases

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alleren.base.repository.http.entities.CustomerAddress

/**
 * ViewModel shared across the fragments of the purchase flow.
 */
class PurchaseFlowSharedViewModel : ViewModel() {

  /**
   * This need to be wrapped in a live data so we can observe it.
   */
  private val _flowCompleted = MutableLiveData<Boolean>()
  /**
   * Read-only view so only this ViewModel can mark the flow complete or reset it.
   */
  val flowCompleted: LiveData<Boolean>
    get() = _flowCompleted

  private val _customerAddress = MutableLiveData<CustomerAddress>()
  /**
   * The address verified on the address screen, for the rest of the purchase flow.
   */
  val customerAddress: LiveData<CustomerAddress>
    get() = _customerAddress

  init {
    // setValue here gives observers false at once instead of after a posted update.
    _flowCompleted.value = false
    Log.d("PurchaseSharedVM", "Created and Started")
  }

  fun purchaseFlowCompleted() {
    // postValue, so this may be called off the main thread.
    _flowCompleted.postValue(true)
  }

  fun submitCustomerAddress(address: CustomerAddress) {
    _customerAddress.postValue(address)
  }

  fun reset() {
    // postValue so this may be called off the main thread
    _flowCompleted.postValue(false)
  }
}
