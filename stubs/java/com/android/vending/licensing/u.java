/*
 * Stand-in for the licensing library's policy (com.android.vending.licensing). It only keeps what
 * it is given; the refusing checker h never consults it.
 */
package com.android.vending.licensing;

import android.content.Context;

public class u {
    final Context context;
    final a_2 obfuscator;

    public u(Context context, a_2 obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
