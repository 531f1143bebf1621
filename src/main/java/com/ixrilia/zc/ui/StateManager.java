package com.ixrilia.zc.ui;

import com.ixrilia.strings.LocalizedStrings;
import com.ixrilia.zc.Controller;
import com.ixrilia.zc.DeviceFactory;
import com.ixrilia.zc.IDeviceSearch;
import com.ixrilia.zc.IStorage;
import com.ixrilia.zc.IStreamConnector;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A state manager.
 */
public final class StateManager {

    /**
     * One manager per controller, kept for the life of the class; entries are never removed, so a
     * controller object stays reachable once a manager has been made for it.
     */
    private static Hashtable managersByController = new Hashtable(1);

    /**
     * Returns the state manager for the specified controller. If no state
     * manager has been created for the controller, this method creates it.
     * 
     * @param controller the logical model for a Ixrilia Controller; must not
     *            be null
     * @return the state manager for the specified controller
     * @throws NullPointerException if <tt>controller</tt> is null
     */
    public static StateManager getStateManager(Controller controller) {
        // Check-then-put is not synchronized, so two threads asking for the same new controller
        // could each build a manager and the later put wins.
        StateManager stateManager = (StateManager) managersByController.get(controller);
        if (stateManager == null) {
            stateManager = new StateManager(controller);
            managersByController.put(controller, stateManager);
        }
        return stateManager;
    }

    /**
     * Returns the state manager for the specified controller. If no state
     * manager has been created for the controller, this method creates it. The
     * STorage object will be used for storing the Bluetooth stream connectors 
     * that are chosen by user.
     * 
     * @param controller the logical model for a Ixrilia Controller; must not
     *            be null
     * @param storage the storage mechanism for storing the Bluetooth stream 
     * connectors; if null, no quick connect settings will be provided to user
     * @return the state manager for the specified controller
     * @throws NullPointerException if <tt>controller</tt> is null
     */
    public static StateManager getStateManager(Controller controller, IStorage storage) {
        // When a manager already exists for the controller, the supplied storage is ignored; only
        // the first call for a controller decides whether storage is used.
        StateManager stateManager = (StateManager) managersByController.get(controller);
        if (stateManager == null) {
            stateManager = new StateManager(controller, storage);
            managersByController.put(controller, stateManager);
        }
        return stateManager;
    }

    private IDeviceSearch deviceSearch;

    /**
     * Starts true and is only changed through setEnteredUiViaStartConnectionProcess; it decides
     * which back label the menus show.
     */
    private boolean enteredUiViaStartConnectionProcess = true;
    private State currentState;
    private Controller controller;

    private ProcessingDialogStateImpl disconnectingState;
    private ProcessingDialogStateImpl connectingState;
    /**
     * Non-null means at least one connect attempt was made in the current UI cycle; it is cleared
     * whenever the entry mode is set.
     */
    private IStreamConnector lastAttemptedConnection = null;
    private UserChoiceStateImpl showingDiscoveredDeviceListState;
    private UserChoiceStateImpl showingQuickConnectDeviceListState;
    private ProcessingDialogStateImpl searchingForDeviceState;
    private ProcessingDialogStateImpl cancelingDeviceSearchState;
    private UserChoiceStateImpl menuConnectedState;
    private UserChoiceStateImpl menuDisconnectedState;
    private HiddenState hiddenState;

    /**
     * Stores the user choice for auto-connect feature if a persistant storage
     * is not supplied.
     */
    private boolean autoConnectEnabled = true;

    /**
     * Stores the last connection if a persistnat storage is not supplied.
     */
    private IStreamConnector lastStreamConnector = null;

    private IStorage storage;

    /**
     * Set by setLastStreamConnector when that call turned auto-connect back on, so the success
     * dialog can chain the extra notice.
     */
    private boolean autoConnectTriggered = false;

    private StateManager(Controller controller) {
        this(controller, null);
    }

    /**
     * Creates a new <code>StateManager</code> instance for the supplied 
     * Controller. The StateManager controls the navigation between ixrilia 
     * states on a single Controller.
     * 
     * @param controller the Controller upon which this <code>StateManager</code>
     *            object will operate
     * @param storage the storage mechanism for storing the Bluetooth stream 
     * connectors; if null, no quick connect settings will be provided to user
     */
    private StateManager(Controller controller, IStorage storage) {
        this.controller = controller;
        this.storage = storage;
        // The hidden state must exist before the first transition, since the initial transition
        // starts it and makes it current.
        hiddenState = (HiddenState) getHiddenState();

        // Passing null as the current state satisfies transition's check because currentState is
        // still null at this point.
        transition(null, hiddenState);
    }

