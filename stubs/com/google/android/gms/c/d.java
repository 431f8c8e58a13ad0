// Stand-in for the Play-services class d: a completion listener paired with the executor it runs on.
package com.google.android.gms.c;

import java.util.concurrent.Executor;

final class d
{
    private final Executor a;
    private final a b;

    d(Executor executor, a listener)
    {
        a = executor;
        b = listener;
    }

    void a(final b task)
    {
        a.execute(new Runnable()
        {
            @Override
            public void run()
            {
                b.a(task);
            }
        });
    }
}
