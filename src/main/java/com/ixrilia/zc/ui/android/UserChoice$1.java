package com.ixrilia.zc.ui.android;

import android.content.DialogInterface;

import com.ixrilia.zc.ui.UserChoiceState;

/**
 * Selection handler: passes the chosen item index straight to the choice state.
 */
class UserChoice$1
	implements android.content.DialogInterface.OnClickListener
{

	final UserChoice choice;
	final UserChoiceState state;

	public void onClick(DialogInterface dialog, int which)
	{
		state.select(which);
	}

	UserChoice$1(UserChoice choice, UserChoiceState state)
	{
		this.choice = choice;
		this.state = state;
	}
}
