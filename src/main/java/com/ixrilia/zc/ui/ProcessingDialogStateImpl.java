/*
 * Runs one of four background jobs behind a processing dialog, chosen by the type given to the
 * constructor. start sets a title, a message, done to false and a fallback next state, then
 * launches a thread whose run performs the blocking work. The work overwrites the next state on
 * success or on a specific failure and always ends in setDone(true), which notifies any listener
 * so the UI can call next. Only the device-search job gets a cancel state, and that state is the
 * canceling job.
 */
package com.ixrilia.zc.ui;

import com.ixrilia.strings.LocalizedStrings;
import com.ixrilia.zc.Controller;
import com.ixrilia.zc.IDeviceSearch;
import com.ixrilia.zc.IProgressMonitor;
import com.ixrilia.zc.IStreamConnector;

import java.io.IOException;
import java.util.Vector;

// Processing types: 0 canceling device search, 1 connecting,
// 2 disconnecting, 3 searching for devices.
final class ProcessingDialogStateImpl
extends ProcessingDialogState
implements Runnable, IProgressMonitor
{

    private static final String threadName = ProcessingDialogStateImpl.class.getName();

    private int stateType;

    /**
     * Unknown types are rejected here, so run and start can only meet the four handled values.
     */
    public ProcessingDialogStateImpl(StateManager stateManager, int stateType) {
        super(stateManager);
        this.stateType = stateType;

        switch (stateType) {
            case 2: { initDisconnectingState(); break; }
            case 1: { initConnectingState(); break; }

            case 3: { initSearchingForDevicesState(); break; }
            case 0: { initCancelingDeviceSearchState(); break; }

            default: { throw new IllegalStateException(); }
        }
    }

    // nothing needs initializing
    final void initConnectingState() { }

    // nothing needs initializing
    final void initDisconnectingState() { }

    /**
     * This makes canCancel true for searching; the other three types leave it false.
     */
    final void initSearchingForDevicesState() {
        setCancelState(getStateManager().getCancelingDeviceSearchState());
    }

    protected final void initCancelingDeviceSearchState() { }

    public final void run() {

        switch (stateType) {
            case 2: { runDisconnectingState(); break; }
            case 1: { runConnectingState(); break; }

            case 3: { runSearchingForDevicesState(); break; }
            case 0: { runCancelingDeviceSearchState(); break; }

            default: { throw new IllegalStateException(); }
        }
    }

    protected final void runCancelingDeviceSearchState() {

        try {

            final IDeviceSearch deviceSearch = getStateManager().getDeviceSearch();
            deviceSearch.cancel();

            // Polls every 250 ms until the search reports it has stopped; interrupts are
            // swallowed, so the wait continues.
            while (deviceSearch.isSearching()) {

                try {
                    Thread.sleep(250L);
                } catch (final InterruptedException ex) {
                }
            }

        } catch (Throwable t) {

            System.err.println("Caught " + t.getClass().getName() + " while canceling device search :" + t.getMessage());
            t.printStackTrace();
        } finally {

            // Runs even after a failure, so the dialog can always advance to the hidden or menu
            // state chosen at start.
            setDone(true);
        }
    }

    private IStreamConnector connector;
    private State postFailState;

    protected final void runConnectingState() {

        try {

            final Controller controller = getStateManager().getController();

            try {

                // Recorded before connecting, so the attempt is known even when connect throws.
                getStateManager().setLastAttemptedConnection(connector);

                controller.connect(connector);
            } catch (SecurityException ex) {
                // Security and I/O failures carry their exception into the failure dialog; any
                // other throwable reaches the outer catch and gets one with a null cause.
                setNextState(getStateManager().getConnectionFailedMessageDialogState(ex, postFailState));
            } catch (IOException ex) {
                setNextState(getStateManager().getConnectionFailedMessageDialogState(ex, postFailState));
            }

            // Success is judged by the controller's state, not by connect returning, and on
            // success it replaces any failure state chosen earlier.
            if (controller.isConnected()) {

                // tell the manager who we connected to.
                getStateManager().setLastStreamConnector(connector);

                setNextState(getStateManager().getConnectionWorkedMessageDialogState());
            }
        } catch (Throwable t) {

            System.err.println("Caught " + t.getClass().getName() + " while connecting :" + t.getMessage());
            t.printStackTrace();

            setNextState(getStateManager().getConnectionFailedMessageDialogState(null, postFailState));

        } finally {

            setDone(true);
        }
    }

    protected final void runDisconnectingState() {

        try {

            final Controller controller = getStateManager().getController();

            controller.disconnect();

            // If the controller still reports connected, the disconnect-failed state set at start
            // stays as the next state.
            if (!controller.isConnected()) {
                setNextState(getStateManager().getDisconnectWorkedMessageDialogState());
            }
        } catch (Throwable t) {

            System.err.println("Caught " + t.getClass().getName() + " while disconnecting :" + t.getMessage());
            t.printStackTrace();
        } finally {

            setDone(true);
        }
    }

    protected final void runSearchingForDevicesState() {

        try {

            final IDeviceSearch deviceSearch = getStateManager().getDeviceSearch();
            try {

                // This object is handed to the search as its IProgressMonitor.
                deviceSearch.findDevices(this);

                final Vector deviceList = deviceSearch.getStreamConnectorList();
                // A null or empty list keeps the no-devices dialog, set at start, as the next
                // state.
                if ((deviceList != null) && (deviceList.size() > 0)) {
                    setNextState(getStateManager().getShowingDiscoveredDeviceListState());
                }

            } catch (SecurityException e) {
                setNextState(getStateManager().getDeviceSearchErrorMessageState(e));
            }
        } catch (Throwable t) {

            System.err.println("Caught " + t.getClass().getName() + " while searching for devices :" + t.getMessage());
            t.printStackTrace();
            setNextState(getStateManager().getDeviceSearchErrorMessageState(t));
        } finally {
            setDone(true);
        }
    }


    // Public so that other parties may update the message during this state.
    public final void setMessage(String message) {

        super.setMessage(message);
    }

    /**
     * Must be set before start, since startConnectingState builds its fallback failure state from
     * it.
     */
    final void setPostFailMessageStateConnectingState(State postFailMessageState) {
        this.postFailState = postFailMessageState;
    }

    /**
     * Must be set before start, since startConnectingState reads the connector's name for the
     * message.
     */
    final void setStreamConnectorConnectingState(IStreamConnector connector) {
        this.connector = connector;
    }

    /**
     * Replaces State.start; selecting by the same type as run keeps each job's setup paired with
     * its work.
     */
    protected final void start() {
        switch (stateType) {
            case 2: { startDisconnectingState(); break; }
            case 1: { startConnectingState(); break; }

            case 3: { startSearchingForDevicesState(); break; }
            case 0: { startCancelingDeviceSearchState(); break; }

            default: { throw new IllegalStateException(); }
        }
    }

    protected final void startCancelingDeviceSearchState() {

        // The flag set by HiddenState sends a flow begun from hidden back to hidden; otherwise
        // cancelling lands on the disconnected menu.
        if (getStateManager().getEnteredUiViaStartConnectionProcess()) {
            setNextState(getStateManager().getHiddenState());
        }
        else {
            setNextState(getStateManager().getMenuDisconnectedState());
        }

        setTitle(LocalizedStrings.getInstance().getString(0));
        super.setMessage(LocalizedStrings.getInstance().getString(8));

        // Done is cleared before the thread starts, so next rejects until the cancel loop
        // finishes.
        setDone(false);

        final Thread t = new Thread(this, threadName);
        t.start();
    }

    /**
     * Connect to the stream connector that this state knows about.
     */
    protected final void startConnectingState() {

        setDone(false);
        setTitle(LocalizedStrings.getInstance().getString(0));

        super.setMessage(LocalizedStrings.getInstance().formatString(10, new String[] { connector.getName() }));

        // Pessimistic default: unless runConnectingState sees a connected controller or records a
        // specific error, the dialog leads to this generic failure.
        setNextState(getStateManager().getConnectionFailedMessageDialogState(null, postFailState));

        new Thread(this, threadName).start();
    }

    /**
     * Disconnect from the current controller.
     */
    protected final void startDisconnectingState() {

        setDone(false);

        setTitle(LocalizedStrings.getInstance().getString(0));
        // The message names the connector last recorded by a successful connect.
        final IStreamConnector connector = getStateManager().getLastStreamConnector();
        super.setMessage(LocalizedStrings.getInstance().formatString(13, new String[] { connector.getName() }));

        setNextState(getStateManager().getDisconnectFailedMessageDialogState());

        new Thread(this, threadName).start();
    }

    protected final void startSearchingForDevicesState() {

        setDone(false);

        setTitle(LocalizedStrings.getInstance().getString(0));
        super.setMessage(LocalizedStrings.getInstance().getString(5));

        // Stays as the next state unless the search returns at least one device or fails.
        setNextState(getStateManager().getFoundNoDevicesDialogState());

        new Thread(this, threadName).start();
    }
}
