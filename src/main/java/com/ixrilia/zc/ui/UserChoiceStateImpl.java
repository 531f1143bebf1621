package com.ixrilia.zc.ui;

import com.ixrilia.strings.LocalizedStrings;
import com.ixrilia.zc.IStreamConnector;

import java.util.Vector;

/**
 * Implements the user interface for choosing a supported device of interest from
 * a list of discovered devices and/or removing a currently used supported device
 * in order to connect another one.
 */
final class UserChoiceStateImpl extends UserChoiceState {

    /**
     * Fixed at construction; every dispatch below rejects values outside 0 to 3.
     */
    private int stateKind;

    /**
     * These flags are only ever set to true, never cleared, so once set they stay set on later
     * visits to the menu.
     */
    private boolean lastConnectionAvailable = false;
    private boolean quickConnectAvailable = false;

    /**
     * Constructs a user choice state that is a member of the state manager, when
     * given an existing state manager and state kind.
     * 
     * @condition <tt>stateManager != null</tt>
     * @param stateManager a state manager
     * @param stateKind 0 for the connected menu, 1 for the disconnected menu,
     *            2 for the discovered device list, 3 for the quick connect
     *            device list
     */
    protected UserChoiceStateImpl(StateManager stateManager, int stateKind) {
        super(stateManager);

        this.stateKind = stateKind;

        switch (stateKind) {
            case 0:
                initMenuConnectedState();
                break;
            case 1:
                initMenuDisconnectedState();
                break;
            case 2:
                initShowingDeviceListStates();
                break;
            case 3:
                initShowingDeviceListStates();
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Returns a <tt>String</tt> representation of this Ixrilia state, to be
     * put on the back command. For example, the message could be "exit", or
     * "cancel".
     * 
     * @return a <tt>String</tt> representation of this Ixrilia state, to be
     *         put on the back command
     */
    @Override
    public final String getBackCommandMessage() {
        String backCommandMessage;
        // The discovered list, or any entry not made through the connect process, uses one back
        // label; the other kinds use the alternative label.
        if (stateKind == 2
            || getStateManager().getEnteredUiViaStartConnectionProcess() == false) {
            backCommandMessage = LocalizedStrings.getInstance().getString(18);
        } else {
            backCommandMessage = LocalizedStrings.getInstance().getString(17);
        }
        return backCommandMessage;
    }

    /**
     * Returns the list of stream connectors that is shown when the state is any
     * of the device list showing kinds (discovered devices or quick connect
     * devices).
     * @return Vector containing the list of stream connectors.
     */
    protected final Vector getStreamConnectorListShowingDeviceListStates() {
        Vector streamConnectors;
        switch (stateKind) {
            case 2:
                streamConnectors = getStateManager().getDeviceSearch().getStreamConnectorList();
                break;
            case 3:
                streamConnectors = getStateManager().getQuickStreamConnectorList();
                break;
            default:
                throw new IllegalStateException();
        }
        return streamConnectors;
    }

    /**
     * Returns the specified stream connector that is shown when the state is 
     * one of the device list showing kinds.
     * 
     * @return IStreamConnector the stream connector corresponding to the list 
     *         choice whose index is specified
     */
    protected final IStreamConnector getStreamConnectorShowingDeviceListStates(int selectedChoiceIndex) {
        Vector streamConnectorList = getStreamConnectorListShowingDeviceListStates();
        // Rejects indexes outside 0 to size minus 1; with an empty list every index is rejected.
        if (selectedChoiceIndex < 0 || selectedChoiceIndex > streamConnectorList.size() - 1) {
            throw new IllegalArgumentException();
        }

        return (IStreamConnector) streamConnectorList.elementAt(selectedChoiceIndex);
    }

    /**
     * Initializes this state. This method should be invoked within a constructor.
     */
    protected final void initMenuConnectedState() {
        // Built during construction, which for the disconnected menu and list states can create
        // the disconnected menu as a side effect.
        setBackState(getStateManager().getHiddenState());
    }

    /**
     * Initializes this state. This method should be invoked within a constructor.
     */
    protected final void initMenuDisconnectedState() {
        setBackState(getStateManager().getHiddenState());
    }

    /**
     * Initializes this state. This method should be invoked within a constructor.
     */
    protected final void initShowingDeviceListStates() {
        setBackState(getStateManager().getMenuDisconnectedState());
    }

    @Override
    public final State select(int selectedChoiceIndex) {
        State nextState;
        switch (stateKind) {
            case 0:
                nextState = selectMenuConnectedState(selectedChoiceIndex);
                break;
            case 1:
                nextState = selectMenuDisconnectedState(selectedChoiceIndex);
                break;
            case 2:
                nextState = selectShowingDeviceListStates(selectedChoiceIndex);
                break;
            case 3:
                nextState = selectShowingDeviceListStates(selectedChoiceIndex);
                break;
            default:
                throw new IllegalStateException();
        }
        return nextState;
    }

    protected final State selectMenuConnectedState(int selectedChoiceIndex) {
        String[] choiceList = getChoiceList();
        if (selectedChoiceIndex < 0 || selectedChoiceIndex > choiceList.length - 1) {
            throw new IllegalArgumentException();
        }

        // The choice is matched by its localized label text, not by position, so labels must be
        // unique within the menu.
        String disconnectLabel = getChoiceList()[selectedChoiceIndex];
        String disconnect = LocalizedStrings.getInstance().getString(4);

        State nextState;
        if (disconnectLabel.equals(disconnect)) {
            nextState = getStateManager().getDisconnectingState();
        } else {
            // User selected 'enable auto connect' or 'disable auto-auto-connect'
            String autoConnectEnable = LocalizedStrings.getInstance().getString(20);

            // The label shown while auto-connect is on (string 20) turns it off, and string 19
            // turns it on.
            if (disconnectLabel.equals(autoConnectEnable)) {
                nextState = setAutoConnectEnabled(false, getStateManager().getMenuConnectedState());
            } else {
                String autoConnectDisable = LocalizedStrings.getInstance().getString(19);
                if (disconnectLabel.equals(autoConnectDisable)) {
                    nextState = setAutoConnectEnabled(true, getStateManager().getMenuConnectedState());
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }

        return getStateManager().transition(this, nextState);
    }

    public final State selectMenuDisconnectedState(int selectedChoiceIndex) {
        String[] choiceList = getChoiceList();
        if (selectedChoiceIndex < 0 || selectedChoiceIndex > choiceList.length - 1) {
            throw new IllegalArgumentException();
        }

        String choiceLabel = getChoiceList()[selectedChoiceIndex];
        String connectToLast = LocalizedStrings.getInstance().getString(1);
        String connectAgain = LocalizedStrings.getInstance().getString(24);
        String searchDevice = LocalizedStrings.getInstance().getString(3);

        State nextState;
        // Matching a label is not enough; the matching availability flag must also be set, or the
        // choice falls through to the next test.
        if (choiceLabel.equals(connectToLast) && lastConnectionAvailable) {
            nextState = getStateManager().getConnectingToLastState();
        } else if (choiceLabel.equals(connectAgain) && getStateManager().getConnectAttemptMade()) {
            nextState = getStateManager().getConnectingState(
                getStateManager().getLastAttemptedConnection(),
                getStateManager().getMenuDisconnectedState());
        } else if (choiceLabel.equals(LocalizedStrings.getInstance().getString(2))
            && quickConnectAvailable) {
            nextState = getStateManager().getShowingQuickConnectDeviceListState();
        } else if (choiceLabel.equals(searchDevice)) {
            nextState = getStateManager().getSearchingForDeviceState();
        } else {
            // User selected 'enable auto connect' or 'disable auto-auto-connect'
            String autoConnectEnable = LocalizedStrings.getInstance().getString(20);
            if (choiceLabel.equals(autoConnectEnable)) {
                nextState = setAutoConnectEnabled(false, getStateManager().getMenuDisconnectedState());
            } else {
                String autoConnectDisable = LocalizedStrings.getInstance().getString(19);
                if (choiceLabel.equals(autoConnectDisable)) {
                    nextState = setAutoConnectEnabled(true, getStateManager().getMenuDisconnectedState());
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }

        return getStateManager().transition(this, nextState);
    }

    public final State selectShowingDeviceListStates(int selectedChoiceIndex) {
        IStreamConnector choice = getStreamConnectorShowingDeviceListStates(selectedChoiceIndex);
        if (choice == null) {
            throw new IllegalArgumentException();
        }

        // Passing this state as the failure target returns the user to the same list after a
        // failed connect.
        State nextState = getStateManager().getConnectingState(choice, this);
        return getStateManager().transition(this, nextState);
    }

    /**
     * Saves the choice of user for auto-connect setting, and returns a message
     * dialog state with a message depending on whether user choose to enable
     * or disable auto-connect.
     * @param autoConnectEnabled true if auto-connect is enabled; false otherwise
     * @param nextState the state to go after the message is read
     * @return the message dialog state
     * @see StateManager#setAutoConnectEnabled(boolean)
     */
    protected final State setAutoConnectEnabled(boolean autoConnectEnabled, State nextState) {
        getStateManager().setAutoConnectEnabled(autoConnectEnabled);
        return getStateManager().getAutoConnectSettingChangedMessageState(
            autoConnectEnabled, nextState);
    }

    @Override
    protected final void start() {
        switch (stateKind) {
            case 0:
                startMenuConnectedState();
                break;
            case 1:
                startMenuDisconnectedState();
                break;
            case 2:
                startShowingDeviceListStates();
                break;
            case 3:
                startShowingDeviceListStates();
                break;
            default:
                throw new IllegalStateException();
        }
    }

    protected final void startMenuConnectedState() {
        setTitle(LocalizedStrings.getInstance().getString(0));
        updateChoiceListMenuConnectedState();
    }

    protected final void startMenuDisconnectedState() {
        setTitle(LocalizedStrings.getInstance().getString(0));
        updateChoiceListMenuDisconnectedState();
    }

    protected final void startShowingDeviceListStates() {
        setTitle(LocalizedStrings.getInstance().getString(0));
        updateChoiceListShowingDeviceListStates();
    }

    protected final void updateChoiceListMenuConnectedState() {
        String[] choiceLables = getChoiceList();

        // Reuses the existing array when its length already fits, so the array returned earlier by
        // getChoiceList is changed in place.
        if (choiceLables == null || choiceLables.length != 2) {
            choiceLables = new String[2];
        }

        choiceLables[0] = LocalizedStrings.getInstance().getString(4);
        if (getStateManager().isAutoConnectEnabled()) {
            choiceLables[1] = LocalizedStrings.getInstance().getString(20);
        } else {
            choiceLables[1] = LocalizedStrings.getInstance().getString(19);
        }

        setChoiceList(choiceLables);
    }

    protected final void updateChoiceListMenuDisconnectedState() {
        int expectedLen;
        lastConnectionAvailable = false;
        // A connect attempt in this cycle takes priority over the stored last connector; both take
        // the same first slot.
        if (getStateManager().getConnectAttemptMade()) {
            // For example, one attempt made plus a quick list gives 3 + 1 = 4 labels: connect
            // again, quick connect, search, auto-connect toggle.
            expectedLen = 3;
        } else if (getStateManager().hasLastStreamConnector()) {
            lastConnectionAvailable = true;
            expectedLen = 3;
        } else {
            expectedLen = 2;
        }

        quickConnectAvailable = getStateManager().hasQuickStreamConnectorList();
        if (quickConnectAvailable) {
            expectedLen += 1;
        }

        String[] choiceLabels = getChoiceList();

        if (choiceLabels == null || choiceLabels.length != expectedLen) {
            choiceLabels = new String[expectedLen];
        }

        int index = 0;
        // The fill order must match the length counted above, or the array is overrun or left with
        // null entries.
        if (getStateManager().getConnectAttemptMade()) {
            choiceLabels[index++] = LocalizedStrings.getInstance().getString(24);
        } else if (lastConnectionAvailable) {
            choiceLabels[index++] = LocalizedStrings.getInstance().getString(1);
        }

        if (quickConnectAvailable) {
            choiceLabels[index++] = LocalizedStrings.getInstance().getString(2);
        }

        choiceLabels[index++] = LocalizedStrings.getInstance().getString(3);
        if (getStateManager().isAutoConnectEnabled()) {
            choiceLabels[index++] = LocalizedStrings.getInstance().getString(20);
        } else {
            choiceLabels[index++] = LocalizedStrings.getInstance().getString(19);
        }

        setChoiceList(choiceLabels);
    }

    protected final void updateChoiceListShowingDeviceListStates() {
        Vector streamConnectors = getStreamConnectorListShowingDeviceListStates();

        // Built fresh on every start, so the labels follow the current list and index i in the
        // labels matches element i of the list.
        String[] choiceLabels = new String[streamConnectors.size()];

        for (int i = 0; i < choiceLabels.length; i++) {
            choiceLabels[i] = ((IStreamConnector) streamConnectors.elementAt(i)).getName();
        }

        setChoiceList(choiceLabels);
    }
}
