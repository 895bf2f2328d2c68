/*
 * Holds no state and does no work itself: every broadcast it gets, whatever its action, goes
 * straight to WLBBootService.startBootWork.
 */
package com.prisalor.womanlogbaby.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a reboot the alarms are gone: WLBBootService sets them again.
 */
public class WLBBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WLBBootService.startBootWork(context, intent);
	}
}
