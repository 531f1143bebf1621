/*
 * Captures one purchase result (listener, item id, result code, amount, payload) together with the
 * ResultPoster that posted it. Its run happens on the thread of that poster's Handler.
 */
package uk.co.pellatra.android;

final class PostedCallback implements Runnable {
    final ResultPoster owner;
    final PurchaseState listener;
    final String itemId;
    final int result;
    final long amount;
    final String payload;

    PostedCallback(ResultPoster owner, PurchaseState listener, String itemId,
                   int result, long amount, String payload) {
        this.owner = owner;
        this.listener = listener;
        this.itemId = itemId;
        this.result = result;
        this.amount = amount;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Only owner.execute() runs; the listener receives nothing directly from here.
        owner.execute();
    }
}
