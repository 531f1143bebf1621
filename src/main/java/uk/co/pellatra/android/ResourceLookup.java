/*
 * Singleton that looks up string resources by name through the activity given to setActivity,
 * which must be called before getString. Resources and package name are fetched on first use and
 * cached, so a later setActivity does not change them.
 */
package uk.co.pellatra.android;

import android.content.res.Resources;

public final class ResourceLookup
{
    private static ResourceLookup instance = null;

    private PellatraActivity activity = null;
    private Resources resources = null;
    private String packageName = null;

    public static ResourceLookup getInstance()
    {
        if (instance == null)
        {
            instance = new ResourceLookup();
        }

        return instance;
    }

    private final Resources getResources()
    {
        if (resources == null)
        {
            resources = activity.getResources();
        }

        return resources;
    }

    public final String getString(String resourceName)
    {
        Resources res = getResources();

        if (packageName == null)
        {
            packageName = activity.getPackageName();
        }

        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        int id = res.getIdentifier(resourceName, "string", packageName);
        return res.getString(id);
    }

    public final void setActivity(PellatraActivity activity)
    {
        this.activity = activity;
    }
}
