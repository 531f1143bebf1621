package com.ixrilia.zc.ui;

/**
 * Base for UI states; the state type integer tells callers which kind of dialog or view to show.
 */
public abstract class State {

    private StateManager stateManager;
    private int stateType;
    /**
     * Null means no title to display.
     */
    private String title = null;

    State(int stateType, StateManager stateManager) {
        this.stateType = stateType;
        this.stateManager = stateManager;
    }

    /** @return the state manager used to create and manage this state. */
    StateManager getStateManager() {
        return stateManager;
    }

    /** @return state type integer. */
    public int getStateType() { return stateType; }

    /** @return The title to be displayed with this state, if relevant,
     *          or null otherwise.
     */
    public final String getTitle() {
        return title;
    }

    void setTitle(String in) {
        title = in;
    }

    /** Subclasses may perform any necessary work when started. */
    void start() {}

}
