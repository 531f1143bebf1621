/*
 * Stand-in for the licensing library's checker (com.android.vending.licensing). The licence
 * server can't be had, so this checker always refuses: a(l) answers deny on the calling thread.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class h {
    public h(Context context, u policy, String publicKey) {
    }

    // Asks for a licence: always refused.
    public void a(l callback) {
        Log.i("LicenseChecker", "Licence server stand-in: not licensed.");
        callback.b();
    }

    // Teardown: nothing is bound.
    public void a() {
    }
}
