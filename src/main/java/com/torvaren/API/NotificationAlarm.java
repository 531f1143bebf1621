/*
 * Broadcast receiver that, each time it fires, tries a quiet login and posts a notification with
 * vibration, sound and lights that opens ViewMenu. It counts each notification in
 * ProductConfig.accountInfo. Once the count reaches three, it cancels the AlarmManager alarm that
 * matches its own broadcast PendingIntent, which stops further deliveries. The notification and
 * its click intent are built from accountInfo.activity rather than the receiver's context, so that
 * field must be set when the alarm fires.
 */
package com.torvaren.API;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationAlarm extends BroadcastReceiver
{   
    @SuppressWarnings("deprecation")
	@Override
    public void onReceive (Context context, Intent intent)
    {
    	// A login failure is only printed, so the notification is still posted.
    	try {
    		ProductConfig.accountInfo.quietLogin(null, null);
    	} catch (Throwable e){
    		e.printStackTrace();
    	}
    	
	    String notificationTitle = "GAME ZONE";
	    
        NotificationManager notMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		int icon = DrawableRes.infinitgame_logo_square_small;
		
        long when = System.currentTimeMillis();
         
        Notification notification = 
        	new Notification(
        		icon,
        		notificationTitle,
         		when);
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        
        String notificationSubTitle = context.getString(StringIds.infinitgame_notifmsg_sub_end);
        
        Intent notificationIntent = new Intent(ProductConfig.accountInfo.activity, ViewMenu.class);
        PendingIntent contentIntent = 
        	PendingIntent.getActivity(
        		ProductConfig.accountInfo.activity,
        		0, 
        		notificationIntent,
         		0);
        notification.setLatestEventInfo(ProductConfig.accountInfo.activity, notificationTitle, notificationSubTitle, contentIntent);
        
        // The fixed tag and id mean each new notice replaces the previous one instead of stacking.
        notMgr.notify(
        	"infinitgame_subscription_end", 
        	1, 
        	notification);
        
        // increment notification count
		++ProductConfig.accountInfo.notificationCount;
        
        // stop the repeating alarm once three notifications were sent
		if (ProductConfig.accountInfo.notificationCount >= 3){
            Intent undoIntent = new Intent(context, NotificationAlarm.class);
            
            // AlarmManager cancels only the alarm whose PendingIntent matches this receiver intent
            // and request code 777.
            PendingIntent undoPendingIntent = 
                PendingIntent.getBroadcast(
                	context, 
                    777, 
                    undoIntent, 
                    PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(undoPendingIntent);
		}
    }
}
