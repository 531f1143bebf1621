package com.ixrilia.zc.ui.android;

import android.app.AlertDialog;
import android.content.Context;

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
				.setItems(state.getChoiceList(), new UserChoice$1(this, state))
				.setNegativeButton(state.getBackCommandMessage(), (d, which) -> d.cancel())
				.setOnCancelListener(new UserChoice$2(this, state))
				.create();
	}
}
