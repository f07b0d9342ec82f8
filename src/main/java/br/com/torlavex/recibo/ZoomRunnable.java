package br.com.torlavex.recibo;

/**
 * index 1 zooms in; any other value zooms out.
 */
class ZoomRunnable implements Runnable {
    final Cortar cortar;
    final int index;

    ZoomRunnable(Cortar cortar, int index) {
        this.cortar = cortar;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.index == 1) {
            this.cortar.cropView.zoomIn();
        } else {
            this.cortar.cropView.zoomOut();
        }
    }
}
