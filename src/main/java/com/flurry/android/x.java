package com.flurry.android;

import android.content.Context;

final class x implements Runnable {
    private Context a;
    private boolean b;
    private f c;

    x(f owner, Context context1, boolean flag)
    {
        c = owner;
        a = context1;
        b = flag;
    }

    @Override
    public final void run()
    {
        if(!c.y)
            f.access$1800(c, a);
        f.access$1900(c, a, b);
    }
}
