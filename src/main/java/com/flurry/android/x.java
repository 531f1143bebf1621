/*
 * Runnable that calls FlurryAgent.access$1800 with the context only while agent.y is false, then
 * always calls FlurryAgent.access$1900 with the context and flag.
 */
package com.flurry.android;

import android.content.Context;

final class x implements Runnable {
    private Context context;
    private boolean flag;
    private FlurryAgent agent;

    x(FlurryAgent agent, Context context, boolean flag)
    {
        this.agent = agent;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public final void run()
    {
        if(!agent.y)
            FlurryAgent.access$1800(agent, context);
        FlurryAgent.access$1900(agent, context, flag);
    }
}