    /**
     * Returns an informational dialog state that is shown after auto-connect
     * has been enabled automatically.
     * 
     * @return the state
     */
    private State getAutoConnectAutoEnableMessageDialogState() {
        MessageDialogState state = new MessageDialogState(this);
        // A timeout of -1 is used by every dialog that waits for the user; the success dialogs use
        // 2000 ms instead.
        state.setTimeoutMS(-1L);
        state.setDialogType(0);
        state.setTitle(LocalizedStrings.getInstance().getString(0));
        state.setMessage(LocalizedStrings.getInstance().getString(21));
        state.setNextState(getHiddenState());
        return state;
    }

    /**
     * Returns the message dialog state corresponding to auto-connect setting
     * change.
     * @param autoConnect true if auto-connect is enabled; false otherwise
     * @param next the state to go after the message has been read
     * @return the message dialog state
     */
    final State getAutoConnectSettingChangedMessageState(boolean autoConnect, State next) {
        String message;
        if (autoConnect) {
            message = LocalizedStrings.getInstance().getString(21);
        } else {
            message = LocalizedStrings.getInstance().getString(22);
        }

        return getCustomMessageDialogState(message, next);
    }

    final State getCancelingDeviceSearchState() {
        if (cancelingDeviceSearchState == null) {
            // The processing and menu states are created lazily and reused, so repeated requests
            // return the same object with its settings updated.
            cancelingDeviceSearchState = new ProcessingDialogStateImpl(this, 0);
        }
        return cancelingDeviceSearchState;
    }

    /**
     * Returns true if the user has made a connect attempt(s) in the current UI
     * control cycle; false otherwise.
     * 
     * @return whether the user has made one or more connect attempts in the
     *         current control cycle
     */
    final boolean getConnectAttemptMade() {
        return lastAttemptedConnection != null;
    }

    final State getConnectingState(IStreamConnector source, State stateOnFailure) {
        if (connectingState == null) {
            connectingState = new ProcessingDialogStateImpl(this, 1);
        }
        // The shared connecting state is reconfigured on every call, so the failure target and
        // connector from an earlier request are overwritten.
        connectingState.setPostFailMessageStateConnectingState(stateOnFailure);
        connectingState.setStreamConnectorConnectingState(source);
        return connectingState;
    }

    final State getConnectingToLastState() {
        IStreamConnector source = getLastStreamConnector();
        State stateOnFail = getMenuDisconnectedState();
        return getConnectingState(source, stateOnFail);
    }

    final State getConnectionFailedMessageDialogState(Throwable e, State nextState) {
        MessageDialogState state = new MessageDialogState(this);
        state.setTimeoutMS(-1L);
        state.setDialogType(1);
        state.setTitle(LocalizedStrings.getInstance().getString(0));
        String message;
        // A SecurityException gets its own message; every other failure shares one generic
        // message.
        if (e instanceof SecurityException) {
            message = LocalizedStrings.getInstance().getString(27);
        } else {
            message = LocalizedStrings.getInstance().getString(12);
        }
        state.setMessage(message);
        state.setNextState(nextState);
        return state;
    }

    final State getConnectionWorkedMessageDialogState() {
        MessageDialogState state = new MessageDialogState(this);
        state.setTimeoutMS(2000L);
        state.setDialogType(0);
        state.setTitle(LocalizedStrings.getInstance().getString(0));

        // Assumes a last connector has already been recorded; if none exists, getName throws a
        // NullPointerException.
        IStreamConnector lastStreamConnector = getLastStreamConnector();
        String[] args = {
            lastStreamConnector.getName()
        };
        String message = LocalizedStrings.getInstance().formatString(11, args);
        state.setMessage(message);

        // Chains the auto-enable notice only when the most recent setLastStreamConnector call
        // re-enabled auto-connect.
        if (autoConnectTriggered) {
            state.setNextState(getAutoConnectAutoEnableMessageDialogState());
        } else {
            state.setNextState(getHiddenState());
        }
        return state;
    }

    final Controller getController() {
        return controller;
    }

    public final String getControllerMenuName() {
        return LocalizedStrings.getInstance().getString(0);
    }

    public final State getCurrentState() {
        return currentState;
    }

    /**
     * Gets the message dialog state with the specified message. The message
     * dialog is initialized as an informational dialog with the specified
     * message.
     * 
     * @param message the message shown in the dialog
     * @param nextState the state to go after the message has been read
     * @return the message dialog state
     */
    final State getCustomMessageDialogState(String message, State nextState) {
        MessageDialogState state = new MessageDialogState(this);
        state.setTimeoutMS(-1L);
        state.setDialogType(0);
        state.setTitle(LocalizedStrings.getInstance().getString(0));
        state.setMessage(message);
        state.setNextState(nextState);
        return state;
    }

