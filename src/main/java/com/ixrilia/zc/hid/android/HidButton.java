/*
 * Immutable description of one controller button: its own button code, a display label, and the
 * matching Android key code, with a null label stored as an empty string so getLabel never returns
 * null.
 */
package com.ixrilia.zc.hid.android;

public class HidButton {

    private final int buttonCode;
    private final String label;
    private final int androidKeyCode;

    public HidButton(final int buttonCode, final String label, final int androidKeyCode) {
        this.buttonCode = buttonCode;
        this.label = (label == null) ? "" : label; // Don't store null.
        this.androidKeyCode = androidKeyCode;
    }

    /**
     * @return Android's KeyEvent key code value for this button.
     */
    public int getAndroidKeyCode() {
        return androidKeyCode;
    }
    public int getButtonCode() {
        return buttonCode;
    }
    public String getLabel() {
        return label;
    }

}
