package com.zenvelor.healthclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCUICommon;

/**
 * Posts a slot's notification when its daily alarm fires, and sets the enabled alarms again
 * after the device boots.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (HCCommon.ACTION_ALARM.equals(intent.getAction())) {
            HCUICommon.sendNotification(context, intent.getIntExtra("index", -1));
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            HCCommon.initializeAlarm(context);
        }
    }
}
