/*
 * Base for dialogs that show progress while work runs on another thread. One lock serializes
 * changes to the message, the done flag and the listener, so a listener attached late is
 * immediately replayed the current message and, if finished, the done signal. next is allowed only
 * after done and cancel only when a cancel state was set; both detach the listener before
 * transitioning.
 */
package com.ixrilia.zc.ui;

import com.ixrilia.strings.LocalizedStrings;

public abstract class ProcessingDialogState
extends State
{

    private volatile IProcessingDialogStateListener listener;
    /**
     * Volatile, so isDone and getMessage see the worker thread's writes without taking the lock.
     */
    private volatile boolean done;
    private volatile String message;
    private State nextState;
    private State cancelState;
    private final Object lock = new Object();

    ProcessingDialogState(StateManager stateManager) {
        super(2, stateManager); // state type 2: processing dialog
    }

    public boolean canCancel() { return (cancelState != null); }

    public State cancel() {
        synchronized (lock) {

            if (!canCancel()) {
                throw new IllegalStateException();
            }

            // Detaching first means a later setMessage or setDone from the worker no longer
            // reaches the dialog being left.
            setProcessingDialogStateListener(null);
            return getStateManager().transition(this, cancelState);
        }
    }

    public String getCancelCommandMessage() {
        return LocalizedStrings.getInstance().getString(17);
    }

    public String getMessage() { return message; }

    public boolean isDone() {
        return done;
    }


    public State next() {
        synchronized (lock) {

            if (!isDone()) { throw new IllegalStateException(); }

            // This can be set to null because the processing is done,
            // so we will never need to notify it again.
            setProcessingDialogStateListener(null);
            return getStateManager().transition(this, nextState);
        }
    }

    void setCancelState(State c) { this.cancelState = c; }


    void setDone(boolean in) {
        synchronized (lock) {

            this.done = in;
            // Only a change to done notifies the listener; setting false, as the start methods do,
            // stays silent.
            if (listener != null && in) {
                listener.processingDone(ProcessingDialogState.this);
            }
        }
    }

    void setMessage(String message) {
        synchronized (lock) {

            this.message = message;
            if (listener != null) {
                listener.messageUpdated(this, message);
            }
        }
    }

    void setNextState(State nextState) { this.nextState = nextState; }

    public void setProcessingDialogStateListener(IProcessingDialogStateListener listener) {
        synchronized (lock) {

            this.listener = listener;

            if (listener != null) {

                listener.messageUpdated(ProcessingDialogState.this, this.message);
                if (done) {
                    listener.processingDone(ProcessingDialogState.this);
                }
            }
        }
    }

}
