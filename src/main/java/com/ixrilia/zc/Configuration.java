package com.ixrilia.zc;

/**
 * This class provides the device configuration information, its current status,
 * and available services.
 */
public class Configuration
{

    /** Version and model information. */
    private int    firmwareVersionMajor;
    private int    firmwareVersionMinor;
    private int    firmwareVersionRevision;
    private int    protocolVersionMajor;
    private int    protocolVersionMinor;
    private int    protocolVersionRevision;
    private int    platformId;
    private int    modelId;
    private String modelName;

    /** Information about the buttons. */
    private int    buttonCount;
    private String buttonLabels[];
    private int    buttonGameActions[];

    /** Information about the joysticks. */
    private int    joystickCount;
    private int    joystickBitsPerSample[]; /*
                                             * The precision, in effective bits,
                                             * of each joystick
                                             */
    private int    minJoystickValues[]; /* The minimum possible axis readings */
    private int    maxJoystickValues[]; /* The maximum possible axis readings */

    /** Battery configuration. */
    private int    maximumBatteryLevel;
    private int    warningBatteryLevel;
    private int    minimumBatteryLevel;

    /**
     * This constructor is for internal library use and kept package protected.
     */
    Configuration()
    {
    }

    /**
     * Largest signed value for the given bit width. For example, 8 bits gives 2^7 - 1 = 127.
     */
    private static int getMaxValue(int bits)
    {
        return pow(2, bits - 1) - 1; // return a signed short or int of the
        // right size
    }

    /**
     * Smallest signed value for the given bit width. For example, 8 bits gives -2^7 = -128.
     */
    private static int getMinValue(int bits)
    {
        return -pow(2, bits - 1); // return a signed short or int of the right
        // size
    }

    /**
     * Repeated multiplication. An exp of 1 or less returns base itself, and there is no overflow
     * check.
     */
    private static int pow(int base, int exp)
    {
        int retval = base;
        for (int i = 1; i < exp; i++)
        {
            retval *= base;
        }
        return retval;
    }

    /**
     * Returns the number of buttons on this controller.
     *
     * @return number of buttons
     * @see #getButtonGameAction(int)
     * @see #getButtonLabel(int)
     */
    public int getButtonCount()
    {
        return buttonCount;
    }

    /**
     * Returns the game action associated with the given button.
     *
     * @param buttonId id 0 to (number of buttons minus one).
     * @return the game action of the button
     */
    public int getButtonGameAction(int buttonId)
    {
        return buttonGameActions[buttonId];
    }

    /**
     * Returns a user-visible label describing the function of a button.
     *
     * @param buttonId the id of the button in question
     * @return the button's label
     */
    public String getButtonLabel(int buttonId)
    {
        return buttonLabels[buttonId];
    }

    /**
     * Returns the major version number of the controller's firmware.
     *
     * @return The major version number
     */
    public int getFirmwareVersionMajor()
    {
        return firmwareVersionMajor;
    }

    /**
     * Returns the minor version number of the controller's firmware.
     *
     * @return The minor version number
     */
    public int getFirmwareVersionMinor()
    {
        return firmwareVersionMinor;
    }

    /**
     * Returns the revision number of the controller's firmware.
     *
     * @return The revision number
     */
    public int getFirmwareVersionRevision()
    {
        return firmwareVersionRevision;
    }

    /**
     * Returns the number of joysticks on this controller.
     *
     * @return number of joysticks
     */
    public int getJoystickCount()
    {
        return joystickCount;
    }

    /**
     * Maximum legal value for a joystick
     *
     * @param joystick the joystick index
     * @return maximum legal value
     */
    int getMaxJoystickValue(int joystick)
    {
        return maxJoystickValues[joystick];
    }

    /**
     * Upper bound on the possible battery level values returned by the
     * controller's devices.
     *
     * @see #getWarningBatteryLevel()
     * @see #getMinimumBatteryLevel()
     */
    public int getMaximumBatteryLevel()
    {
        return maximumBatteryLevel;
    }

    /**
     * Minimum legal value for a joystick
     *
     * @param joystick the joystick index
     * @return minimum legal value
     */
    int getMinJoystickValue(int joystick)
    {
        return minJoystickValues[joystick];
    }

    /**
     * Lower bound on the possible battery level values returned by the
     * controller's devices.
     *
     * @see #getMaximumBatteryLevel()
     * @see #getWarningBatteryLevel()
     */
    public int getMinimumBatteryLevel()
    {
        return minimumBatteryLevel;
    }

    /**
     * Returns the model id of this device.
     *
     * @return the model id
     */
    public int getModelId()
    {
        return modelId;
    }

    /**
     * Returns the model name of this device.
     *
     * @return the model name
     */
    public String getModelName()
    {
        return modelName;
    }

    /**
     * Returns the platform id of this controller.
     *
     * @return the platform id
     */
    public int getPlatformId()
    {
        return platformId;
    }

    /**
     * Returns the major version number of the Controller protocol used by this
     * device.
     *
     * @return The major version number
     */
    public int getProtocolVersionMajor()
    {
        return protocolVersionMajor;
    }

    /**
     * Returns the minor version number of the Controller protocol used by this
     * device.
     *
     * @return The minor version number
     */
    public int getProtocolVersionMinor()
    {
        return protocolVersionMinor;
    }

    /**
     * Returns the revision number of the Controller protocol used by this
     * device.
     *
     * @return The revision number
     */
    public int getProtocolVersionRevision()
    {
        return protocolVersionRevision;
    }

    /**
     * Battery levels below this mark indicate that the battery is dangerously
     * low.
     *
     * @see #getMaximumBatteryLevel()
     */
    public int getWarningBatteryLevel()
    {
        return warningBatteryLevel;
    }

