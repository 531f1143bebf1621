package com.ixrilia.zc.ui;

/**
 * Listener for message updates and completion of a processing dialog state.
 */
public interface IProcessingDialogStateListener {
    void messageUpdated(ProcessingDialogState source, String message);

    void processingDone(ProcessingDialogState source);
}
