package com.torvaren.API;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

public class C2DMRegistration extends BroadcastReceiver {
	
	//Preferences hold the push notification registration key

	//Preferences name
	private static String PREFS_NAME = "com.torvaren.View";
	//Preferences key of the push's registration key
	private static String PREFS_KEY = "REG KEY";		
	
	private String registrationId;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Only the REGISTRATION and RECEIVE actions are handled; any other action does nothing.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			//Read the registration Key
            registrationId = intent.getStringExtra("registration_id");    
            
            //Check for errors
            if ((intent.getStringExtra("error") != null)) {
                    Log.d("c2dm", "Registration failed. See below for reasons");
                    Log.d("c2dm", intent.getStringExtra("error"));     
            }
            //or the app has been unregistered
            else if ((intent.getStringExtra("unregistered") != null)){
                    Log.d("c2dm", "Unregistered");
            }		    
		    //Finally store this info in the preferences file
		    else if ((registrationId != null)) {
		            
	            Log.d("c2dm", "Registration processing");
		            
		    	//Store the key in the preferences
		    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		    	SharedPreferences.Editor editor = settings.edit();
		    	editor.putString(PREFS_KEY, registrationId);
		    	// commit() writes before returning, so the key is on disk before quietLogin runs
		    	// below.
		    	editor.commit();
		    	
		    	//log the registration key and the device's id
		    	Log.d("c2dm", "The registration key is: " + registrationId);
		    	String logMessage = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		    	Log.d("c2dm", logMessage);
		    	
		    	// The account's device token is set only on a successful registration.
		    	ProductConfig.accountInfo.setDeviceToken(registrationId);
		    }
		    
	    	// Runs after every REGISTRATION broadcast, including errors and unregistration; any
	    	// Throwable is printed and dropped.
	    	try {
				ProductConfig.accountInfo.quietLogin(context, null);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		else if(intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")){
			//handle notification
			Log.d("c2dm", "Notification recived :");
			Log.d("c2dm", intent.getStringExtra("payload"));
			// The payload is kept in ProductConfig before the status check and the notification.
			ProductConfig.pushPayload = intent.getStringExtra("payload");
			
			//if the app is not running, there is nothing to update
			try {
				// Any Throwable here is treated as the app not running and is ignored.
				ProductConfig.accountInfo.checkUserStatus();
			} catch (Throwable e) {
				Log.d("c2dm", "App is not running, no need for checking status");

			}
			// Notification 
			try {
				// When a message is received
				    NotificationManager mNotificationManager = (NotificationManager)
				            context.getSystemService(Context.NOTIFICATION_SERVICE);
	
				    // Set the icon, scrolling text and timestamp
				    int icon = DrawableRes.infinitgame_logo_square_small;
				    long when = System.currentTimeMillis();
				    Notification mNotification = new Notification(icon, "ARCADIA", when);
	
				    // Set default sound/lights/vibrate options
				    mNotification.defaults |= Notification.DEFAULT_SOUND;
				    mNotification.defaults |= Notification.DEFAULT_LIGHTS;
				    mNotification.defaults |= Notification.DEFAULT_VIBRATE;
				    
					// The payload splits at its first space, e.g. "Sale today only" gives title
					// "Sale" and message "today only". With no space, parts[1] throws, and the
					// catch below shows the whole payload as a toast.
					String[] parts = intent.getStringExtra("payload").split(" ",2);
					// The title is the notification tag with id 1, so a payload with the same
					// first word replaces the earlier notification.
					String title = parts[0];
					String message = parts[1];

				    Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				    // Tapping opens the app's launch activity. If it is already running, CLEAR_TOP
				    // removes the activities above it.
				    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
	
					// Set the info for the views that show in the notification panel.
				    mNotification.setLatestEventInfo(context, "ARCADIA", message, contentIntent);
				 
				    // Send the notification
				    mNotificationManager.notify(title, 1, mNotification);   
			     
			} catch (Exception e) {
				// Toast
				Toast.makeText(context, intent.getStringExtra("payload"), Toast.LENGTH_LONG).show();
			} catch (Throwable w) {
				w.printStackTrace();
			}
				
		}
		
	}
	

}
