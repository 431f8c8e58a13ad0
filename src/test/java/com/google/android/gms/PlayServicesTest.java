/*
 * Checks three things with Robolectric. Completing c runs a registered listener once, through the
 * given executor, and a second completion is refused. A failure is kept only the first time and
 * reaches a listener added later at once. common.a.a binds a service only when its package lacks
 * FLAG_STOPPED. The executor counts its runs, so each test can tell the listener went through it.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.google.android.gms.c.b;
import com.google.android.gms.c.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest
{
    private final AtomicInteger executed = new AtomicInteger();
    /**
     * Runs each command on the calling thread, so a listener has finished before the next
     * assertion, and counts the calls.
     */
    private final Executor executor = command -> {
        executed.incrementAndGet();
        command.run();
    };
    /**
     * Receives each listener argument; tests compare it with source.a to see which object was
     * passed.
     */
    private final List<b> seen = new ArrayList<>();

    @Test
    public void completingRunsListenerOnceAndRefusesSecondCompletion()
    {
        c source = new c();
        // Registering before completion must not call the listener, as the next assertion checks.
        source.a.a(executor, seen::add);
        assertTrue(seen.isEmpty());
        source.a();
        assertEquals(Collections.singletonList(source.a), seen);
        assertEquals(1, executed.get());
        assertTrue(source.a.a());
        assertNull(source.a.b());
        // A second completion throws, and the size check after it shows no second listener call.
        assertThrows(IllegalStateException.class, () -> source.a());
        assertEquals(1, seen.size());
    }

    @Test
    public void failingRecordsFirstExceptionAndRunsLateListenerAtOnce()
    {
        c source = new c();
        source.a.a(executor, seen::add);
        // A null failure is refused with NullPointerException before anything is recorded, so the
        // listener still has not run.
        assertThrows(NullPointerException.class, () -> source.a(null));
        assertTrue(seen.isEmpty());
        Exception failure = new Exception("first");
        assertTrue(source.a(failure));
        assertEquals(Collections.singletonList(source.a), seen);
        // Later failures return false and do not replace the first, which b() still returns below.
        assertFalse(source.a(new Exception("second")));
        assertFalse(source.a.a());
        assertSame(failure, source.a.b());
        // A listener added after the failure runs at once through the executor, bringing both
        // counts to 2.
        source.a.a(executor, seen::add);
        assertEquals(2, seen.size());
        assertEquals(2, executed.get());
    }

    @Test
    public void bindsOnlyServicesOfPackagesThatAreNotStopped()
    {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // One package has FLAG_STOPPED and one does not, so the same call can be compared on both.
        packages.installPackage(packageInfo("com.example.stopped", ApplicationInfo.FLAG_STOPPED));
        packages.installPackage(packageInfo("com.example.running", 0));
        ServiceConnection stopped = connection();
        ServiceConnection running = connection();
        assertFalse(com.google.android.gms.common.a.a.a(app, service("com.example.stopped"), stopped));
        // An empty list of bound connections shows no bind happened for the stopped package.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertTrue(com.google.android.gms.common.a.a.a(app, service("com.example.running"), running));
        assertEquals(Collections.singletonList(running), shadowOf(app).getBoundServiceConnections());
    }

    private static PackageInfo packageInfo(String name, int flags)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }

    private static Intent service(String pkg)
    {
        return new Intent().setComponent(new ComponentName(pkg, pkg + ".Service"));
    }

    private static ServiceConnection connection()
    {
        // Empty callbacks: the test checks only which connection objects get bound, not what they
        // receive.
        return new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
            }
        };
    }
}
