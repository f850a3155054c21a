package cn.com.zalrivik.venvy.view;

/**
 * Runs half a second after a vote panel is shown. The panels do nothing more at that point.
 */
final class ShowDelayTask implements Runnable {
    final AdBaseView panel;

    ShowDelayTask(AdBaseView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
    }
}
