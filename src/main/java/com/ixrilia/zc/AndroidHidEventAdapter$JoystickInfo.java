package com.ixrilia.zc;

import android.view.MotionEvent;

import com.ixrilia.zc.hid.android.HidJoystick;

/**
 * One logical joystick built from up to two device axes, with id as its Controller joystick index.
 * The last values keep the post-dead-zone readings so unchanged axes can be skipped.
 */
class JoystickInfo {
    private final HidJoystick hidJoystick;

    private final int id;

    float lastXValue = 0.0f;
    float lastYValue = 0.0f;

    public JoystickInfo(int arrayindex, HidJoystick joystick) {
        hidJoystick = joystick;
        id = arrayindex;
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
     * First removes the flat (dead) zone, then scales by the travel beyond it to -1..1. For
     * example, with min -1, max 1 and flat 0.1, a raw 0.55 becomes 0.45/0.9 = 0.5. A side with no
     * range beyond the flat zone yields 0.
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
        // Stored before scaling, because isMyMotionContainedInMotionEvent compares unscaled,
        // dead-zoned values.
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
     * Returns only 1 or 0, depending on whether the axis has a positive bound. It is not the raw
     * maximum.
     */
    float getXmax() {
        return hidJoystick.getMaxX() != 0 ? 1f : 0f;
    }

    float getXmin() {
        return hidJoystick.getMinX() != 0 ? -1f : 0f;
    }

    int getYAxisId() {
        return hidJoystick.getYaxisId();
    }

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
     * True when either axis changed since the last get*FromMotionEvent. This holds only if both
     * getters ran for the previous event, since they are what update the last values.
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