    /**
     * Returns false if any joystick has a non-positive precision; true
     * otherwise.
     */
    boolean isValid()
    {

        // With no joysticks the arrays may never have been allocated, so they are only walked when
        // the count is positive.
        if (joystickCount > 0)
        {
            for (int bitsPerSample : joystickBitsPerSample)
            {
                if (bitsPerSample <= 0)
                {
                    return false;
                }
            }
        }
        return true;

    }

    /* -------- These are package protected because they are intended for use by the library only. */

    /**
     * Sets the maximum number of buttons for this controller
     *
     * @param buttonCount the maximum number of buttons
     */
    void setButtonCount(int buttonCount)
    {
        this.buttonCount = buttonCount;
        // For a count of 0 or less the old arrays are kept, or stay null. Button lookups then
        // fail.
        if (this.buttonCount > 0)
        {
            buttonLabels = new String[this.buttonCount];
            buttonGameActions = new int[this.buttonCount];
        }
    }

    /**
     * Associates a game action with a button.
     *
     * @param buttonId id
     * @param gameAction the game action
     * @see #getButtonGameAction(int)
     */
    void setButtonGameAction(int buttonId, int gameAction)
    {
        buttonGameActions[buttonId] = gameAction;
    }

    /**
     * Gives this button a user-visible label.
     *
     * @param buttonId the id of the button in question
     * @param label the button's label
     */
    void setButtonLabel(int buttonId, String label)
    {
        buttonLabels[buttonId] = label;
    }

    /**
     * Change the major version number of the controller's firmware.
     *
     * @param firmwareVersionMajor The new major version number
     */
    void setFirmwareVersionMajor(int firmwareVersionMajor)
    {
        this.firmwareVersionMajor = firmwareVersionMajor;
    }

    /**
     * Change the minor version number of the controller's firmware.
     *
     * @param firmwareVersionMinor The new minor version number
     */
    void setFirmwareVersionMinor(int firmwareVersionMinor)
    {
        this.firmwareVersionMinor = firmwareVersionMinor;
    }

    /**
     * Change the revision number of the controller's firmware.
     *
     * @param firmwareVersionRevision The new revision number
     */
    void setFirmwareVersionRevision(int firmwareVersionRevision)
    {
        this.firmwareVersionRevision = firmwareVersionRevision;
    }

    /**
     * Sets the precision, in effective bits, of one of the joysticks.
     *
     * @param ixriliaJoystick joystick id
     * @param bitsPerSample the precision, in effective bits
     */
    void setJoystickBitsPerSample(int ixriliaJoystick, int bitsPerSample)
    {
        // setJoystickCount must run first, and the id must be below that count. The min and max
        // values are derived here. For example, 10 bits gives -512 and 511.
        this.joystickBitsPerSample[ixriliaJoystick] = bitsPerSample;
        minJoystickValues[ixriliaJoystick] = getMinValue(bitsPerSample);
        maxJoystickValues[ixriliaJoystick] = getMaxValue(bitsPerSample);
    }

    /**
     * Makes room to store a number of joysticks for this controller.
     *
     * @param joystickCount number of joysticks
     */
    void setJoystickCount(int joystickCount)
    {
        // Replaces all three joystick arrays, which drops any precision set earlier.
        this.joystickCount = joystickCount;
        joystickBitsPerSample = new int[this.joystickCount];
        minJoystickValues = new int[this.joystickCount];
        maxJoystickValues = new int[this.joystickCount];
    }

    /**
     * Upper bound on the possible battery level values returned by the
     * controller's devices.
     *
     * @param level the maximum battery level
     * @see #getWarningBatteryLevel()
     * @see #getMinimumBatteryLevel()
     */
    void setMaximumBatteryLevel(int level)
    {
        this.maximumBatteryLevel = level;
    }

    /**
     * Lower bound on the possible battery level values returned by the
     * controller's devices.
     *
     * @param level the minimum battery level
     * @see #getMaximumBatteryLevel()
     * @see #getWarningBatteryLevel()
     */
    void setMinimumBatteryLevel(int level)
    {
        this.minimumBatteryLevel = level;
    }

    /**
     * Set the model id of this device.
     *
     * @param modelId the model id
     */
    void setModelId(int modelId)
    {
        this.modelId = modelId;
    }

    /**
     * Set the model name of this device.
     *
     * @param modelName the model name
     */
    void setModelName(String modelName)
    {
        this.modelName = modelName;
    }

    /**
     * Sets the platform id of this controller.
     *
     * @param platformId the platform id
     */
    void setPlatformId(int platformId)
    {
        this.platformId = platformId;
    }

    /**
     * Change the major version number of the Controller protocol used by this
     * device.
     *
     * @param protocolVersionMajor The new major version number
     */
    void setProtocolVersionMajor(int protocolVersionMajor)
    {
        this.protocolVersionMajor = protocolVersionMajor;
    }

    /**
     * Change the minor version number of the Controller protocol used by this
     * device.
     *
     * @param protocolVersionMinor The new minor version number
     */
    void setProtocolVersionMinor(int protocolVersionMinor)
    {
        this.protocolVersionMinor = protocolVersionMinor;
    }

    /**
     * Change the revision number of the Controller protocol used by this
     * device.
     *
     * @param protocolVersionRevision The new revision number
     */
    void setProtocolVersionRevision(int protocolVersionRevision)
    {
        this.protocolVersionRevision = protocolVersionRevision;
    }

    /**
     * Battery levels below this mark indicate that the battery is dangerously
     * low.
     *
     * @param warningBatteryLevel the battery level indicating a warning
     * @see #getMaximumBatteryLevel()
     */
    void setWarningBatteryLevel(int warningBatteryLevel)
    {
        this.warningBatteryLevel = warningBatteryLevel;
    }
}
