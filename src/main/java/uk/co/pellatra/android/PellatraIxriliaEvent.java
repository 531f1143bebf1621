/*
 * Data holder for one Ixrilia controller event, tagged with the id of the controller it came from.
 */
package uk.co.pellatra.android;

/**
 * Carries one Ixrilia event to native code; EVENT_TYPE holds one of the constants below.
 */
public class PellatraIxriliaEvent {
    /**
     * Type codes run from 0 for battery through 10 for disconnect. There is a separate code for
     * each of four buttons and four joystick directions, plus one for the joystick as a whole.
     */
    public static int IXRILIA_BATTERY = 0;
    public static int IXRILIA_BUTTON_A = 1;
    public static int IXRILIA_BUTTON_B = 2;
    public static int IXRILIA_BUTTON_C = 3;
    public static int IXRILIA_BUTTON_D = 4;
    public static int IXRILIA_JOYSTICK_LEFT = 5;
    public static int IXRILIA_JOYSTICK_RIGHT = 6;
    public static int IXRILIA_JOYSTICK_UP = 7;
    public static int IXRILIA_JOYSTICK_DOWN = 8;
    public static int IXRILIA_JOYSTICK = 9;
    public static int IXRILIA_DISCONNECT = 10;

    public int EVENT_TYPE;
    public int IXRILIA_ID;

    public int BATTERY_LEVEL;
    public boolean BUTTON;
    public boolean IS_CONNECTED;
    public boolean EXPECTED_DISCONNECT;
    public float JOYSTICK_X;
    public float JOYSTICK_Y;

    /**
     * Sets neutral defaults: a battery level of 100, button released, connected, no expected
     * disconnect, and the joystick centred at 0, 0. A caller then overwrites only the fields its
     * event type uses.
     */
    public PellatraIxriliaEvent(int event, int pIxriliaId) {
        this.EVENT_TYPE = event;
        this.IXRILIA_ID = pIxriliaId;

        this.BATTERY_LEVEL = 100;
        this.BUTTON = false;
        this.IS_CONNECTED = true;
        this.EXPECTED_DISCONNECT = false;
        this.JOYSTICK_X = 0;
        this.JOYSTICK_Y = 0;
    }
}
