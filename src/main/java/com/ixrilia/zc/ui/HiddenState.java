/*
 * The idle state with no UI showing, from which the menu, an unexpected-disconnect message or the
 * connection flow is entered. Each entry records in the state manager whether it came through
 * startConnectionProcess. That flag later decides whether a cancelled device search returns here
 * or to the disconnected menu.
 */
package com.ixrilia.zc.ui;

public final class HiddenState
extends State
{

    HiddenState(StateManager stateManager) {
        super(0, stateManager); // state type 0: hidden
    }

    public final State showMenu() {

        getStateManager().setEnteredUiViaStartConnectionProcess(false);

        State targetState;
        if (getStateManager().getController().isConnected()) {
            targetState = getStateManager().getMenuConnectedState();
        }
        else {
            targetState = getStateManager().getMenuDisconnectedState();
        }

        return getStateManager().transition(this, targetState);
    }

    public final State showMenuForUnexpectedDisconnect() {

        // Clearing the flag means a device search cancelled later in this flow lands on the
        // disconnected menu rather than the hidden state.
        getStateManager().setEnteredUiViaStartConnectionProcess(false);

        final State targetState = getStateManager().getUnexpectedDisconnectMessageDialogState();

        return getStateManager().transition(this, targetState);
    }

    public final State startConnectionProcess() {

        /* set flag for logic to know whether we transition back to hidden state
         * afterwards, or to the menu
         */
        getStateManager().setEnteredUiViaStartConnectionProcess(true);

        State targetState;
        if (getStateManager().getController().isConnected()) {
            targetState = getStateManager().getMenuConnectedState();
        }
        else {
            // Only auto-connect if the user so wishes.
            if (getStateManager().isAutoConnectEnabled()) {
                // Auto-connect prefers a quick-connect list, then reconnecting to the last
                // connector, and only searches for devices when neither exists.
                if (getStateManager().hasQuickStreamConnectorList()) {
                    targetState = getStateManager().getShowingQuickConnectDeviceListState();
                }
                else if (getStateManager().hasLastStreamConnector()) {
                    targetState = getStateManager().getConnectingToLastState();
                }
                else {
                    targetState = getStateManager().getSearchingForDeviceState();
                }
            }
            else {
                // just stay hidden.
                targetState = getStateManager().getHiddenState();
            }
        }

        // When auto-connect is off, the target is the manager's hidden state, while the flag set
        // above stays true for later steps.
        return getStateManager().transition(this, targetState);
    }

}
