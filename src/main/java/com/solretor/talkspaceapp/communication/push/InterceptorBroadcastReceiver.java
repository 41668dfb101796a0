package com.solretor.talkspaceapp.communication.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the ordered broadcast so later receivers do not get it.
 */
public class InterceptorBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This has effect only on ordered broadcasts, and only against lower-priority receivers.
        abortBroadcast();
    }

}
