/*
 * Package code configures a message dialog's text, type, timeout and follow-on state through its
 * setters. The UI reads these values and calls dismiss, which transitions to whatever next state
 * was set last.
 */
package com.ixrilia.zc.ui;

import com.ixrilia.strings.LocalizedStrings;

public class MessageDialogState
extends State
{

    /**
     * Default timeout of two seconds, used unless setTimeoutMS replaces it.
     */
    private long timeoutMS = 2000L;
    private State nextState;
    private int dialogType;
    private String message;

    MessageDialogState(StateManager stateManager) {
        super(3, stateManager); // state type 3: message dialog
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getDismissCommandMessage() {
        return LocalizedStrings.getInstance().getString(16);
    }

    public String getMessage() {
        return message;
    }
    public long getTimeoutMS() { return timeoutMS; }

    void setDialogType(int dialogType) { this.dialogType = dialogType; }
    void setMessage(String message) { this.message = message; }
    void setNextState(State nextState) { this.nextState = nextState; }
    void setTimeoutMS(long timeoutMS) { this.timeoutMS = timeoutMS; }


    public State dismiss() {

        return getStateManager().transition(this, nextState);
    }
}
