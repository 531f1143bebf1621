/*
 * Builds an AlertDialog for a UserChoiceState and leaves showing it to the caller. Tapping an item
 * passes its index to state.select, and the negative button, the back key and any other cancel all
 * end in state.back.
 */
package com.ixrilia.zc.ui.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrilia.zc.ui.UserChoiceState;

/**
 * Android specific user choice UI component: a list of the state's choices
 */
final class UserChoice {
	final AlertDialog dialog;

	UserChoice(Context context, final UserChoiceState state) {
		// the back button goes through cancel, so the cancel listener steps the state back
		dialog = new AlertDialog.Builder(context)
				.setTitle(state.getTitle())
				.setItems(state.getChoiceList(), new SelectClickListener(this, state))
				.setNegativeButton(state.getBackCommandMessage(), (d, which) -> d.cancel())
				.setOnCancelListener(new BackCancelListener(this, state))
				.create();
	}

	static class SelectClickListener
		implements DialogInterface.OnClickListener
	{

		final UserChoice choice;
		final UserChoiceState state;

		public void onClick(DialogInterface dialog, int which)
		{
			// which is the tapped row's position, and it matches the index of that entry in
			// getChoiceList.
			state.select(which);
		}

		SelectClickListener(UserChoice choice, UserChoiceState state)
		{
			this.choice = choice;
			this.state = state;
		}
	}

	static class BackCancelListener
		implements DialogInterface.OnCancelListener
	{

		final UserChoice choice;
		final UserChoiceState state;

		public void onCancel(DialogInterface dialog)
		{
			// Runs on every cancel, including the negative button, because that button calls
			// cancel rather than dismiss, so each way of going back reaches state.back through
			// this one path.
			state.back();
		}

		BackCancelListener(UserChoice choice, UserChoiceState state)
		{
			this.choice = choice;
			this.state = state;
		}
	}
}
