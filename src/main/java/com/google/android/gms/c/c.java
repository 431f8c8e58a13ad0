/*
 * Wraps one h task: a() completes it with no failure and passes it to its registry, and
 * a(Exception) completes it with a failure.
 */
package com.google.android.gms.c;

public final class c
{
    public final h a = new h();
    
    public final void a()
    {
        h task = a;
        synchronized (task.a) {
            task.c();
            task.c = true;
            task.d = null;
        }
        task.b.a(task);
        return;
    }

    public final boolean a(Exception exception)
    {
        return a.a(exception);
    }
}
