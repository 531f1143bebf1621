/*
 * Turns Android key and motion events from one input device, identified by its Android device id,
 * into button and joystick events on a Controller. Key codes pass through a per-adapter table to
 * button indexes, and axis values are dead-zoned and scaled into the -128..127 range. connect()
 * needs setController first and rejects an id already used by a registered adapter. It then builds
 * a Configuration from a HidEventConfigure matched by device name, or from "default", or from
 * built-in defaults, and registers itself with the shared adapter manager. A static receiver for
 * USB detach and Bluetooth ACL disconnect broadcasts kicks a Disconnector, which asks each
 * registered adapter whether its device id still exists. JoystickInfo pairs a HidJoystick with a
 * joystick index and does the per-axis maths.
 */
package com.ixrilia.zc;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrilia.app.ApplicationHolder;
import com.ixrilia.zc.hid.android.HidButton;
import com.ixrilia.zc.hid.android.HidEventAdapterManager;
import com.ixrilia.zc.hid.android.HidEventConfigure;
import com.ixrilia.zc.hid.android.HidEventConfigureManager;
import com.ixrilia.zc.hid.android.HidJoystick;
import com.ixrilia.zc.hid.android.IHidEventAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

class AndroidHidEventAdapter extends EventAdapter implements IHidEventAdapter {

    static final String TAG = AndroidHidEventAdapter.class.getSimpleName();