    final IDeviceSearch getDeviceSearch() {
        if (deviceSearch == null) {
            deviceSearch = DeviceFactory.getDeviceSearch();
        }
        return deviceSearch;
    }

    final State getDeviceSearchErrorMessageState(Throwable e) {
        MessageDialogState state = new MessageDialogState(this);
        state.setTimeoutMS(-1L);
        state.setDialogType(1);
        state.setTitle(LocalizedStrings.getInstance().getString(0));
        state.setNextState(getMenuDisconnectedState());
        String message;
        if (e instanceof SecurityException) {
            message = LocalizedStrings.getInstance().getString(26);
        } else {
            message = LocalizedStrings.getInstance().getString(25);
        }
        state.setMessage(message);
        return state;
    }

    final State getDisconnectFailedMessageDialogState() {
        MessageDialogState state = new MessageDialogState(this);
        state.setTimeoutMS(-1L);
        state.setDialogType(1);
        state.setTitle(LocalizedStrings.getInstance().getString(0));
        state.setMessage(LocalizedStrings.getInstance().getString(15));
        state.setNextState(getMenuConnectedState());
        return state;
    }

    final State getDisconnectWorkedMessageDialogState() {
        MessageDialogState state = new MessageDialogState(this);
        state.setTimeoutMS(2000L);
        state.setDialogType(0);
        state.setTitle(LocalizedStrings.getInstance().getString(0));

        // As with the connect success dialog, a null last connector here throws a
        // NullPointerException.
        IStreamConnector lastStreamConnector = getLastStreamConnector();
        String[] args = {
            lastStreamConnector.getName()
        };
        String message = LocalizedStrings.getInstance().formatString(14, args);
        state.setMessage(message);

        state.setNextState(getMenuDisconnectedState());
        return state;
    }

    final State getDisconnectingState() {
        if (disconnectingState == null) {
            disconnectingState = new ProcessingDialogStateImpl(this, 2);
        }
        return disconnectingState;
    }

    /**
     * Returns true if this user interface state manager was started via the
     * user's connect choice; false otherwise.
     * 
     * @return whether this user interface state manager was started via the
     *         user's connect choice
     */
    final boolean getEnteredUiViaStartConnectionProcess() {
        return enteredUiViaStartConnectionProcess;
    }

    final State getFoundNoDevicesDialogState() {
        MessageDialogState state = new MessageDialogState(this);
        state.setTimeoutMS(-1L);
        state.setDialogType(1);
        state.setTitle(LocalizedStrings.getInstance().getString(0));
        state.setMessage(LocalizedStrings.getInstance().getString(9));
        state.setNextState(getMenuDisconnectedState());
        return state;
    }

    final State getHiddenState() {
        if (hiddenState == null) {
            hiddenState = new HiddenState(this);
        }
        return hiddenState;
    }

    final IStreamConnector getLastAttemptedConnection() {
        return lastAttemptedConnection;
    }

    final IStreamConnector getLastStreamConnector() {
        IStreamConnector lastStreamConnector;
        if (storage != null) {
            // With storage, the last connector is kept per controller id; without it, one
            // in-memory value serves this manager.
            lastStreamConnector = storage.getLastStreamConnector(controller.getId());
        } else {
            lastStreamConnector = this.lastStreamConnector;
        }
        return lastStreamConnector;
    }

    final State getMenuConnectedState() {
        if (menuConnectedState == null) {
            menuConnectedState = new UserChoiceStateImpl(this, 0);
        }
        return menuConnectedState;
    }

    final State getMenuDisconnectedState() {
        if (menuDisconnectedState == null) {
            menuDisconnectedState = new UserChoiceStateImpl(this, 1);
        }
        return menuDisconnectedState;
    }

    final Vector getQuickStreamConnectorList() {
        Vector list = null;

        // Returns null rather than an empty list when there is no storage;
        // hasQuickStreamConnectorList treats both as no quick list.
        if (storage != null) {
            list = storage.getQuickStreamConnectorList();
        }

        return list;
    }

    final State getSearchingForDeviceState() {
        if (searchingForDeviceState == null) {
            searchingForDeviceState = new ProcessingDialogStateImpl(this, 3);
        }
        return searchingForDeviceState;
    }

