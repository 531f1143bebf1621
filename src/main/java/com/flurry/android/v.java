package com.flurry.android;

import android.content.Context;

final class v implements Runnable {
    final Context a;
    private boolean c;
    final f b;

    v(f owner, boolean flag, Context context1)
    {
        b = owner;
        c = flag;
        a = context1;
    }

    @Override
    public final void run()
    {
        b.i();
        b.k();
        if(!c)
            b.u.postDelayed(new F(this), f.k);
        if(f.q_2)
            b.ad.c();
    }
}
