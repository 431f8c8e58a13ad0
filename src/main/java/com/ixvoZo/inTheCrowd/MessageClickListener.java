/*
 * On any dialog button click, sends an empty message with code 0 to the given Handler, the same
 * signal MessageCancelListener sends.
 */
package com.ixvoZo.inTheCrowd;

import android.content.DialogInterface;
import android.os.Handler;

final class MessageClickListener
implements DialogInterface.OnClickListener {
    final Handler handler;

    MessageClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.sendEmptyMessage(0);
    }
}
