/*
 * Carries one profile submission off the calling thread. run opens an ApiSession, submits the
 * stored values and closes the session, then hands the returned error id, with the same values, to
 * whichever listener EventRelay holds at that moment.
 */
package com.torvaren.API;

import android.content.Context;

final class SubmitTask
  implements Runnable
{
  final String appName;
  final Context context;
  final GameProfile profile;
  final long timestamp;
  final String token;
  final String userId;
  
  SubmitTask(Context context, String appName, String userId, GameProfile profile, long timestamp, String token)
  {
    this.context = context;
    this.appName = appName;
    this.userId = userId;
    this.profile = profile;
    this.timestamp = timestamp;
    this.token = token;
  }
  
  // Performs the submission in the background and reports the result to the current listener.
  @Override
  public final void run()
  {
    ApiSession session = new ApiSession(this.context);
    int errorId = session.submit(this.appName, this.userId, this.profile, this.timestamp, this.token);
    session.close();
    // Locking the EventRelay class, the same monitor setListener and clearListener use, keeps the
    // listener from being swapped between the null check and postResponse.
    synchronized (EventRelay.class)
    {
      if (EventRelay.listener != null) {
        EventRelay.listener.postResponse(this.profile, this.userId, errorId, this.timestamp, this.token);
      }
    }
  }
}
