package cn.com.zalrivik.venvy.view;

/**
 * Moves the wave line's band across in 2-percent steps every 25 ms, about 1.5 s in all: from -20
 * to 100 for RIGHT, from 100 to -20 for LEFT. Then the line is ready for the next sweep.
 */
final class WaveSweepTask implements Runnable {
    final WaveLineView view;

    WaveSweepTask(WaveLineView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        float step = view.side == cn.com.zalrivik.venvy.model.Side.RIGHT ? 2F : -2F;
        try {
            for (int i = 0; i < 60; i++) {
                view.wavePercent += step;
                view.handler.sendEmptyMessage(0);
                Thread.sleep(25L);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            view.ready = true;
        }
    }
}
