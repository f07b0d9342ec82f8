package br.com.torlavex.recibo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread every 25 ms. While the plus button is held it requests step 1 through
 * showMessageOnUi, and on release it cancels its own timer.
 */
class IncrementRepeatTask extends TimerTask {
    final IncrementHoldListener outer;
    final Timer timer;

    IncrementRepeatTask(IncrementHoldListener holdListener, Timer timer) {
        this.outer = holdListener;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.outer.cortar.mais.isPressed()) {
            Cortar cortar = this.outer.cortar;
            cortar.showMessageOnUi(cortar, 1);
            return;
        }
        this.timer.cancel();
    }
}
