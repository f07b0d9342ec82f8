/*
 * A long press creates a new Timer running IncrementRepeatTask every 25 ms after a first 25 ms
 * wait, and returns true so the press counts as handled.
 */
package br.com.torlavex.recibo;

import android.view.View;

import java.util.Timer;

class IncrementHoldListener implements View.OnLongClickListener {
    final Cortar cortar;

    IncrementHoldListener(Cortar cortar) {
        this.cortar = cortar;
    }

    @Override
    public boolean onLongClick(View view) {
        Timer timer = new Timer();
        IncrementRepeatTask repeatTask = new IncrementRepeatTask(this, timer);
        timer.schedule(repeatTask, 25, 25);
        return true;
    }
}
