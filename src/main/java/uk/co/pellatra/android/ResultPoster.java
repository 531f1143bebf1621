/*
 * Base for objects that move a purchase result onto a Handler's thread. postResult wraps the
 * values in a PostedCallback and posts it, and the subclass's execute runs there.
 */
package uk.co.pellatra.android;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

public abstract class ResultPoster {
    private Handler handler;

    public abstract void execute();

    private static final Class[] parameterTypes = {
        IntentSender.class, Intent.class,
        int.class, int.class, int.class
    };

    final void postResult(PurchaseState listener, String itemId,
                          int result, long amount, String payload) {

        handler.post(new PostedCallback(this, listener, itemId,
                result, amount, payload));
    }
}
