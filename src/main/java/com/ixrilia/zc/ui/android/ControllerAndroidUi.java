package com.ixrilia.zc.ui.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrilia.zc.AndroidApplicationStorage;
import com.ixrilia.zc.Controller;
import com.ixrilia.zc.event.BatteryEvent;
import com.ixrilia.zc.event.ControllerEvent;
import com.ixrilia.zc.event.DisconnectEvent;
import com.ixrilia.zc.event.IStatusListener;
import com.ixrilia.zc.ui.HiddenState;
import com.ixrilia.zc.ui.MessageDialogState;
import com.ixrilia.zc.ui.ProcessingDialogState;
import com.ixrilia.zc.ui.State;
import com.ixrilia.zc.ui.StateManager;
import com.ixrilia.zc.ui.UserChoiceState;

/**
 * Android UI for one controller: shows the dialog of the current state on the main event thread,
 * and the dialog of the next state as each one is dismissed.
 */
public final class ControllerAndroidUi implements IStatusListener {
	private final Context context;
	private final StateManager stateManager;
	// dialogs must be built on the main event thread; callers may be on any thread
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ControllerAndroidUi(Context context, Controller controller) {
		this.context = context;
		// Registers itself, so the controller's status events reach this object.
		stateManager = StateManager.getStateManager(controller, AndroidApplicationStorage.getStorage(context));
		controller.addStatusListener(this);
	}

	/**
	 * Starts the connection process, unless its UI is already up.
	 */
	public void startConnectionProcess() {
		// Posted to the main looper, so the state check and the dialog both run there, whatever
		// thread calls.
		handler.post(() -> {
			State current = stateManager.getCurrentState();
			// Only a hidden state starts the process. Otherwise a dialog is already up and the
			// call does nothing.
			if (current instanceof HiddenState) {
				show(((HiddenState) current).startConnectionProcess());
			}
		});
	}

	private void show(final State state) {
		final Dialog dialog;
		// State types 1 to 3 map to the three dialogs. Any other type shows nothing and ends the
		// chain.
		switch (state.getStateType()) {
		case 1:
			dialog = new UserChoice(context, (UserChoiceState) state).dialog;
			break;
		case 2:
			dialog = new ProcessingDialog(context, (ProcessingDialogState) state);
			break;
		case 3:
			dialog = new MessageDialog(context, (MessageDialogState) state);
			break;
		default:
			return;
		}
		// every dialog moves the state on before it is dismissed
		dialog.setOnDismissListener(d -> {
			// If dismissal leaves the same state current, no dialog follows. A new state gets its
			// own dialog, and the chain runs until a state of no listed type.
			State next = stateManager.getCurrentState();
			if (next != state) {
				show(next);
			}
		});
		dialog.show();
	}

	/**
	 * Battery and connect events change nothing in this UI.
	 */
	public void batteryUpdate(BatteryEvent event) {
	}

	public void connected(ControllerEvent event) {
	}

	// a link that dropped by itself brings up the unexpected-disconnect menu
	public void disconnected(DisconnectEvent event) {
		if (event.isUnexpected()) {
			handler.post(() -> {
				State current = stateManager.getCurrentState();
				if (current instanceof HiddenState) {
					show(((HiddenState) current).showMenuForUnexpectedDisconnect());
				}
			});
		}
	}
}