    final State getShowingDiscoveredDeviceListState() {
        if (showingDiscoveredDeviceListState == null) {
            showingDiscoveredDeviceListState = new UserChoiceStateImpl(this, 2);
        }
        return showingDiscoveredDeviceListState;
    }

    final State getShowingQuickConnectDeviceListState() {
        if (showingQuickConnectDeviceListState == null) {
            showingQuickConnectDeviceListState = new UserChoiceStateImpl(this, 3);
        }
        return showingQuickConnectDeviceListState;
    }

    /**
     * Returns the message dialog state corresponding to an unexpected disconnect
     * operation.
     * @return the state
     */
    final State getUnexpectedDisconnectMessageDialogState() {
        String message = LocalizedStrings.getInstance().getString(30);
        return getCustomMessageDialogState(message, getMenuDisconnectedState());
    }

    final boolean hasLastStreamConnector() {
        return getLastStreamConnector() != null;
    }

    final boolean hasQuickStreamConnectorList() {
        Vector list = getQuickStreamConnectorList();
        return list != null && list.size() > 0;
    }

    /**
     * Returns the user's auto-connect choice, taken either from the persistent
     * storage or from the temporary user choice.
     * @return true if the user's preference is enabling the auto-connect
     * feature; false otherwise
     * @see #setAutoConnectEnabled(boolean)
     * @see #autoConnectEnabled
     */
    public final boolean isAutoConnectEnabled() {
        boolean enabled;
        if (storage != null) {
            enabled = storage.isAutoConnectEnabled();
        } else {
            enabled = autoConnectEnabled;
        }
        return enabled;
    }

    /**
     * Stores the user's auto-connect choice in the persistent storage if one
     * was supplied, otherwise keeps it temporarily in memory.
     * @param enabled true to enable the auto-connect feature; false otherwise
     */
    public final void setAutoConnectEnabled(boolean enabled) {
        if (storage != null) {
            storage.setAutoConnectEnabled(enabled);
        } else {
            autoConnectEnabled = enabled;
        }
    }

    /**
     * @see #enteredUiViaStartConnectionProcess
     */
    final void setEnteredUiViaStartConnectionProcess(boolean enteredUiViaStartConnectionProcess) {
        this.enteredUiViaStartConnectionProcess = enteredUiViaStartConnectionProcess;
        // Nulling the lastAttemptedConnection indicates that when first showing
        //  the "quick connect" menu, no attemp has ever been made during this UI
        //  control cycle (from showing the menu to disappearing the menu).
        lastAttemptedConnection = null;
    }

    final void setLastAttemptedConnection(IStreamConnector lastAttemptedConnection) {
        this.lastAttemptedConnection = lastAttemptedConnection;
    }

    final void setLastStreamConnector(IStreamConnector lastStreamConnector) {
        IStreamConnector last;
        if (storage != null) {
            // Reads the previous connector before overwriting it, because the comparison below
            // needs the old value.
            last = storage.getLastStreamConnector(controller.getId());
            storage.setLastStreamConnector(controller.getId(), lastStreamConnector);
        } else {
            last = this.lastStreamConnector;
            this.lastStreamConnector = lastStreamConnector;
        }

        // Cleared on every call, so the flag reflects only the latest stored connection.
        autoConnectTriggered = false;
        // If auto-connect is disabled, it is enabled again when the connection
        // was made to a different device than the previous one
        if (!isAutoConnectEnabled()) {
            try {
                if (false) { throw (IOException) null; }
                // A null previous connector counts as a different device, so the first connection
                // after auto-connect was disabled always re-enables it. A null new connector with
                // a non-null previous one throws a NullPointerException here.
                if (last == null
                    || !last.getUri().equalsIgnoreCase(lastStreamConnector.getUri())) {
                    setAutoConnectEnabled(true);
                    autoConnectTriggered = true;
                }
            } catch (IOException e) {
                // ok, do nothing
            }
        }
    }

    /**
     * Switches from the <tt>current</tt> state to the <tt>next</tt> state.
     * 
     * @param current the state that is being transitioned from
     * @param next the state that is being transitioned to
     * @return the <tt>next</tt> state
     * @throws IllegalStateException if <tt>current</tt> state is not a valid
     *             state for invoking this method
     * @throws NullPointerException if <tt>next</tt> state is null
     */
    final State transition(State current, State next) {
        // Only the state that is current may hand over control; this rejects transitions requested
        // by stale or inactive states.
        if (current != currentState) {
            throw new IllegalStateException();
        }

        // The next state is started before it becomes current, so while start() runs,
        // getCurrentState still returns the old state.
        next.start();
        currentState = next;

        return next;
    }
}
