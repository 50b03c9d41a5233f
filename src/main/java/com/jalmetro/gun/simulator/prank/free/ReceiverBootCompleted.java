/*
 * When a broadcast arrives, schedules two wake-up alarms that each send a broadcast to
 * ReceiverNotification. One fires once, a day from now. The other fires five days from now and
 * then repeats every five days.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverBootCompleted extends BroadcastReceiver {
	static final long INTERVAL1 = AlarmManager.INTERVAL_DAY;
	static final long INTERVAL2 = AlarmManager.INTERVAL_DAY * 5;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent intent2 = new Intent(context, ReceiverNotification.class);
		// Request codes 1 and 2 keep the two PendingIntents separate even though they wrap the
		// same Intent, so setting one alarm does not replace the other.
		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
     
		AlarmManager alarms = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL1, pendingIntent1);
	    
	    alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL2, INTERVAL2, pendingIntent2);
		
	}

}
