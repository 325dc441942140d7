/*
 * Forwards each broadcast it receives to the owning BaseActivity's onBroadcastReceived. Filtering
 * and handling therefore stay in the activity.
 */
package com.dalbenia.freshake.system.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseActivityReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    BaseActivityReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onBroadcastReceived(context, intent);
    }
}
