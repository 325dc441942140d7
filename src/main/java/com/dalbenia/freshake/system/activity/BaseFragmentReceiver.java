/*
 * Forwards each broadcast it receives to the owning BaseFragmentActivity's onBroadcastReceived
 * hook, where subclasses do the filtering and handling.
 */
package com.dalbenia.freshake.system.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseFragmentReceiver extends BroadcastReceiver {
    final BaseFragmentActivity activity;

    BaseFragmentReceiver(BaseFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onBroadcastReceived(context, intent);
    }
}
