/*
 * When its broadcast arrives, builds and posts a notification that opens Inicio when tapped. It
 * uses the app icon, a scaled copy of that icon as the large icon, the default notification sound
 * and a vibration pattern. The fixed id NOTIF_ALERTA_ID makes each new notification replace the
 * one already showing. Auto-cancel removes it once tapped.
 */
package com.jalmetro.gun.simulator.prank.free;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class ReceiverNotification extends BroadcastReceiver {
	public static final int NOTIF_ALERTA_ID=1;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The side is 64 scaled by scaledDensity and rounded. At a scaledDensity of 2.0 it is 128
		// px. The square bitmap is then built from the launcher icon.
		int largeIconWidth = Math.round( 64 * context.getResources().getDisplayMetrics().scaledDensity);
		Bitmap miBitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
		miBitmap=Bitmap.createScaledBitmap(miBitmap, largeIconWidth, largeIconWidth, true);
		Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		// The vibration pattern waits 500 ms, vibrates 500 ms, then pauses 500 ms. The ticker,
		// title and text all come from string resources.
		NotificationCompat.Builder notif = new NotificationCompat.Builder(context)
		.setSmallIcon(context.getApplicationInfo().icon)
		  // Set the icon that will appear in the notification bar
		.setLargeIcon(miBitmap)
		.setTicker(context.getResources().getString(R.string.service_notification_ticker))
		  // Set the text that flows by in the status bar
		.setContentTitle(context.getResources().getString(R.string.service_notification_title))
		  // Title for notification
		.setContentText(context.getResources().getString(R.string.service_notification_text))
		  // Message for notification
		.setWhen(System.currentTimeMillis())
		.setVibrate(new long[]{500, 500, 500})
		.setAutoCancel(true)
		.setSound(sonido);
		
		Intent resultIntent = new Intent(context, Inicio.class);
		// Request code 0 and no flags give one shared PendingIntent that launches Inicio.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
		notif.setContentIntent(resultPendingIntent);
		
		NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
        mNotificationManager.notify(NOTIF_ALERTA_ID, notif.build());
		
	}

}
