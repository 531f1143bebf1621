/*
 * Picks a platform device factory on first use by loading classes by name, trying the Android one,
 * then the BlackBerry one, then the JSR-82 one, and caches the first that loads; the public static
 * methods hand device search and stream connector creation to that cached factory.
 */
package com.ixrilia.zc;

import android.util.Log;

/**
 * DeviceFactory is the factory for getting the controller device search object
 * and stream connector.
 */
public final class DeviceFactory {
    private static IDeviceFactory cachedFactory;

    private DeviceFactory() {
    }

    private static IDeviceFactory getDeviceFactory() {
        if (cachedFactory == null) {
            try {
                cachedFactory = loadAndroidDeviceFactory();
            }
            catch (Exception e1) {
                Log.i("IDeviceFactory", "not Android");
                try {
                    cachedFactory = loadBbDeviceFactory();
                }
                catch (Exception e2) {
                    Log.i("IDeviceFactory", "not BlackBerry");
                    try {
                        cachedFactory = loadJsr82DeviceFactory();
                    }
                    catch (Exception e3) {
                        // Only the last failure is wrapped and thrown; the earlier two are logged
                        // without their exception, and nothing is cached, so the next call tries
                        // all three again.
                        throw new RuntimeException(e3);
                    }
                }
            }
        }
        return cachedFactory;
    }

    /**
     * Get the controller device search object
     */
    public static IDeviceSearch getDeviceSearch() {
        return getDeviceFactory().getDeviceSearch();
    }

    /**
     * Get the controller stream connector
     */
    public static IStreamConnector getStreamConnector(String name, String uri) {
        return getDeviceFactory().getStreamConnector(name, uri);
    }

    /**
     * Return whether the library is running in a BlackBerry
     */
    static boolean isBlackberry() {
        try {
            // Detects the platform by whether a class of that platform's runtime loads, separate
            // from which factory was chosen.
            Class.forName("net.rim.device.api.system.Device");
            return true;
        }
        catch (ClassNotFoundException _ex) {
            return false;
        }
    }

    private static IDeviceFactory loadAndroidDeviceFactory() throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        // The named class needs a no-argument constructor and must implement IDeviceFactory, else
        // the cast's ClassCastException also lands in the caller's Exception catch.
        return (IDeviceFactory) Class.forName("com.ixrilia.zc.AndroidDeviceFactory").newInstance();
    }

    private static IDeviceFactory loadBbDeviceFactory() throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        return (IDeviceFactory) Class.forName("com.ixrilia.zc.BbDeviceFactory").newInstance();
    }

    private static IDeviceFactory loadJsr82DeviceFactory() throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        return (IDeviceFactory) Class.forName("com.ixrilia.zc.Jsr82DeviceFactory").newInstance();
    }

}
