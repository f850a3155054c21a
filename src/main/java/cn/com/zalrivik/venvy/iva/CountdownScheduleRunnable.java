package cn.com.zalrivik.venvy.iva;

/**
 * Posted by RedPacketView.scheduleCountdown to run when one minute of the delay is left.
 */
final class CountdownScheduleRunnable implements Runnable {
    final RedPacketView view;

    CountdownScheduleRunnable(RedPacketView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.startCountdown(60000L);
    }
}
