// Stand-in for the Play-services class b: the abstract task that listeners attach to and that reports its outcome.
package com.google.android.gms.c;

import java.util.concurrent.Executor;

public abstract class b
{
    public abstract b a(Executor executor, a listener);

    public abstract boolean a();

    public abstract Exception b();
}
