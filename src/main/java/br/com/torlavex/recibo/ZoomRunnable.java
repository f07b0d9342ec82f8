/*
 * Wraps one crop-view zoom step in a Runnable, with its direction fixed when it is built, so the
 * step can be queued and run later.
 */
package br.com.torlavex.recibo;

/**
 * direction 1 zooms in; any other value zooms out.
 */
class ZoomRunnable implements Runnable {
    final Cortar cortar;
    final int direction;

    ZoomRunnable(Cortar cortar, int direction) {
        this.cortar = cortar;
        this.direction = direction;
    }

    @Override
    public void run() {
        if (this.direction == 1) {
            this.cortar.cropView.zoomIn();
        } else {
            this.cortar.cropView.zoomOut();
        }
    }
}
