package com.ixrilia.zc.ui.android;

import android.content.DialogInterface;

import com.ixrilia.zc.ui.UserChoiceState;

/**
 * Cancel handler: backing out of the choice steps the state back.
 */
class UserChoice$2
	implements android.content.DialogInterface.OnCancelListener
{

	final UserChoice choice;
	final UserChoiceState state;

	public void onCancel(DialogInterface dialog)
	{
		state.back();
	}

	UserChoice$2(UserChoice choice, UserChoiceState state)
	{
		this.choice = choice;
		this.state = state;
	}
}
