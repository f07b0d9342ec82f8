/*
 * Dialog button handler that finishes the activity reached through owner.parent.parent, closing
 * that screen whatever button index it receives.
 */
package br.com.torlavex.recibo;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final RestoreConfirmListener owner;

    DismissAndFinishListener(RestoreConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.parent.parent.activity.finish();
    }
}
