// Stand-in for the Play-services class g: a task's queue of listeners, each dispatched once on completion.
package com.google.android.gms.c;

import java.util.Queue;

public final class g
{
    final Object a = new Object();
    Queue<d> b;

    void a(b task)
    {
        while (true)
        {
            d listener;
            synchronized (a)
            {
                listener = b == null ? null : b.poll();
            }
            if (listener == null)
                return;
            listener.a(task);
        }
    }
}
