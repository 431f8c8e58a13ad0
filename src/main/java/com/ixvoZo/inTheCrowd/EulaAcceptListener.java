/*
 * Dialog click handler that records EULA acceptance by storing true under "eula.accepted" in the
 * preferences it was given.
 */
package com.ixvoZo.inTheCrowd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener
implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;
    final Context context;

    EulaAcceptListener(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is set whichever button fired, because which is not checked; commit writes
        // synchronously, so it is stored before onClick returns.
        this.preferences.edit().putBoolean("eula.accepted", true).commit();
    }
}
