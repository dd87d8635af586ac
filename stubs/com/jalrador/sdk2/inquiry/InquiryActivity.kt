// A stand-in for the identity-verification SDK's inquiry screen (the SDK can't be had). It runs no
// verification: it hands the inquiry id back as a cancelled inquiry at once, so the app's result
// handling runs. Needs a manifest entry: <activity android:name="com.jalrador.sdk2.inquiry.InquiryActivity"/>.
package com.jalrador.sdk2.inquiry

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class InquiryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(
            RESULT_CANCELED,
            Intent().putExtra(Inquiry.EXTRA_INQUIRY_ID, intent.getStringExtra(Inquiry.EXTRA_INQUIRY_ID))
        )
        finish()
    }
}
