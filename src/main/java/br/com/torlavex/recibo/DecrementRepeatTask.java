/*
 * Runs on the Timer thread every 25 ms: while the minus button stays pressed it posts zoom step 0
 * through Cortar, and once released it cancels its own timer.
 */
package br.com.torlavex.recibo;

import java.util.Timer;
import java.util.TimerTask;

class DecrementRepeatTask extends TimerTask {
    final DecrementHoldListener holdListener;
    final Timer timer;

    DecrementRepeatTask(DecrementHoldListener holdListener, Timer timer) {
        this.holdListener = holdListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.holdListener.cortar.menos.isPressed()) {
            Cortar.postZoomStep(this.holdListener.cortar, 0);
            return;
        }
        this.timer.cancel();
    }
}
