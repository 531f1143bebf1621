/*
 * Runs one purchase submission on whatever thread executes it. It opens an ApiSession and submits
 * the user, item, amount and payload, with the listener's name mapped to the GameProfile of the
 * same name. It then closes the session and hands the integer result to TaskLauncher's shared
 * poster under the TaskLauncher class lock.
 */
package uk.co.pellatra.android;

import android.content.Context;

final class BackgroundTask implements Runnable {
    final Context context;
    final String userId;
    final String itemId;
    final PurchaseState listener;
    final long amount;
    final String payload;

    BackgroundTask(Context context, String userId, String itemId, PurchaseState listener,
                   long amount, String payload) {

        this.context = context;
        this.userId = userId;
        this.itemId = itemId;
        this.listener = listener;
        this.amount = amount;
        this.payload = payload;
    }

    @Override
    public final void run() {
        com.torvaren.API.ApiSession purchaseProcessor =
                new com.torvaren.API.ApiSession(context);

        int purchaseResult = purchaseProcessor.submit(userId, itemId,
                com.torvaren.API.GameProfile.valueOf(listener.name()), amount, payload);

        purchaseProcessor.close();

        // If no poster is set when the submission finishes, the result is dropped.
        synchronized (TaskLauncher.class) {
            if (TaskLauncher.handler != null) {
                TaskLauncher.handler.postResult(listener, itemId, purchaseResult, amount, payload);
            }
        }
    }
}
