package com.alleren.base.interfaces;

import android.content.Intent;

/**
 * Purchase result callback with a result code, an int purchase price and the returned Intent.
 */
public interface PurchaseCompletedListener {
    void onPurchaseCompleted(int resultCode, int purchasePrice, Intent data);
}
