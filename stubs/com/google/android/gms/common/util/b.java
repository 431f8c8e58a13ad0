// Stand-in for the Play-services class b: tells whether an installed package is in the stopped state.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class b
{
    private b()
    {
    }

    public static boolean a(Context context, String packageName)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
