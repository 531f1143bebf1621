/*
 * Click listener that closes the given ViewMenu activity by calling its finish method, whichever
 * view is clicked.
 */
package com.torvaren.API;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener
{

    FinishOnClickListener(ViewMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v)
    {
        menu.finish();
    }

    final ViewMenu menu;
}
