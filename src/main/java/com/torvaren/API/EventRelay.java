/*
 * Keeps a single static SdkListener and forwards events, pending intents and connectivity flags to
 * it, doing nothing while none is set. submitAsync starts a SubmitTask on a new thread, which
 * reports back through this same field while holding the EventRelay class lock that setListener
 * and clearListener also take.
 */
package com.torvaren.API;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class EventRelay
{
  static SdkListener listener;
  
  public static synchronized void clearListener()
  {
    listener = null;
  }
  
  public static void dispatchEvent(SdkEvent event)
  {
    // Reading the field once into a local means a clearListener on another thread between the null
    // check and the call cannot leave a null to call on.
    SdkListener current = listener;
    if (current != null) {
      current.onRestoreResult(event);
    }
  }
  
  public static void dispatchIntent(PendingIntent pi, Intent in)
  {
    SdkListener current = listener;
    if (current != null) {
      current.sendIntent(pi, in);
    }
  }
  
  public static void notifyConnectivity(boolean isNetworkConnected)
  {
    if (listener != null) {
      listener.onBillingSupported(isNetworkConnected);
    }
  }
  
  public static synchronized void setListener(SdkListener lis)
  {
    listener = lis;
  }
  
  public static void submitAsync(Context context, GameProfile profile, String userid, String game, long fbid, String email)
  {
    // Arguments map by position: game becomes the task's appName, fbid its timestamp and email its
    // token. The thread is neither kept nor joined, so the caller learns the outcome only through
    // postResponse.
    new Thread(new SubmitTask(context, game, userid, profile, fbid, email)).start();
  }
}
