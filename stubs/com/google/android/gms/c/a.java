// Stand-in for the Play-services class a: the listener called with a task once it completes.
package com.google.android.gms.c;

public interface a
{
    void a(b task);
}
