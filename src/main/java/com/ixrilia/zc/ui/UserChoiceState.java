package com.ixrilia.zc.ui;

import com.ixrilia.strings.LocalizedStrings;

/**
 * A state that represents the state of choosing a choice, for example, from a list.
 */
public abstract class UserChoiceState extends State {

    /**
     * A null back state makes back() fail in transition with a NullPointerException.
     */
    private State backState;
    private String[] choiceList;

    /**
     * Constructs a user choice state that is a member or the state manager, when
     * given an existing state manager.
     * 
     * @condition <tt>stateManager != null</tt>
     * @param stateManager a state manager
     */
    UserChoiceState(StateManager stateManager) {
        // Passes kind 1 to the State base for every choice state.
        super(1, stateManager);
    }

    /**
     * back() goes through the manager's check, so it throws IllegalStateException if this state is
     * not current.
     */
    public State back() {
        State backState = this.backState;
        return getStateManager().transition(this, backState);
    }

    /**
     * Returns the message for the back command.
     * 
     * @return the message for the back command
     */
    public abstract String getBackCommandMessage();

    public String[] getChoiceList() {
        return choiceList;
    }

    /**
     * Returns the message for the select command.
     * 
     * @return the message for the select command
     */
    public String getSelectCommandMessage() {
        return LocalizedStrings.getInstance().getString(23);
    }

    public abstract State select(int index);

    /**
     * Sets the state to be used in a <tt>back</tt> operation.
     * 
     * @param backState the state to be used in a <tt>back</tt> operation
     */
    void setBackState(State backState) {
        this.backState = backState;
    }

    /**
     * Sets to the specified choice list.
     * 
     * @param choiceList a list of choices
     */
    void setChoiceList(String[] choiceList) {
        this.choiceList = choiceList;
    }
}
