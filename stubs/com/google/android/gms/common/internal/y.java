// Stand-in for the Play-services class y: argument and state preconditions.
package com.google.android.gms.common.internal;

public final class y
{
    private y()
    {
    }

    public static <T> T a(T obj, String message)
    {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

    public static void a(boolean ok, String message)
    {
        if (!ok)
            throw new IllegalStateException(message);
    }
}
