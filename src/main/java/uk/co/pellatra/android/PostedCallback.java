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
        // The local copies are never used; only owner.execute() runs, so the listener receives
        // nothing directly from here.
        ResultPoster owner = this.owner;
        PurchaseState listener = this.listener;
        String itemId = this.itemId;
        int result = this.result;
        long amount = this.amount;
        String payload = this.payload;

        owner.execute();
    }
}
