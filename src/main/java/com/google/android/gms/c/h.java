/*
 * Holds a task's completion state: flag c, value d and failure e, all read and written under lock
 * a. Listeners added through a(Executor, a) are wrapped with their executor and queued in registry
 * b. b.a(this) is called outside the lock, both after completion and when a listener is added to a
 * task that is already complete.
 */
package com.google.android.gms.c;

import com.google.android.gms.common.internal.y;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class h extends b {   
    /**
     * Set once, under lock a, by whichever completion call gets there first.
     */
    public boolean c;
    Object d;
    public Exception e;
    public final g b = new g();
    public final Object a = new Object();
    
    h()
    {
    }
            
    @Override
    public final b a(Executor executor, a listener)
    {
        g registry = b;
        d wrapper = new d(executor, listener);
        // The queue is created on first use and guarded by the registry's own lock, not by a.
        synchronized (registry.a) {
            if(registry.b == null)
                registry.b = new ArrayDeque();
            registry.b.add(wrapper);
        }
        synchronized (a) {
            // Not complete yet, so the queued wrapper waits for the b.a call made on completion.
            if (!c)
                return this;
        }
        registry.a(this);
        return this;
    }
    
    @Override
    public final boolean a()
    {
        synchronized (a)
        {
            // Success means complete with no failure, so a task that is still pending also reports
            // false.
            return c && e == null;
        }
    }

    public final boolean a(Exception exception)
    {
        y.a(exception, "Exception must not be null");
        synchronized (a)
        {
            // A second completion returns false and leaves the first outcome in place.
            if(c)
                return false;
            c = true;
            this.e = exception;
        }
        b.a(this);
        return true;
    }
    
    @Override
    public final Exception b()
    {
        synchronized (a)
        {
            return e;
        }
    }
    
    public final void c()
    {
        y.a(!c, "Task is already complete");
    }
}
