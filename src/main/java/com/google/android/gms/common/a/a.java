/*
 * Binds to services for callers and offers one lazily created instance of the class. The binding
 * helpers read the target package from the intent's explicit component and ask b.a about that
 * package. When b.a says yes, a warning is logged and the bind is refused. Otherwise the intent,
 * connection and flags go straight to Context.bindService.
 */
package com.google.android.gms.common.a;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.b;

import java.util.Collections;
import java.util.List;

public final class a
{
    private static final Object a = new Object();
    private static volatile a b_3 = null;
    private final List c = Collections.emptyList();

    public static a a()
    {
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside the lock stops two threads that both saw null from each creating
        // one.
        if(b_3 == null)
            synchronized (a)
            {
                if(b_3 == null)
                    b_3 = new a();
            }
        return b_3;
    }

    public static boolean a(Context context, Intent intent, ServiceConnection serviceconnection)
    {
        context.getClass().getName();
        // The three-argument form always passes BIND_AUTO_CREATE, so the service is created if it
        // is not running.
        return a(context, intent, serviceconnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressLint("UntrackedBindService")
    public static boolean a(Context context, Intent intent, ServiceConnection serviceconnection, int flags)
    {
        boolean flag = false;
        ComponentName component = null;
        // An intent with no explicit component leaves pkg null, so flag stays false and the bind
        // goes ahead without the package check.
        ComponentName componentname = intent.getComponent();
        String pkg = null;
        if(componentname != null)
            component = componentname;
        if(component != null)
            pkg = component.getPackageName();
        if(pkg != null)
            flag = b.a(context, pkg);
        // a service in a stopped package is not bound
        if(flag)
        {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            // Returning false is also how bindService reports a failed bind, so callers handle
            // both cases the same way.
            return false;
        }
        else
        {
            return context.bindService(intent, serviceconnection, flags);
        }
    }
    private final List d = Collections.emptyList();
    private final List e = Collections.emptyList();
    private final List f = Collections.emptyList();

    private a()
    {
    }
}
