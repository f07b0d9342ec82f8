/*
 * A long press starts a new Timer that runs DecrementRepeatTask every 25 ms after a first 25 ms
 * wait; returning true consumes the press.
 */
package br.com.torlavex.recibo;

import android.view.View;

import java.util.Timer;

class DecrementHoldListener implements View.OnLongClickListener {
    final Cortar cortar;

    DecrementHoldListener(Cortar cortar) {
        this.cortar = cortar;
    }

    @Override
    public boolean onLongClick(View view) {
        Timer timer = new Timer();
        DecrementRepeatTask task = new DecrementRepeatTask(this, timer);
        timer.schedule(task, 25, 25);
        return true;
    }
}
