/*
 * Sends back presses to the subclass's handleBackPressed, either directly through
 * dispatchBackPressed or from the activity's back dispatcher.
 */
package com.alleren.base.core.app;

import android.content.Context;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

public abstract class BackPressFragment extends BaseFragment {
   public void dispatchBackPressed() {
      this.handleBackPressed();
   }

   protected abstract void handleBackPressed();

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      // The callback is owned by this fragment's lifecycle and starts enabled, so while it is
      // registered it takes system back presses away from the activity.
      this.getActivity()
         .getOnBackPressedDispatcher()
         .addCallback(
            this,
            new OnBackPressedCallback(true) {
               @Override
               public void handleOnBackPressed() {
                  BackPressFragment.this.handleBackPressed();
               }
            }
         );
   }
}
