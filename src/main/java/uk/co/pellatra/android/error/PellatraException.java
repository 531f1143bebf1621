package uk.co.pellatra.android.error;

/**
 * Exception to be thrown by Pellatra classes.
 */
public final class PellatraException extends Exception {

    /**
     * Creates a new exception without any message or cause.
     */
    public PellatraException() {
    }
    
    
    /**
     * Creates a new exception with a specified error message.
     * 
     * @param message
     *            Text description of the failure.
     */
    public PellatraException(String message) {
        // Passes the message to Exception, so getMessage returns it; the cause stays null since no
        // constructor here accepts one.
        super(message);
    }
}
