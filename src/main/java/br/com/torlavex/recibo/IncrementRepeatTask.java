package br.com.torlavex.recibo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread every 25 ms. While the plus button is held it requests step 1 through
 * postZoomStep, and on release it cancels its own timer.
 */
class IncrementRepeatTask extends TimerTask {
    final IncrementHoldListener holdListener;
    final Timer timer;

    IncrementRepeatTask(IncrementHoldListener holdListener, Timer timer) {
        this.holdListener = holdListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.holdListener.cortar.mais.isPressed()) {
            Cortar.postZoomStep(this.holdListener.cortar, 1);
            return;
        }
        this.timer.cancel();
    }
}
