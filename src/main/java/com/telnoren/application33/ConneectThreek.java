/*
 * Receives broadcasts and does nothing, since onReceive has an empty body.
 */
package com.telnoren.application33;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConneectThreek extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
    }
}
