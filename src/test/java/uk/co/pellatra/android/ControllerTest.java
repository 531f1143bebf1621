/*
 * Tests PellatraInputModule's controller bridge and the SDK beneath it, with a Bluetooth
 * controller emulated through Robolectric's socket shadow. startWithBonded resets the bridge and
 * the SDK's static caches. searchAndConnect opens the search, picks the first entry and calls
 * answer, which waits for the socket, clears NativeCalls, then feeds any given frames and the
 * configuration until the connected message shows. Tests read what reaches the native core through
 * NativeCalls.record() and what the user sees through screen(). The gamepad tests add InputDevices
 * to the input manager and go through the HID path instead.
 */
package uk.co.pellatra.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ixrilia.zc.Controller;
import com.ixrilia.zc.DeviceFactory;
import com.ixrilia.zc.hid.android.HidButton;
import com.ixrilia.zc.hid.android.HidEventConfigure;
import com.ixrilia.zc.hid.android.HidEventConfigureManager;
import com.ixrilia.zc.hid.android.HidJoystick;
import com.ixrilia.zc.ui.HiddenState;
import com.ixrilia.zc.ui.StateManager;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowPowerManager;

import uk.co.pellatra.cabs.Game;
import uk.co.pellatra.cabs.MainActivity;

/**
 * The game-controller jobs, started as the native core starts them. The controller is a
 * Bluetooth device: the adapter, device and socket are Robolectric's shadows, and the test feeds
 * the frames the device would send.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    /**
     * The stored entry checked later expects this address without colons inside its btspp address.
     */
    static final String MAC = "00:11:22:33:44:55";
    /**
     * The name the search lists: the device name set on the shadow, followed by the last six hex
     * digits of the address.
     */
    static final String NAME = "Ixrilia JS1(334455)";

    // The configuration a controller sends on connect: 8 buttons (UP, DOWN, LEFT, RIGHT, A, B, C,
    // D), one 8-bit joystick, battery 0..100, then the end of configuration.
    static byte[][] configuration() {
        // The array holds exactly fifteen frames: slot 0, slots 1 to 8 from the loop, and slots 9
        // to 14; a slot left null would make send throw.
        byte[][] frames = new byte[15][];
        frames[0] = new byte[] {0x07, (byte) 0xA1, 0x05, 0x01, 0, 0, 0, 8};
        for (int i = 0; i < 8; i++) {
            // Each button frame is 38 bytes, with only the first five set and the rest zero; bytes
            // 3 and 4 vary by button, taking i and i + 1.
            frames[1 + i] = new byte[38];
            frames[1 + i][0] = 37;
            frames[1 + i][1] = (byte) 0xA1;
            frames[1 + i][2] = 0x04;
            frames[1 + i][3] = (byte) i;
            frames[1 + i][4] = (byte) (i + 1);
        }
        frames[9] = new byte[] {0x07, (byte) 0xA1, 0x05, 0x02, 0, 0, 0, 1};
        frames[10] = new byte[] {0x07, (byte) 0xA1, 0x05, 0x03, 0, 0, 0, 8};
        frames[11] = new byte[] {0x07, (byte) 0xA1, 0x05, 0x0E, 0, 0, 0, 100};
        frames[12] = new byte[] {0x07, (byte) 0xA1, 0x05, 0x0F, 0, 0, 0, 0};
        frames[13] = new byte[] {0x07, (byte) 0xA1, 0x05, 0x10, 0, 0, 0, 20};
        frames[14] = new byte[] {0x07, (byte) 0xA1, 0x05, (byte) 0xFF, 0, 0, 0, 0};
        return frames;
    }

    /**
     * Writes the frames back to back and flushes once, so the reader may receive them as one run
     * of bytes.
     */
    static void send(PipedOutputStream feeder, byte[]... frames) throws IOException {
        for (byte[] frame : frames) {
            feeder.write(frame);
        }
        feeder.flush();
    }

    // A fresh controller bridge, with one bonded controller (or none).
    static MainActivity startWithBonded(boolean bonded) throws Exception {
        MainActivity game = Game.enter();
        // Drops any connection left over from an earlier test before the SDK is prepared.
        PellatraInputModule.getInstance().disconnectIxrilia();
        // The SDK keeps the adapter it found first, as a process would.
        Field cached = Class.forName("com.ixrilia.zc.AndroidDeviceFactory").getDeclaredField("bluetoothAdapter");
        cached.setAccessible(true);
        // The cached adapter is set only when empty, so every test after the first reuses the same
        // adapter object, and the shadow settings below are applied to it.
        if (cached.get(null) == null) {
            cached.set(null, BluetoothAdapter.getDefaultAdapter());
        }
        BluetoothAdapter adapter = (BluetoothAdapter) cached.get(null);
        // Its back-off after a disconnect is timed by the system clock, which each test starts anew.
        Field recent = Class.forName("com.ixrilia.zc.AndroidStreamConnector").getDeclaredField("recentDisconnects");
        recent.setAccessible(true);
        ((java.util.Map<?, ?>) recent.get(null)).clear();
        // Both the cached adapter and the current default adapter are enabled, because they can be
        // different objects once a later test has a new default adapter.
        shadowOf(adapter).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("Ixrilia JS1");
        // With bonded false the set is empty, and the search then reports that no controllers were
        // found.
        shadowOf(adapter).setBondedDevices(bonded ? Collections.singleton(device) : Collections.emptySet());
        return game;
    }

    // The message, or the items, of the dialog on screen.
    static String screen() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as nothing on screen, so an empty string means no dialog is
        // showing.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        // A list dialog yields its items, as in "[Disconnect, Disable auto-connect]"; otherwise it
        // yields the message, with String.valueOf turning a null message into "null".
        return dialog.getListView() != null ? Arrays.toString(shadowOf(dialog).getItems())
                : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void awaitScreen(String text) {
        try {
            Game.await(() -> screen().contains(text));
        } catch (AssertionError e) {
            // Game.await signals a timeout with an AssertionError, which is rethrown here with
            // what was on screen.
            throw new AssertionError("no \"" + text + "\" on screen: " + screen());
        }
    }

    static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        // Walks up the superclasses until one declares the field; a name that no class declares
        // ends in a NullPointerException once getSuperclass returns null beyond Object.
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    // Searches, picks the controller, and answers as it would (after any frames given); returns the
    // device's side of the link.
    static PipedOutputStream searchAndConnect(byte[]... first) throws Exception {
        PellatraInputModule.getInstance().connectIxrilia();
        awaitScreen(NAME);
        // Item 0 is the bonded controller, and the SDK's first stream connector is the one it then
        // opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return answer(DeviceFactory.getDeviceSearch().getStreamConnectorList().get(0), first);
    }

    static PipedOutputStream answer(Object connector, byte[]... first) throws Exception {
        // The connector's socket is set on another thread once connecting starts, and reflection
        // errors before then count as not yet.
        Game.await(() -> {
            try {
                return field(connector, "socket") != null;
            } catch (Exception e) {
                return false;
            }
        });
        PipedOutputStream feeder = shadowOf((BluetoothSocket) field(connector, "socket")).getInputStreamFeeder();
        // Cleared just before the frames go out, so the record holds only calls that follow from
        // this connection.
        NativeCalls.clear();
        send(feeder, first);
        // The given frames are sent before the configuration, so a firmware or other frame can be
        // answered first.
        send(feeder, configuration());
        awaitScreen("Connected to " + NAME);
        return feeder;
    }

    @Test
    public void searchWithoutControllersSaysSo() throws Exception {
        startWithBonded(false);
        PellatraInputModule.getInstance().connectIxrilia();
        awaitScreen("No controllers found.");
    }

    @Test
    public void pickedControllerConnectsIsStoredAndHoldsTheWakeLock() throws Exception {
        MainActivity game = startWithBonded(true);
        // A model 3 controller on firmware 1.1 and protocol 1.1, which can be renamed.
        byte[] firmware = new byte[46];
        firmware[0] = 45;
        firmware[1] = (byte) 0xA1;
        firmware[2] = 0x03;
        firmware[4] = 1;
        firmware[6] = 1;
        firmware[12] = 3;
        searchAndConnect(firmware, new byte[] {0x08, (byte) 0xA1, 0x1B, 0, 1, 0, 1, 0, 0});
        // The record must show a type=10 call with connected=1, and the wake lock is held while
        // the controller is connected.
        Game.await(() -> NativeCalls.record().contains("type=10 id=1 battery=100 button=0 connected=1 expected=0"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The picked controller is saved in the SDK's preferences under zp.lc.1 as its name, a
        // bar, then its btspp address.
        String stored = game.getSharedPreferences("com.ixrilia.zc.lzp", 0).getString("zp.lc.1", "");
        assertTrue(stored, stored.startsWith(NAME + "|btspp://001122334455:1"));
        // This private method is reached by reflection on the SDK Controller held in the bridge's
        // controller field.
        Method renamable = Controller.class.getDeclaredMethod("supportsSetDeviceLocalNameRequest");
        renamable.setAccessible(true);
        assertTrue((Boolean) renamable.invoke(field(IxriliaController.getInstance(), "controller")));
    }

    @Test
    public void buttonJoystickAndBatteryFramesReachTheCore() throws Exception {
        startWithBonded(true);
        PipedOutputStream feeder = searchAndConnect();
        // The frames are sent separately, each with its own flush, and the record must show them
        // in the order they were sent.
        send(feeder, new byte[] {0x08, (byte) 0xA1, 0x07, 0x04, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE});
        send(feeder, new byte[] {0x08, (byte) 0xA1, 0x07, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE});
        send(feeder, new byte[] {0x05, (byte) 0xA1, 0x08, 0x00, (byte) 0xBA, 0x00});
        send(feeder, new byte[] {0x05, (byte) 0xA1, 0x08, 0x00, (byte) 0xCE, 0x00});
        // The battery frame comes in two pieces.
        send(feeder, new byte[] {0x04, (byte) 0xA1, 0x11});
        // The pause lets the reader take the first piece alone, so the frame is complete only once
        // the second piece arrives.
        Thread.sleep(300);
        send(feeder, new byte[] {0x00, 0x50});
        // The type=0 call comes from the battery frame, the last one sent, so waiting for it
        // covers all earlier frames.
        Game.await(() -> NativeCalls.record().contains("type=0 "));
        String all = NativeCalls.record();
        int a = all.indexOf("type=1 id=1 battery=100 button=1");
        int aUp = all.indexOf("type=1 id=1 battery=100 button=0");
        int stick = all.indexOf("type=9 id=1 battery=100 button=0 connected=1 expected=0 x=-70 y=0");
        int left = all.indexOf("type=5 id=1 battery=100 button=1");
        int leftUp = all.indexOf("type=5 id=1 battery=100 button=0");
        // indexOf returns -1 for a missing entry, so a >= 0 with each later index greater proves
        // that all five entries appear, in this order.
        assertTrue(all, 0 <= a && a < aUp && aUp < stick && stick < left && left < leftUp);
        assertTrue(all, all.contains("type=0 id=1 battery=80"));
    }

    @Test
    public void menuTogglesAutoConnect() throws Exception {
        MainActivity game = startWithBonded(true);
        searchAndConnect();
        // Waits for the connected message to be dismissed before reopening the menu, which, while
        // connected, offers the disconnect and auto-connect items.
        Game.await(() -> screen().isEmpty());
        PellatraInputModule.getInstance().connectIxrilia();
        awaitScreen("[Disconnect, Disable auto-connect]");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        awaitScreen("Auto-connect disabled.");
        // Item 1 turns auto-connect off and stores false under zc-ac-enabled; the default of true
        // in getBoolean makes a missing key fail the check.
        assertFalse(game.getSharedPreferences("com.ixrilia.zc.lzp", 0).getBoolean("zc-ac-enabled", true));
    }

    @Test
    public void disconnectIsExpectedAndTheStoredControllerReconnectsOnResume() throws Exception {
        startWithBonded(true);
        PipedOutputStream feeder = searchAndConnect();
        Game.await(() -> screen().isEmpty());
        IxriliaController bridge = IxriliaController.getInstance();
        bridge.toggleConnection();                  // the first resume after a connect only clears the attempt
        NativeCalls.clear();
        bridge.disconnect();                        // a pause
        feeder.close();
        // A pause counts as an expected disconnect, shown as expected=1, and the wake lock is
        // released.
        Game.await(() -> NativeCalls.record().contains("type=10 id=1 battery=100 button=0 connected=0 expected=1"));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        bridge.toggleConnection();                  // the next resume
        awaitScreen("Connecting to " + NAME);
        // The reconnect uses the connector held by the current UI state rather than the search
        // list, so answer is given that connector.
        Object controller = field(bridge, "controller");
        Object state = com.ixrilia.zc.ui.StateManager.getStateManager((com.ixrilia.zc.Controller) controller).getCurrentState();
        answer(field(state, "connector"));
        Game.await(() -> NativeCalls.record().contains("connected=1"));
    }

    @Test
    public void gamepadKeyOfAnInputDeviceReachesTheCoreThroughTheHidPath() throws Exception {
        MainActivity game = startWithBonded(false);
        // The gamepad appears in the list as its name followed by its device id in parentheses.
        addGamepad(game, "Pad", 7);

        PellatraInputModule.getInstance().connectIxrilia();
        awaitScreen("Pad(7)");
        NativeCalls.clear();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Game.await(() -> NativeCalls.record().contains("connected=1"));

        long now = SystemClock.uptimeMillis();
        // Device id 7 in the key event ties it to the added gamepad, and BUTTON_A reaches the core
        // as type=1 with button=1.
        game.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0,
                KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_GAMEPAD));
        Game.await(() -> NativeCalls.record().contains("type=1 id=1 battery=100 button=1"));
        Game.await(() -> screen().isEmpty());

        // Unplugged: the device goes away and the system says so to the SDK's receiver (registered
        // once, with the application that first loaded the SDK).
        shadowOf((InputManager) game.getSystemService(Context.INPUT_SERVICE)).removeInputDevice(7);
        // The SDK's anonymous receiver class is built directly and handed the detach broadcast, so
        // the test does not depend on where it was registered.
        Constructor<?> receiver = Class.forName("com.ixrilia.zc.AndroidHidEventAdapter$1").getDeclaredConstructor();
        receiver.setAccessible(true);
        ((BroadcastReceiver) receiver.newInstance()).onReceive(game, new Intent("android.hardware.usb.action.USB_DEVICE_DETACHED"));
        Game.await(() -> NativeCalls.record().contains("connected=0 expected=0"));
        awaitScreen("The controller was disconnected unexpectedly.");
    }

    static void addGamepad(MainActivity game, String name, int id) throws Exception {
        // Robolectric's factory gives a device with a name; its id and sources are private fields,
        // which are set here by reflection.
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed(name);
        Field deviceId = InputDevice.class.getDeclaredField("mId");
        deviceId.setAccessible(true);
        deviceId.setInt(pad, id);
        Field sources = InputDevice.class.getDeclaredField("mSources");
        sources.setAccessible(true);
        sources.setInt(pad, InputDevice.SOURCE_GAMEPAD);
        shadowOf((InputManager) game.getSystemService(Context.INPUT_SERVICE)).addInputDevice(pad);
    }

    static HidEventConfigure configure(String name, List<?> buttons, List<?> joysticks) {
        // The raw types match the SDK interface, and the tests pass null for any kind of input a
        // configuration lacks.
        return new HidEventConfigure() {
            public Set getInputDeviceNameSet() {
                return Collections.singleton(name);
            }

            public List getJoystickList() {
                return joysticks;
            }

            public List getButtonList() {
                return buttons;
            }
        };
    }

    @Test
    public void gamepadsKeepTheirOwnConfigurationsOnADeviceWithoutBluetooth() throws Exception {
        MainActivity game = startWithBonded(false);
        // One configuration has only a button (B as LEFT), the other only a joystick.
        HidEventConfigureManager.addConfigure(configure("Buttons",
                Collections.singletonList(new HidButton(3, "B", KeyEvent.KEYCODE_BUTTON_B)), null));
        HidEventConfigureManager.addConfigure(configure("Stick", null, Collections.singletonList(
                new HidJoystick(MotionEvent.AXIS_X, 1f, -1f, 0f, MotionEvent.AXIS_Y, 1f, -1f, 0f))));
        addGamepad(game, "Buttons", 17);
        addGamepad(game, "Stick", 18);
        // Nulling the search's adapter makes it behave as on a device without Bluetooth, so only
        // the two gamepads are listed; the adapter is put back in finally.
        Object search = DeviceFactory.getDeviceSearch();
        Field adapter = search.getClass().getDeclaredField("adapter");
        adapter.setAccessible(true);
        Object bluetooth = adapter.get(search);
        adapter.set(search, null);
        // A second Controller with id 2 connects the Stick pad directly, alongside the first
        // controller picked from the list.
        Controller second = new Controller(2);
        try {
            PellatraInputModule.getInstance().connectIxrilia();
            awaitScreen("[Buttons(17), Stick(18)]");
            NativeCalls.clear();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Game.await(() -> NativeCalls.record().contains("connected=1"));
            // Its dialogs come one after another, so wait for the UI itself to be hidden again.
            StateManager ui = StateManager.getStateManager((Controller) field(IxriliaController.getInstance(), "controller"));
            Game.await(() -> ui.getCurrentState() instanceof HiddenState);
            second.connect(DeviceFactory.getStreamConnector("Stick(18)", "hid://gamepad/18"));

            long now = SystemClock.uptimeMillis();
            // B from device 17 goes through the Buttons configuration and reaches the core as
            // type=5 for controller 1, while the Stick pad stays with controller 2.
            game.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0, 0, 17, 0,
                    KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_GAMEPAD));
            Game.await(() -> NativeCalls.record().contains("type=5 id=1 battery=100 button=1"));
            // Left on the connected menu, so that no later start reconnects to a gamepad that is gone.
            PellatraInputModule.getInstance().connectIxrilia();
            awaitScreen("[Disconnect, Disable auto-connect]");
        } finally {
            adapter.set(search, bluetooth);
            // The second controller is disconnected even when an assert fails, so it does not keep
            // the Stick pad into later tests.
            second.disconnect();
        }
    }

    @Test
    public void droppedLinkIsAnUnexpectedDisconnectAndBringsUpItsMenu() throws Exception {
        startWithBonded(true);
        PipedOutputStream feeder = searchAndConnect();
        Game.await(() -> screen().isEmpty());
        NativeCalls.clear();
        // Closing the device's stream without any disconnect call is an unexpected drop, shown as
        // expected=0 in the record and by the disconnect message on screen.
        feeder.close();
        Game.await(() -> NativeCalls.record().contains("connected=0 expected=0"));
        awaitScreen("The controller was disconnected unexpectedly.");
    }
}
