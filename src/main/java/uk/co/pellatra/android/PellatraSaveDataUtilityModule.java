/*
 * Keeps the core's save game in a single private file named save_data in the app's internal
 * storage. checkGameData reports whether the file opens, loadGameData reads into a buffer of the
 * size the caller gives, and saveGameData replaces the file's contents. Failures are not reported
 * to the caller: a missing file reads as no save.
 */
package uk.co.pellatra.android;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PellatraSaveDataUtilityModule {
    private static PellatraSaveDataUtilityModule instance = null;

    private PellatraActivity activity = null;

    private PellatraSaveDataUtilityModule() {
    }

    public static PellatraSaveDataUtilityModule getInstance() {
        if(instance == null) {
            instance = new PellatraSaveDataUtilityModule();
        }

        return instance;
    }

    public void initialise(PellatraActivity activity) {
        this.activity = activity;

        this.bindModule();
    }

    // core request to ask if there is saved data
    public boolean checkGameData() {
        boolean checked = false;

        try {
            FileInputStream inputStream = this.activity.openFileInput("save_data");

            inputStream.close();

            checked = true;
        }
        catch (IOException e) {
        }

        return checked;
    }

    // core request to load game data
    public byte[] loadGameData(int fileSize) {
        byte data[] = new byte[fileSize];

        try (FileInputStream inputStream = this.activity.openFileInput("save_data")) {
            // One read call fills at most fileSize bytes. Any bytes not read stay zero, and all of
            // them stay zero if opening fails.
            inputStream.read(data);
        }
        catch (IOException e) {
        }

        return data;
    }

    // core wants to save the game
    public void saveGameData(byte[] buffer) {
        // MODE_PRIVATE truncates any existing file, so a shorter save leaves no old bytes behind.
        try (FileOutputStream outputStream = this.activity.openFileOutput("save_data", Context.MODE_PRIVATE)) {
            outputStream.write(buffer);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    // bind PellatraSaveDataUtilityModule to core
    public native void bindModule();
}
