/*
 * Receives button, joystick, battery and connection callbacks from an Ixrilia Controller and
 * forwards each as a PellatraIxriliaEvent to the PellatraInputModule singleton, tagged with the
 * controller's id. connect builds the Controller lazily, registers this object as its status,
 * button and joystick listener, and starts the connection through ControllerAndroidUi.
 * toggleConnection, disconnect and release act on the two flags connectionInProgress and
 * connectRequested. Joystick motion is sent raw and is also turned into direction presses and
 * releases by comparing each axis with the previous reading, while the connect and disconnect
 * callbacks take and drop the application's wake lock.
 */
package uk.co.pellatra.android;

import com.ixrilia.zc.Controller;
import com.ixrilia.zc.event.BatteryEvent;
import com.ixrilia.zc.event.ButtonEvent;
import com.ixrilia.zc.event.ControllerEvent;
import com.ixrilia.zc.event.DisconnectEvent;
import com.ixrilia.zc.event.IButtonListener;
import com.ixrilia.zc.event.IJoystickListener;
import com.ixrilia.zc.event.IStatusListener;
import com.ixrilia.zc.event.JoystickEvent;
import com.ixrilia.zc.ui.android.ControllerAndroidUi;
import com.ixrilia.zc.util.JoystickToButtonAdapter;


/**
 * Singleton bridge that turns Ixrilia controller callbacks into PellatraIxriliaEvents for the
 * input module. setApplication must be called before connect, and before any connection callbacks
 * arrive, since they use the application.
 */
