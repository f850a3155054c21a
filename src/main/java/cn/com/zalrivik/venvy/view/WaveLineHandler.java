package cn.com.zalrivik.venvy.view;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the wave line for each step of its sweep.
 */
final class WaveLineHandler extends Handler {
    final WaveLineView view;

    WaveLineHandler(WaveLineView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        view.invalidate();
    }
}
