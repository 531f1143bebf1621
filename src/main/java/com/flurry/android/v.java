/*
 * Runnable that calls agent.i() then agent.k(); when flag is false it posts an F wrapping itself
 * to agent.u after FlurryAgent.k, and when FlurryAgent.q is set it calls agent.ad.c().
 */
package com.flurry.android;

import android.content.Context;

final class v implements Runnable {
    final Context context;
    private boolean flag;
    final FlurryAgent agent;

    v(FlurryAgent agent, boolean flag, Context context)
    {
        this.agent = agent;
        this.flag = flag;
        this.context = context;
    }

    @Override
    public final void run()
    {
        agent.i();
        agent.k();
        if(!flag)
            agent.u.postDelayed(new F(this), FlurryAgent.k);
        if(FlurryAgent.q)
            agent.ad.c();
    }
}