    /**
     * Reads a public static int constant of KeyEvent by name through reflection, so a constant
     * missing at runtime does not fail class loading. The result is 0 below SDK 12 or when the
     * lookup throws (the stack trace is printed). Every unresolved constant therefore lands on
     * keyCodeTable index 0 in setDefaultZKeyCodeTable, and the last assignment there wins.
     */
    private static int KeyEvent_get(String key) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 12) {
            try {
                Field f = KeyEvent.class.getField(key);
                result = f.getInt(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Each gamepad key code is resolved once, when the class initialises.
     */
    static final int buttonAKeyCode = KeyEvent_get("KEYCODE_BUTTON_A");
    static final int buttonBKeyCode = KeyEvent_get("KEYCODE_BUTTON_B");
    static final int buttonCKeyCode = KeyEvent_get("KEYCODE_BUTTON_C");
    static final int buttonXKeyCode = KeyEvent_get("KEYCODE_BUTTON_X");
    static final int buttonYKeyCode = KeyEvent_get("KEYCODE_BUTTON_Y");
    static final int buttonZKeyCode = KeyEvent_get("KEYCODE_BUTTON_Z");
    static final int buttonL1KeyCode = KeyEvent_get("KEYCODE_BUTTON_L1");
    static final int buttonR1KeyCode = KeyEvent_get("KEYCODE_BUTTON_R1");
    static final int buttonL2KeyCode = KeyEvent_get("KEYCODE_BUTTON_L2");
    static final int buttonR2KeyCode = KeyEvent_get("KEYCODE_BUTTON_R2");
    static final int thumbLKeyCode = KeyEvent_get("KEYCODE_BUTTON_THUMBL");
    static final int thumbRKeyCode = KeyEvent_get("KEYCODE_BUTTON_THUMBR");
    static final int startKeyCode = KeyEvent_get("KEYCODE_BUTTON_START");
    static final int selectKeyCode = KeyEvent_get("KEYCODE_BUTTON_SELECT");
    static final int modeKeyCode = KeyEvent_get("KEYCODE_BUTTON_MODE");
    static final int button1KeyCode = KeyEvent_get("KEYCODE_BUTTON_1");
    static final int button2KeyCode = KeyEvent_get("KEYCODE_BUTTON_2");
    static final int button3KeyCode = KeyEvent_get("KEYCODE_BUTTON_3");
    static final int button4KeyCode = KeyEvent_get("KEYCODE_BUTTON_4");
    static final int button5KeyCode = KeyEvent_get("KEYCODE_BUTTON_5");
    static final int button6KeyCode = KeyEvent_get("KEYCODE_BUTTON_6");
    static final int button7KeyCode = KeyEvent_get("KEYCODE_BUTTON_7");
    static final int button8KeyCode = KeyEvent_get("KEYCODE_BUTTON_8");
    static final int button9KeyCode = KeyEvent_get("KEYCODE_BUTTON_9");
    static final int button10KeyCode = KeyEvent_get("KEYCODE_BUTTON_10");
    static final int button11KeyCode = KeyEvent_get("KEYCODE_BUTTON_11");
    static final int button12KeyCode = KeyEvent_get("KEYCODE_BUTTON_12");
    static final int button13KeyCode = KeyEvent_get("KEYCODE_BUTTON_13");
    static final int button14KeyCode = KeyEvent_get("KEYCODE_BUTTON_14");
    static final int button15KeyCode = KeyEvent_get("KEYCODE_BUTTON_15");
    static final int button16KeyCode = KeyEvent_get("KEYCODE_BUTTON_16");

    private static final Logger LOG = Logger.getLogger(TAG);

    static {
        // Routes records to the global logger; a null level makes this logger inherit its parent's
        // level.
        LOG.setParent(Logger.getLogger("global"));
        LOG.setLevel(null); // use parent's level
    }

    /**
     * The singleton must be an AndroidHidEventAdapterManagerImpl, or class initialisation fails
     * with ClassCastException. Its adapter list is the lock shared by connect and Disconnector.
     */
    static final AndroidHidEventAdapterManagerImpl adapterManager =
            (AndroidHidEventAdapterManagerImpl) HidEventAdapterManager.getInstance();
    /**
     * Bound to the main looper; Disconnector posts its delayed retries here.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    static final Disconnector disconnector = new Disconnector();

    static {
        // watch for detached USB devices and dropped Bluetooth links
        if (Build.VERSION.SDK_INT >= 12) {
            // This runs once per process, at class initialisation, and only when ApplicationHolder
            // already holds an Application; otherwise no detach broadcast reaches the
            // Disconnector.
            LOG.info("<stinit>");
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            Application application = ApplicationHolder.getApplication();
            if (application != null) {
                application.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Log.i(getClass().getSimpleName(), "onReceive:" + intent.getAction());
                        // Either broadcast resets the retry budget and checks all adapters at
                        // once, on the thread that delivers the broadcast.
                        disconnector.kick();
                    }
                }, filter);
            }
        }
    }

    /**
     * Null until connect; connect always replaces it, with either configured joysticks or ones
     * derived from the device's motion ranges. When it is null, onGenericMotionEvent reports the
     * raw X/Y as joystick 0.
     */
    private Vector joystickInfoList = null;

    /**
     * Holds the press state per button index: 1 while held, 0 otherwise. Every button index used
     * must be below 253; the unmapped marker 254 never reaches this array.
     */
    private final byte keyDownStates[] = new byte[253];

    private Controller controller;

    private final String name;
    private final String uri;

    private final int id;

    private boolean connected;

    private HidEventConfigure hidConfigure;

    /**
     * This adapter's own key map, rebuilt on every connect. The value 254 marks an unmapped key.
     */
    private final short[] keyCodeTable = new short[KeyEvent.getMaxKeyCode() + 1];

    /**
     * Fails fast with IllegalArgumentException when the id is not among the current input devices;
     * the uri is derived from the id.
     */
    AndroidHidEventAdapter(int id, String name) {
        LOG.info("<init> " + id + "," + name);
        throwIfIdNotExist(id);
        uri = "hid://gamepad/" + id;
        this.id = id;
        this.name = name;
    }

    /**
     * Used by createInstance. It skips the existence check, so a missing device shows up only in
     * connect, as an IOException.
     */
    private AndroidHidEventAdapter(String uri, int id, String name) {
        this.uri = uri;
        this.id = id;
        this.name = name;
    }

    /**
     * Returns the first entry whose X or Y axis id equals the given axis, or null. Used to attach
     * an axis to the joystick already created for its partner axis.
     */
    private JoystickInfo _searchJoystickInfoList(int id) {
        Iterator it = joystickInfoList.iterator();
        JoystickInfo js;
        while (it.hasNext()) {
            js = (JoystickInfo) it.next();
            if (js.getXAxisId() == id || js.getYAxisId() == id) {
                return js;
            }
        }
        return null;
    }

    /**
     * Scans the ranges for the pair axisx/axisy and reports whether either was found. An axisx
     * match sets X info on the entry that already owns axisy; if there is none, or axisy is -1, it
     * creates a new JoystickInfo with this index. An axisy match is handled the same way. Example:
     * X then Y: X creates joystick "index" holding X, then Y finds that entry through its X id and
     * sets Y on it. One joystick results, whatever the order.
     */
    private boolean _searchMotionRanges(int index, List ranges, int axisx, int axisy) {
        boolean result = false;
        Iterator it = ranges.iterator();
        InputDeviceZC.MotionRangeZC mrx = null;
        InputDeviceZC.MotionRangeZC mry = null;
        while (it.hasNext()) {
            InputDeviceZC.MotionRangeZC mr = (InputDeviceZC.MotionRangeZC) it.next();
            if (mr.getAxis() == axisx) {
                result = true;
                mrx = mr;
                if (axisy != -1) {
                    JoystickInfo ji = _searchJoystickInfoList(axisy);
                    if (ji != null) {
                        ji.getHidJoystick().setXaxisInfo(mr.getAxis(), mr.getMax(), mr.getMin(), mr.getFlat());
                    } else {

                        HidJoystick hj = new HidJoystick();
                        hj.setXaxisInfo(mr.getAxis(), mr.getMax(), mr.getMin(), mr.getFlat());
                        JoystickInfo hjj = new JoystickInfo(index, hj);
                        joystickInfoList.add(hjj);
                    }
                } else {
                    HidJoystick hj = new HidJoystick();
                    hj.setXaxisInfo(mr.getAxis(), mr.getMax(), mr.getMin(), mr.getFlat());
                    JoystickInfo hjj = new JoystickInfo(index, hj);
                    joystickInfoList.add(hjj);
                }
            } else if (mr.getAxis() == axisy) {
                result = true;
                mry = mr;
                if (axisx != -1) {
                    JoystickInfo ji = _searchJoystickInfoList(axisx);
                    if (ji != null) {
                        ji.getHidJoystick().setYaxisInfo(mr.getAxis(), mr.getMax(), mr.getMin(), mr.getFlat());
                    } else {

                        HidJoystick hj = new HidJoystick();
                        hj.setYaxisInfo(mr.getAxis(), mr.getMax(), mr.getMin(), mr.getFlat());
                        JoystickInfo hjj = new JoystickInfo(index, hj);
                        joystickInfoList.add(hjj);
                    }
                } else {

                    HidJoystick hj = new HidJoystick();
                    hj.setYaxisInfo(mr.getAxis(), mr.getMax(), mr.getMin(), mr.getFlat());
                    JoystickInfo hjj = new JoystickInfo(index, hj);
                    joystickInfoList.add(hjj);
                }
            }
        }
        // Matched ranges are removed only after the loop, since removing while iterating would
        // throw ConcurrentModificationException. setDefaultJoystickConf turns what is left into
        // one-axis joysticks.
        if (mrx != null) {
            ranges.remove(mrx);
        }
        if (mry != null) {
            ranges.remove(mry);
        }
        return result;
    }

    /**
     * Linear scan over the ids currently reported by InputDeviceZC.
     */
    private static boolean checkIdExist(int id) {
        boolean found = false;
        int[] dids = InputDeviceZC.getDeviceIds();
        for (int did : dids) {
            if (did == id) {
                found = true;
                break;
            }
        }
        return found;
    }

    static IStreamConnector createInstance(String uri, String name) {
        LOG.info("createInstance() " + uri + "," + name);
        if (!uri.startsWith("hid://gamepad/")) {
            return null;
        }
        int id = Integer.valueOf(uri.substring("hid://gamepad/".length()));
        return new AndroidHidEventAdapter(uri, id, name);
    }

    /**
     * Marks every Android key code as unmapped before a map is filled, so keys left over from an
     * earlier configuration do not survive a reconnect.
     */
    private void initZKeyCodeTable() {
        for (int i = 0, size = keyCodeTable.length; i < size; i++) {
            keyCodeTable[i] = 254;
        }
    }

    /**
     * Sets the game action code and label of one button slot.
     */
    private static void setButtonCodeAndLabel(Configuration conf, int index, int code, String label) {
        conf.setButtonGameAction(index, code);
        conf.setButtonLabel(index, label);
    }

    private void setDefaultButtonConf(Configuration conf) {
        // 39 slots; the slot indexes here are the values that setDefaultZKeyCodeTable stores. For
        // example, KEYCODE_DPAD_UP maps to 8, the slot labelled "UP" with game action 1.
        conf.setButtonCount(39);
        // 0-22
        setButtonCodeAndLabel(conf, 0, 5, "A");
        setButtonCodeAndLabel(conf, 1, 6, "B");
        setButtonCodeAndLabel(conf, 2, 7, "C");
        setButtonCodeAndLabel(conf, 3, 8, "D");
        setButtonCodeAndLabel(conf, 4, 9, "E");
        setButtonCodeAndLabel(conf, 5, 10, "F");
        setButtonCodeAndLabel(conf, 6, 11, "G");
        setButtonCodeAndLabel(conf, 7, 12, "H");
        setButtonCodeAndLabel(conf, 8, 1, "UP");
        setButtonCodeAndLabel(conf, 9, 2, "DOWN");
        setButtonCodeAndLabel(conf, 10, 3, "LEFT");
        setButtonCodeAndLabel(conf, 11, 4, "RIGHT");
        setButtonCodeAndLabel(conf, 12, 31, "CENTER");
        setButtonCodeAndLabel(conf, 13, 102, "L1");
        setButtonCodeAndLabel(conf, 14, 103, "R1");
        setButtonCodeAndLabel(conf, 15, 104, "L2");
        setButtonCodeAndLabel(conf, 16, 105, "R2");
        setButtonCodeAndLabel(conf, 17, 106, "THUMBL");
        setButtonCodeAndLabel(conf, 18, 107, "THUMBR");
        setButtonCodeAndLabel(conf, 19, 108, "START");
        setButtonCodeAndLabel(conf, 20, 109, "SELECT");
        setButtonCodeAndLabel(conf, 21, 110, "MODE");
        setButtonCodeAndLabel(conf, 22, 111, "POWER");
        // 23-38
        setButtonCodeAndLabel(conf, 23, 188, "1");
        setButtonCodeAndLabel(conf, 24, 189, "2");
        setButtonCodeAndLabel(conf, 25, 190, "3");
        setButtonCodeAndLabel(conf, 26, 191, "4");
        setButtonCodeAndLabel(conf, 27, 192, "5");
        setButtonCodeAndLabel(conf, 28, 193, "6");
        setButtonCodeAndLabel(conf, 29, 194, "7");
        setButtonCodeAndLabel(conf, 30, 195, "8");
        setButtonCodeAndLabel(conf, 31, 196, "9");
        setButtonCodeAndLabel(conf, 32, 197, "10");
        setButtonCodeAndLabel(conf, 33, 198, "11");
        setButtonCodeAndLabel(conf, 34, 199, "12");
        setButtonCodeAndLabel(conf, 35, 200, "13");
        setButtonCodeAndLabel(conf, 36, 201, "14");
        setButtonCodeAndLabel(conf, 37, 202, "15");
        setButtonCodeAndLabel(conf, 38, 203, "16");
    }

    /**
     * Joystick ids are given in this order: X/Y, Z/RZ, UNNAMED1/UNNAMED2, left trigger alone,
     * right trigger alone, then every leftover range alone. The index advances only on a match, so
     * ids stay contiguous. Example: ranges X, Y, Z, RZ and one other axis give X/Y=0, Z/RZ=1 and
     * the other axis=2, for a count of 3.
     */
    private void setDefaultJoystickConf(Configuration conf, InputDeviceZC device) {
        int index = 0;
        // _searchMotionRanges removes matched entries from this list object, so the loop below
        // sees only the unmatched ranges.
        List ranges = device.getMotionRanges();
        joystickInfoList = new Vector();
        if (_searchMotionRanges(index, ranges, MotionEventZC.AXIS_X, MotionEventZC.AXIS_Y)) {
            index++;
        }
        if (_searchMotionRanges(index, ranges, MotionEventZC.AXIS_Z, MotionEventZC.AXIS_RZ)) {
            index++;
        }
        if (_searchMotionRanges(index, ranges, MotionEventZC.AXIS_UNNAMED1, MotionEventZC.AXIS_UNNAMED2)) {
            index++;
        }
        if (_searchMotionRanges(index, ranges, MotionEventZC.AXIS_LEFT_TRIGGER, -1)) {
            index++;
        }
        if (_searchMotionRanges(index, ranges, MotionEventZC.AXIS_RIGHT_TRIGGER, -1)) {
            index++;
        }
        Iterator it = ranges.iterator();

        InputDeviceZC.MotionRangeZC mr;
        while (it.hasNext()) {
            mr = (InputDeviceZC.MotionRangeZC) it.next();

            // The leftover axis becomes the X axis; the -1 and zeros fill the second axis's slots.
            HidJoystick hj = new HidJoystick(mr.getAxis(), mr.getMax(), mr.getMin(), mr.getFlat(), -1, 0, 0, 0);

            JoystickInfo hjj = new JoystickInfo(index, hj);

            joystickInfoList.add(hjj);
            index++;

        }
        conf.setJoystickCount(index);
    }

    /**
     * Maps D-pad keys to slots 8-12, gamepad keys to 0-21 and numbered buttons to 23-38, to match
     * setDefaultButtonConf.
     */
    private void setDefaultZKeyCodeTable() {
        // init
        initZKeyCodeTable();

        // DPAD
        keyCodeTable[KeyEvent.KEYCODE_DPAD_UP] = 8;
        keyCodeTable[KeyEvent.KEYCODE_DPAD_DOWN] = 9;
        keyCodeTable[KeyEvent.KEYCODE_DPAD_LEFT] = 10;
        keyCodeTable[KeyEvent.KEYCODE_DPAD_RIGHT] = 11;
        keyCodeTable[KeyEvent.KEYCODE_DPAD_CENTER] = 12;
        // Controller
        keyCodeTable[buttonAKeyCode] = 0;
        keyCodeTable[buttonBKeyCode] = 1;
        keyCodeTable[buttonCKeyCode] = 4;
        keyCodeTable[buttonXKeyCode] = 2;
        keyCodeTable[buttonYKeyCode] = 3;
        keyCodeTable[buttonZKeyCode] = 5;
        keyCodeTable[buttonL1KeyCode] = 13;
        keyCodeTable[buttonR1KeyCode] = 14;
        keyCodeTable[buttonL2KeyCode] = 15;
        keyCodeTable[buttonR2KeyCode] = 16;
        keyCodeTable[thumbLKeyCode] = 17;
        keyCodeTable[thumbRKeyCode] = 18;
        keyCodeTable[startKeyCode] = 19;
        keyCodeTable[selectKeyCode] = 20;
        keyCodeTable[modeKeyCode] = 21;

        keyCodeTable[button1KeyCode] = 23;
        keyCodeTable[button2KeyCode] = 24;
        keyCodeTable[button3KeyCode] = 25;
        keyCodeTable[button4KeyCode] = 26;
        keyCodeTable[button5KeyCode] = 27;
        keyCodeTable[button6KeyCode] = 28;
        keyCodeTable[button7KeyCode] = 29;
        keyCodeTable[button8KeyCode] = 30;
        keyCodeTable[button9KeyCode] = 31;
        keyCodeTable[button10KeyCode] = 32;
        keyCodeTable[button11KeyCode] = 33;
        keyCodeTable[button12KeyCode] = 34;
        keyCodeTable[button13KeyCode] = 35;
        keyCodeTable[button14KeyCode] = 36;
        keyCodeTable[button15KeyCode] = 37;
        keyCodeTable[button16KeyCode] = 38;
    }

    private static void throwIfIdNotExist(int idToCheck) {
        if (!checkIdExist(idToCheck)) {
            throw new IllegalArgumentException("device not found for id:" + idToCheck);
        }
    }

    /**
     * Builds and publishes the configuration. Nothing is registered until the very end, so any
     * exception thrown before that leaves the adapter disconnected.
     */
    public void connect() throws IOException {

        LOG.info("connect() " + uri + ", " + id + ", " + name);

        if (controller == null) {
            throw new IllegalStateException("must set controller before connecting");
        }

        // Holds the manager's list as a lock while scanning it. Any registered adapter with the
        // same id causes a rejection, this adapter included, so calling connect twice without
        // disconnect throws.
        synchronized (adapterManager.getAdapters()) {
            List adapters = adapterManager.getAdapters();
            for (Object element : adapters) {
                IHidEventAdapter adapter = (IHidEventAdapter) element;
                if (adapter instanceof AndroidHidEventAdapter) {
                    if (((AndroidHidEventAdapter) adapter).id == id) {
                        throw new IOException("id(" + id + ") is using");
                    }
                }
            }
        }

        InputDeviceZC device = InputDeviceZC.getDevice(id);
        if (device == null) {
            throw new IOException("device not found for id:" + id);
        }

        String deviceName = device.getName();

        // A failed default load is only logged; the name lookup below still runs.
        boolean succ = HidEventConfigureManager.loadDefaultConfiguration();
        if (!succ) {
            Log.w(TAG, "loadDefaultConfigureation() return false.");
        }
        // get Configure for model
        hidConfigure = HidEventConfigureManager.findForInputDeviceName(deviceName);

        if (hidConfigure == null) {
            hidConfigure = HidEventConfigureManager.findForInputDeviceName("default");
        }

        Configuration conf = new Configuration();

        // set conf part
        if (hidConfigure != null) {
            // if not null
            Log.i(TAG, "Found Setting " + hidConfigure.getInputDeviceNameSet());
            // A non-empty button list overrides both the slots and the key map. Entry i becomes
            // slot i and keyCodeTable[androidKeyCode] = i. A key code outside the table throws
            // ArrayIndexOutOfBoundsException, and when two entries share a key code the later one
            // wins.
            if (hidConfigure.getButtonList() != null && hidConfigure.getButtonList().size() > 0) {
                Log.i(TAG, "ButtonList size = " + hidConfigure.getButtonList().size() + " > 0");
                conf.setButtonCount(hidConfigure.getButtonList().size());
                // set button definition
                List buttonList = hidConfigure.getButtonList();
                initZKeyCodeTable();
                for (short i = 0; i < buttonList.size(); i++) {
                    HidButton hidButton = (HidButton) buttonList.get(i);
                    conf.setButtonGameAction(i, hidButton.getButtonCode());
                    conf.setButtonLabel(i, hidButton.getLabel());
                    keyCodeTable[hidButton.getAndroidKeyCode()] = i;
                }
            } else {
                Log.i(TAG, "ButtonList is null or empty");
                // set to default
                setDefaultZKeyCodeTable();
                setDefaultButtonConf(conf);
            }

            // Buttons and joysticks fall back on their own, so a configuration may supply only one
            // of the two.
            if (hidConfigure.getJoystickList() != null && hidConfigure.getJoystickList().size() > 0) {
                Log.i(TAG, "JoystickList size = " + hidConfigure.getJoystickList().size() + " > 0");
                joystickInfoList = new Vector();
                List joysticklist = hidConfigure.getJoystickList();
                // set joystick definition
                for (short i = 0; i < joysticklist.size(); i++) {
                    HidJoystick hj = (HidJoystick) joysticklist.get(i);
                    joystickInfoList.add(new JoystickInfo(i, hj));
                }
                conf.setJoystickCount(hidConfigure.getJoystickList().size());
            } else {
                Log.i(TAG, "JoystickList is null or empty");
                // set to default
                setDefaultJoystickConf(conf, device);
            }
        } else {
            Log.i(TAG, "Not found configuration.");
            // set to default
            setDefaultZKeyCodeTable();
            setDefaultButtonConf(conf);
            setDefaultJoystickConf(conf, device);
        }

        conf.setModelName(deviceName);

        // 8 bits per sample matches the -128..127 scaling in onGenericMotionEvent.
        for (int i = conf.getJoystickCount() - 1; i >= 0; i--) {
            // Bit Per Sample
            conf.setJoystickBitsPerSample(i, 8);
        }
        conf.setPlatformId(61440);
        conf.setModelId(0);
        String libver = Controller.getLibraryVersion();
        // The library version must have at least three dot-separated integers. Example: "2.1.0"
        // gives firmware 2, 1 and 0. Fewer parts, or parts that are not numbers, make connect
        // throw.
        String[] libver_array = libver.split("\\.");
        conf.setFirmwareVersionMajor(Integer.valueOf(libver_array[0]));
        conf.setFirmwareVersionMinor(Integer.valueOf(libver_array[1]));
        conf.setFirmwareVersionRevision(Integer.valueOf(libver_array[2]));
        conf.setProtocolVersionMajor(1);
        conf.setProtocolVersionMinor(2);
        conf.setProtocolVersionRevision(1);
        conf.setMaximumBatteryLevel(65535);
        conf.setWarningBatteryLevel(0);
        conf.setMinimumBatteryLevel(0);

        // The adapter is marked connected and added to the manager before the connection event
        // fires, so it is already in the list when listeners run.
        controller.setConfiguration(conf);
        connected = true;
        adapterManager.addHidEventAdapter(this);
        controller.fire_connectionEvent(conf);
    }

    /**
     * Does nothing unless connected, so repeated calls are harmless. It clears the controller, so
     * setController must be called again before another connect.
     */
    public void disconnect() {
        LOG.fine("disconnect() isConnected=" + connected);
        if (connected) {
            adapterManager.removeHidEventAdapter(this);
            connected = false;
            controller.fire_disconnectionEvent();
            controller = null;
        }
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns true, after disconnecting, when the device id is no longer present; returns false
     * while the device is still listed.
     */
    boolean notifyUsbDeviceDetached() {
        LOG.fine("notifyUsbDeviceDetached() id=" + id);
        boolean detach = true;
        if (checkIdExist(id)) {
            detach = false;
        } else {
            disconnect();
        }
        return detach;
    }

    /**
     * Claims every event from this device, even when no joystick value changed. Positive values
     * are scaled by 127 and negative ones by 128, so -1..1 maps onto -128..127. Example: 0.5 gives
     * 63 and -0.5 gives -64.
     */
    public boolean onGenericMotionEvent(MotionEvent evt) {
        boolean ret = false;
        if (id == evt.getDeviceId()) {
            if (joystickInfoList != null) {
                JoystickInfo ji;
                Iterator it = joystickInfoList.iterator();
                while (it.hasNext()) {
                    ji = (JoystickInfo) it.next();

                    // Only joysticks whose dead-zoned position differs from the last one fire. The
                    // get calls below update that last position.
                    if (ji.isMyMotionContainedInMotionEvent(evt)) {
                        float x = ji.getXFromMotionEvent(evt);
                        float y = ji.getYFromMotionEvent(evt);
                        if (x > 0) {
                            x *= 127f;
                        } else {
                            x *= 128f;
                        }
                        if (y > 0) {
                            y *= 127f;
                        } else {
                            y *= 128f;
                        }

                        // A side whose HidJoystick min or max is 0 reports 0 as its limit;
                        // otherwise the limits are -128 and 127.
                        controller.fire_joystickMoved(ji.getId(), (int) x, (int) y, (int) (ji.getXmin() * 128f),
                                (int) (ji.getXmax() * Byte.MAX_VALUE), (int) (ji.getYmin() * 128f),
                                (int) (ji.getYmax() * Byte.MAX_VALUE));
                    }
                }
            } else {
                // no setting.
                float x = evt.getX();
                float y = evt.getY();
                if (x > 0) {
                    x *= 127f;
                } else {
                    x *= 128f;
                }
                if (y > 0) {
                    y *= 127f;
                } else {
                    y *= 128f;
                }
                controller.fire_joystickMoved(0, (int) x, (int) y, -128, 127, -128, 127);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * keyCode must be below the table length. Unmapped keys return false so other handlers can
     * take them. Auto-repeat downs for a held button are consumed without firing again.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (id == event.getDeviceId()) {
            int k = keyCodeTable[keyCode];
            if (k != 254) {
                if (keyDownStates[k] == 0) {
                    keyDownStates[k] = 1;
                    controller.fire_buttonPressed(k);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * A release with no recorded press is consumed but not fired, which keeps the press and
     * release events paired.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (id == event.getDeviceId()) {
            int k = keyCodeTable[keyCode];
            if (k != 254) {
                if (keyDownStates[k] == 1) {
                    keyDownStates[k] = 0;
                    controller.fire_buttonReleased(k);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * This adapter only pushes events through the Controller; stream reads and writes are
     * unsupported.
     */
    public byte[] read(byte[] data) {
        throw new UnsupportedOperationException();
    }

    public void setAsyncReadListener(IAsyncReadListener listener) throws IOException {
        throw new java.io.IOException();
    }

    void setController(Controller controller) {
        this.controller = controller;
    }

    /**
     * Always false, matching setAsyncReadListener, which always throws.
     */
    public boolean supportsAsyncReading() {
        LOG.info("supportsAsyncReading()");
        return false;
    }

    public String toString() {
        return this.getClass().getSimpleName() + "[" + uri + "," + name + "]";
    }

    public void write(byte[] data) {
        throw new UnsupportedOperationException();
    }

    /**
     * Polls the registered adapters after a detach broadcast, since the device may still be listed
     * when the broadcast arrives.
     */
    static class Disconnector implements Runnable {
        private int tryCount;

        /**
         * Taken once, at class initialisation; it is the same list object that connect locks.
         */
        private final List adapters = AndroidHidEventAdapter.adapterManager.getAdapters();

        /**
         * Resets the budget to 5 retries and runs the first check at once on the caller's thread.
         */
        public void kick() {
            tryCount = 5;
            this.run();
        }

        /**
         * Stops when no adapter is registered or when any adapter detached. Otherwise it reposts
         * itself every 250 ms, up to five more times, about 1.25 s in all.
         */
        public void run() {
            boolean detached = false;
            synchronized (adapters) {
                if (adapters.size() == 0) {
                    return;
                }
                IHidEventAdapter adapter;
                // A copy, since a detached adapter removes itself from the list.
                Iterator it = new ArrayList(adapters).iterator();
                while (it.hasNext()) {
                    adapter = (IHidEventAdapter) it.next();
                    if (adapter instanceof AndroidHidEventAdapter) {
                        detached |= ((AndroidHidEventAdapter) adapter).notifyUsbDeviceDetached();
                    }
                }
            }
            if (!detached && tryCount > 0) {
                Log.d(AndroidHidEventAdapter.TAG, "tring to disconnect. trycnt=" + tryCount);
                tryCount--;
                AndroidHidEventAdapter.mainHandler.postDelayed(this, 250);
            }
        }
    }

    /**
     * Belongs to one joystick; its id is the index passed to fire_joystickMoved.
     */
    static class JoystickInfo {
        private final HidJoystick hidJoystick;

        private final int id;

        /**
         * The last dead-zoned, unnormalised axis values. The get methods set them and
         * isMyMotionContainedInMotionEvent compares against them.
         */
        float lastXValue = 0.0f;
        float lastYValue = 0.0f;

        public JoystickInfo(int index, HidJoystick joystick) {
            hidJoystick = joystick;
            id = index;
        }

        HidJoystick getHidJoystick() {
            return hidJoystick;
        }

        int getId() {
            return id;
        }

        int getXAxisId() {
            return hidJoystick.getXaxisId();
        }

        /**
         * Stage one: values within ±flat become 0, and larger ones move toward zero by flat. Stage
         * two: divide by (-min - |flat|) for negatives or (max - |flat|) for positives and clamp
         * to ±1; a side with no positive span gives 0. Example: max 1, flat 0.1, raw 0.55 → 0.45 →
         * 0.5. Raw 0.05 gives 0.
         */
        float getXFromMotionEvent(MotionEvent motionEv) {
            float axisValue = MotionEventZC.getAxisValue(motionEv, hidJoystick.getXaxisId());
            if (axisValue < 0) {
                if (axisValue < -hidJoystick.getFlatX()) {
                    axisValue += hidJoystick.getFlatX();
                } else {
                    axisValue = 0f;
                }
            } else if (axisValue > hidJoystick.getFlatX()) {
                axisValue -= hidJoystick.getFlatX();
            } else {
                axisValue = 0f;
            }
            lastXValue = axisValue;
            if (axisValue < 0) {
                if (hidJoystick.getMinX() < 0 && -hidJoystick.getMinX() - Math.abs(hidJoystick.getFlatX()) > 0) {
                    axisValue *= (1.0f) / (-hidJoystick.getMinX() - Math.abs(hidJoystick.getFlatX()));
                    if (axisValue < -1f) {
                        axisValue = -1f;
                    }
                } else {
                    axisValue = 0f;
                }
            } else if (axisValue > 0) {
                if (hidJoystick.getMaxX() > 0 && hidJoystick.getMaxX() - Math.abs(hidJoystick.getFlatX()) > 0) {
                    axisValue *= (1.0f) / (hidJoystick.getMaxX() - Math.abs(hidJoystick.getFlatX()));
                    if (axisValue > 1f) {
                        axisValue = 1f;
                    }
                } else {
                    axisValue = 0f;
                }
            }
            return axisValue;
        }

        /**
         * Only tells whether the positive side exists (1) or not (0); onGenericMotionEvent scales
         * it to 127.
         */
        float getXmax() {
            return hidJoystick.getMaxX() != 0 ? 1f : 0f;
        }

        /**
         * Returns -1 when the negative side exists, else 0; scaled to -128 by the caller.
         */
        float getXmin() {
            return hidJoystick.getMinX() != 0 ? -1f : 0f;
        }

        int getYAxisId() {
            return hidJoystick.getYaxisId();
        }

        /**
         * Same two stages as the X version, using the Y axis id, flat, min and max.
         */
        float getYFromMotionEvent(MotionEvent motionEv) {
            float axisValue = MotionEventZC.getAxisValue(motionEv, hidJoystick.getYaxisId());

            if (axisValue < 0) {
                if (axisValue < -hidJoystick.getFlatY()) {
                    axisValue += hidJoystick.getFlatY();
                } else {
                    axisValue = 0f;
                }
            } else if (axisValue > hidJoystick.getFlatY()) {
                axisValue -= hidJoystick.getFlatY();
            } else {
                axisValue = 0f;
            }
            lastYValue = axisValue;
            if (axisValue < 0) {
                if (hidJoystick.getMinY() < 0 && -hidJoystick.getMinY() - Math.abs(hidJoystick.getFlatY()) > 0) {
                    axisValue *= (1.0f) / (-hidJoystick.getMinY() - Math.abs(hidJoystick.getFlatY()));
                    if (axisValue < -1f) {
                        axisValue = -1f;
                    }
                } else {
                    axisValue = 0f;
                }
            } else if (axisValue > 0) {
                if (hidJoystick.getMaxY() > 0 && hidJoystick.getMaxY() - Math.abs(hidJoystick.getFlatY()) > 0) {
                    axisValue *= (1.0f) / (hidJoystick.getMaxY() - Math.abs(hidJoystick.getFlatY()));
                    if (axisValue > 1f) {
                        axisValue = 1f;
                    }
                } else {
                    axisValue = 0f;
                }
            }
            return axisValue;
        }

        float getYmax() {
            return hidJoystick.getMaxY() != 0 ? 1f : 0f;
        }

        float getYmin() {
            return hidJoystick.getMinY() != 0 ? -1f : 0f;
        }

        /**
         * Applies the same dead zone to both axes without storing anything. It returns true when
         * either result differs from the last stored value. Example: with flat 0.1, raw 0.08
         * becomes 0, which equals the initial 0, so a resting stick never fires.
         */
        boolean isMyMotionContainedInMotionEvent(MotionEvent motionEv) {
            float xv = MotionEventZC.getAxisValue(motionEv, hidJoystick.getXaxisId());
            if (xv < 0) {
                if (xv < -hidJoystick.getFlatX()) {
                    xv += hidJoystick.getFlatX();
                } else {
                    xv = 0f;
                }
            } else if (xv > hidJoystick.getFlatX()) {
                xv -= hidJoystick.getFlatX();
            } else {
                xv = 0f;
            }
            float yv = MotionEventZC.getAxisValue(motionEv, hidJoystick.getYaxisId());
            if (yv < 0) {
                if (yv < -hidJoystick.getFlatY()) {
                    yv += hidJoystick.getFlatY();
                } else {
                    yv = 0f;
                }
            } else if (yv > hidJoystick.getFlatY()) {
                yv -= hidJoystick.getFlatY();
            } else {
                yv = 0f;
            }
            if (lastXValue != xv || lastYValue != yv) {
                return true;
            } else {
                return false;
            }
        }

    }
}
