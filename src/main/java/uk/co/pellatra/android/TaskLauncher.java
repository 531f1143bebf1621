/*
 * Starts each purchase on its own new thread through BackgroundTask. That task posts its result to
 * the shared static handler field.
 */
package uk.co.pellatra.android;

import android.content.Context;

public class TaskLauncher {

    static ResultPoster handler;

    public static void launch(Context context, PurchaseState listener,
                              String itemId, String userId, long amount, String payload) {

        BackgroundTask task = new BackgroundTask(context, userId, itemId,
                listener, amount, payload
        );

        (new Thread(task)).start();
    }
}