public final class IxriliaController
        implements IButtonListener, IJoystickListener, IStatusListener
{
    /**
     * Created on the first getInstance call and kept from then on, since nothing resets it.
     */
    private static IxriliaController instance = null;

    /**
     * Set by setApplication. connect passes it to ControllerAndroidUi, and connected and
     * disconnected use it for the wake lock, so it must be set before either runs.
     */
    private PellatraApplication application;

    /**
     * Both are built together in connect. release clears controller but keeps controllerUi, so the
     * next connect sees a null controller and builds a new pair.
     */
    private Controller controller = null;
    private ControllerAndroidUi controllerUi = null;
    private JoystickToButtonAdapter joystickAdapter = null;

    /**
     * connectionInProgress is set whenever a connection process is started and is cleared by
     * toggleConnection or release; while it is set, disconnect does nothing. connectRequested is
     * set by connect, is cleared only by connected, and keeps toggleConnection from starting a
     * process.
     */
    private boolean connectionInProgress = false;
    private boolean connectRequested = false;

    /**
     * Previous axis readings, compared with each new reading to detect threshold crossings. Both
     * start at 0.
     */
    private float lastJoystickX = 0f;
    private float lastJoystickY = 0f;
    /**
     * Applied symmetrically: an axis counts as pushed at -60 or below and at 60 or above.
     */
    private float joystickThreshold = 60f;

    public static IxriliaController getInstance()
    {
        if (instance == null)
        {
            instance = new IxriliaController();
        }

        return instance;
    }

    public final void setApplication(PellatraApplication application)
    {
        this.application = application;
    }

    /**
     * Builds the controller only on the first call or after release, but starts the UI connection
     * process on every call. connectRequested is set first so that toggleConnection cannot start a
     * second process before connected arrives.
     */
    public final void connect()
    {
        this.connectRequested = true;

        if (controller == null)
        {
            controller = new Controller(1);
            controller.addStatusListener(this);
            controller.addButtonListener(this);
            controller.addJoystickListener(this);

            // Needs application, so setApplication must already have run.
            controllerUi = new ControllerAndroidUi(application, controller);
        }

        controllerUi.startConnectionProcess();
        connectionInProgress = true;
    }

    /**
     * Does nothing until connect has built the UI. It starts a process only when none is in
     * progress and no connect request is outstanding; otherwise it only clears
     * connectionInProgress and makes no call on the UI. For example, after connected, successive
     * calls alternate between clearing the flag and starting a process.
     */
    public final void toggleConnection()
    {
        if (controllerUi != null)
        {
            if (!connectionInProgress)
            {
                if (!connectRequested)
                {
                    controllerUi.startConnectionProcess();
                    connectionInProgress = true;

                    return;
                }
            }
            connectionInProgress = false;
        }
    }

    /**
     * Skipped before connect and while a connection process is marked in progress. Any exception
     * from the controller is swallowed, so the caller never sees a failure.
     */
    public final void disconnect()
    {
        if (!connectionInProgress)
        {
            if (controller != null)
            {
                try
                {
                    controller.disconnect();
                }
                catch (Exception exception) {}
            }
        }
    }

    /**
     * Unlike disconnect, it disconnects regardless of connectionInProgress and swallows errors. It
     * then drops the controller and clears the flag, but leaves connectRequested unchanged.
     */
    public final void release()
    {
        if (controller != null)
        {
            try
            {
                controller.disconnect();
            }
            catch (Exception exception) {}

            controller = null;
        }

        connectionInProgress = false;
    }

    /**
     * Game actions 1 to 8 map to up, down, left, right and buttons A to D, each sent with BUTTON
     * true; any other action is ignored. For example, action 5 from controller 2 sends
     * IXRILIA_BUTTON_A for id 2.
     */
    @Override
    public final void buttonPressed(ButtonEvent event)
    {
        switch (event.getButtonGameAction())
        {
            default:
                break;

            case 1:
                PellatraIxriliaEvent upEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_JOYSTICK_UP, event.getController().getId());
                upEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(upEvent);
                break;

            case 2:
                PellatraIxriliaEvent downEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_JOYSTICK_DOWN, event.getController().getId());
                downEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(downEvent);
                break;

            case 3:
                PellatraIxriliaEvent leftEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_JOYSTICK_LEFT, event.getController().getId());
                leftEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(leftEvent);
                break;

            case 4:
                PellatraIxriliaEvent rightEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_JOYSTICK_RIGHT, event.getController().getId());
                rightEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(rightEvent);
                break;

            case 5:
                PellatraIxriliaEvent buttonAEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_BUTTON_A, event.getController().getId());
                buttonAEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonAEvent);
                break;

            case 6:
                PellatraIxriliaEvent buttonBEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_BUTTON_B, event.getController().getId());
                buttonBEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonBEvent);
                break;

            case 7:
                PellatraIxriliaEvent buttonCEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_BUTTON_C, event.getController().getId());
                buttonCEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonCEvent);
                break;

            case 8:
                PellatraIxriliaEvent buttonDEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_BUTTON_D, event.getController().getId());
                buttonDEvent.BUTTON = true;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonDEvent);
                break;
        }
    }

    /**
     * Uses the same mapping as buttonPressed but sends BUTTON false. Actions outside 1 to 8 match
     * no case and send nothing.
     */
    @Override
    public final void buttonReleased(ButtonEvent event)
    {

        switch (event.getButtonGameAction())
        {
            case 1:
                PellatraIxriliaEvent upEvent = new PellatraIxriliaEvent
                        (PellatraIxriliaEvent.IXRILIA_JOYSTICK_UP, event.getController().getId());
                upEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(upEvent);
                break;

            case 2:
                PellatraIxriliaEvent downEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                        .IXRILIA_JOYSTICK_DOWN, event.getController().getId());
                downEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(downEvent);
                break;

            case 3:
                PellatraIxriliaEvent leftEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                        .IXRILIA_JOYSTICK_LEFT, event.getController().getId());
                leftEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(leftEvent);
                break;

            case 4:
                PellatraIxriliaEvent rightEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                        .IXRILIA_JOYSTICK_RIGHT, event.getController().getId());
                rightEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(rightEvent);
                break;

            case 5:
                PellatraIxriliaEvent buttonAEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                        .IXRILIA_BUTTON_A, event.getController().getId());
                buttonAEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonAEvent);
                break;

            case 6:
                PellatraIxriliaEvent buttonBEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                        .IXRILIA_BUTTON_B, event.getController().getId());
                buttonBEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonBEvent);
                break;

            case 7:
                PellatraIxriliaEvent buttonCEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                        .IXRILIA_BUTTON_C, event.getController().getId());
                buttonCEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonCEvent);
                break;

            case 8:
                PellatraIxriliaEvent buttonDEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                        .IXRILIA_BUTTON_D, event.getController().getId());
                buttonDEvent.BUTTON = false;
                PellatraInputModule.getInstance().ixriliaControllerEvent(buttonDEvent);
                break;
        }
    }

    @Override
    public final void batteryUpdate(BatteryEvent event)
    {
        // Passes the library's current battery level through unchanged in BATTERY_LEVEL.
        PellatraIxriliaEvent ixriliaEvent = new PellatraIxriliaEvent
                (PellatraIxriliaEvent.IXRILIA_BATTERY, event.getController().getId());
        ixriliaEvent.BATTERY_LEVEL = event.getCurrentLevel();
        PellatraInputModule.getInstance().ixriliaControllerEvent(ixriliaEvent);
    }

    @Override
    public final void connected(ControllerEvent event)
    {
        // Connects and disconnects share the IXRILIA_DISCONNECT event type, and IS_CONNECTED true
        // marks this one as a connect.
        PellatraIxriliaEvent ixriliaEvent = new PellatraIxriliaEvent
                (PellatraIxriliaEvent.IXRILIA_DISCONNECT, event.getController().getId());

        ixriliaEvent.IS_CONNECTED = true;
        ixriliaEvent.EXPECTED_DISCONNECT = false;
        PellatraInputModule.getInstance().ixriliaControllerEvent(ixriliaEvent);

        // Takes the wake lock that disconnected releases. Clearing connectRequested lets
        // toggleConnection start a process again.
        application.acquireWakeLock();
        this.connectRequested = false;
    }

    @Override
    public final void disconnected(DisconnectEvent event)
    {
        PellatraIxriliaEvent ixriliaEvent = new PellatraIxriliaEvent
                (PellatraIxriliaEvent.IXRILIA_DISCONNECT, event.getController().getId());

        ixriliaEvent.IS_CONNECTED = false;
        // isUnexpected is inverted, so a disconnect the library does not flag as unexpected
        // arrives with EXPECTED_DISCONNECT true.
        ixriliaEvent.EXPECTED_DISCONNECT = !event.isUnexpected();
        PellatraInputModule.getInstance().ixriliaControllerEvent(ixriliaEvent);

        application.releaseWakeLock();
    }

    @Override
    public final void joystickMoved(JoystickEvent event)
    {
        boolean buttonPressed = false;
        int extButton = -1;

        PellatraIxriliaEvent ixriliaEvent = new PellatraIxriliaEvent(PellatraIxriliaEvent
                .IXRILIA_JOYSTICK, event.getController().getId());

        float x = event.getX();
        float y = event.getY();

        // The raw position is always sent first, before any derived direction event.
        ixriliaEvent.JOYSTICK_X = x;
        ixriliaEvent.JOYSTICK_Y = y;
        PellatraInputModule.getInstance().ixriliaControllerEvent(ixriliaEvent);

        // Crossing the threshold on an axis is also reported as a direction button press or release
        if (x != lastJoystickX)
        {
            // Moving from above -60 to -60 or below presses LEFT, moving from below 60 to 60 or
            // above presses RIGHT, and leaving either zone releases that direction. For example,
            // 10 then -65 presses LEFT, and -65 then -30 releases it. The first matching branch
            // wins, so each axis yields at most one button event per call.
            if (lastJoystickX > -joystickThreshold && x <= -joystickThreshold)
            {
                buttonPressed = true;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_LEFT;
            }

            else if (lastJoystickX < joystickThreshold && x >= joystickThreshold)
            {
                buttonPressed = true;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_RIGHT;
            }

            else if (lastJoystickX <= -joystickThreshold && x > -joystickThreshold)
            {
                buttonPressed = false;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_LEFT;
            }

            else if (lastJoystickX >= joystickThreshold && x < joystickThreshold)
            {
                buttonPressed = false;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_RIGHT;
            }

            // -1 means no crossing happened on this axis, so no button event is sent.
            if (extButton != -1)
            {
                ixriliaEvent = new PellatraIxriliaEvent(extButton, event.getController().getId());
                ixriliaEvent.BUTTON = buttonPressed;
                PellatraInputModule.getInstance().ixriliaControllerEvent(ixriliaEvent);
            }
        }

        if (y != lastJoystickY)
        {
            // Reset so that a crossing found on X is not sent again for Y.
            buttonPressed = false;
            extButton = -1;

            // On Y, 60 or above maps to DOWN and -60 or below maps to UP, with the same press and
            // release rules as X. For example, 0 then 75 presses DOWN.
            if (lastJoystickY < joystickThreshold && y >= joystickThreshold)
            {
                buttonPressed = true;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_DOWN;
            }

            else if (lastJoystickY > -joystickThreshold && y <= -joystickThreshold)
            {
                buttonPressed = true;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_UP;
            }

            else if (lastJoystickY >= joystickThreshold && y < joystickThreshold)
            {
                buttonPressed = false;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_DOWN;
            }

            else if (lastJoystickY <= -joystickThreshold && y > -joystickThreshold)
            {
                buttonPressed = false;
                extButton = PellatraIxriliaEvent.IXRILIA_JOYSTICK_UP;
            }

            if (extButton != -1)
            {
                ixriliaEvent = new PellatraIxriliaEvent(extButton, event.getController().getId());
                ixriliaEvent.BUTTON = buttonPressed;
                PellatraInputModule.getInstance().ixriliaControllerEvent(ixriliaEvent);
            }
        }

        // Stored only after both axes are checked, so each comparison uses the previous call's
        // reading. Because both start at 0, a first X reading of 70 presses RIGHT.
        lastJoystickX = x;
        lastJoystickY = y;
    }
}
