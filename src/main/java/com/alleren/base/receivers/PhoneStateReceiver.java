package com.alleren.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.alleren.base.AllerenPhone;

public class PhoneStateReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); //TelephonyManager object
        if (telephony == null) return;

        // Only the off-hook state does anything. It means a cellular call is active, so both the
        // existing AllerenPhone and the current one are disconnected. The idle and ringing states
        // are ignored.
        switch (telephony.getCallState()){
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // getExistingInstance may return null when no phone has been created yet, so it is
                // checked before use. getInstance is then called without a check.
                AllerenPhone currentInstance = AllerenPhone.getExistingInstance();
                if (currentInstance != null){
                    currentInstance.disconnect();
                }
                AllerenPhone.getInstance().disconnect();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                break;
        }
    }
}
