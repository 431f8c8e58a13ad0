/*
 * On dialog cancel, sends an empty message with code 0 to the given Handler, the same signal
 * MessageClickListener sends.
 */
package com.ixvoZo.inTheCrowd;

import android.content.DialogInterface;
import android.os.Handler;

final class MessageCancelListener
implements DialogInterface.OnCancelListener {
    final Handler handler;

    MessageCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.handler.sendEmptyMessage(0);
    }
}
