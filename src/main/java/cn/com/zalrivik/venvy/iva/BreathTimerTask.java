package cn.com.zalrivik.venvy.iva;

import java.util.TimerTask;

/**
 * Runs on the breathing Timer's thread, so it only asks the view's handler to start one breath.
 */
final class BreathTimerTask extends TimerTask {
    final IvaBreathTitleView view;

    BreathTimerTask(IvaBreathTitleView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.handler.sendEmptyMessage(0);
    }
}
