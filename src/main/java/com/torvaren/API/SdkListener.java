/*
 * Abstract base that subclasses complete by handling billing support, purchase and restore
 * results. The constructor looks up the activity's startIntentSender by reflection once.
 * sendIntent calls that method when it was found and falls back to PendingIntent.send otherwise.
 * postResponse wraps a result in a PurchaseTask and posts it to the handler, so onPurchaseResult
 * runs on the handler's thread.
 */
package com.torvaren.API;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class SdkListener{
	private static final Class[] START_SENDER_PARAM_TYPES = new Class[] {IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
	private final Activity activity;
	private final Handler handler;
	private Method startMethod;
	/**
	 * One argument array reused by every reflective call; sendIntent overwrites all five slots
	 * before each invoke.
	 */
	private Object[] sendArgs = new Object[5];

	public abstract void onBillingSupported(boolean bool);

	public abstract void onPurchaseResult(GameProfile purchase);

	public abstract void onRestoreResult(SdkEvent holder);

	public SdkListener(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;

		try {
			// getMethod sees only public methods; either failure leaves startMethod null, which
			// selects the PendingIntent fallback.
			startMethod = this.activity.getClass().getMethod("startIntentSender", START_SENDER_PARAM_TYPES);
		} catch (SecurityException e) {
			this.startMethod = null;
		} catch (NoSuchMethodException e) {
			this.startMethod = null;
		}
		
	}

	final void sendIntent(PendingIntent intent, Intent request) {
		if(this.startMethod != null) {
			try {
				this.sendArgs[0] = intent.getIntentSender();
				this.sendArgs[1] = request;
				// The three zeros fill the flags mask, flags values and extra flags arguments of
				// startIntentSender.
				this.sendArgs[2] = Integer.valueOf(0);
				this.sendArgs[3] = Integer.valueOf(0);
				this.sendArgs[4] = Integer.valueOf(0);
				this.startMethod.invoke(this.activity, this.sendArgs);
			} catch (Exception e) {
				Log.e("PurchaseObserver", "error starting activity", e);
			}
		} else {
			try {
				intent.send(this.activity, 0, request);
			} catch (PendingIntent.CanceledException e) {
				Log.e("PurchaseObserver", "error starting activity", e);
			}
		}

	}

	final void postResponse(GameProfile purchase, String signedData, int code, long nonce, String oid) {
		this.handler.post(new PurchaseTask(this, purchase, signedData, code, nonce, oid));
	}

	 
	}
