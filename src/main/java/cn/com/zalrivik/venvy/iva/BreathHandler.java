package cn.com.zalrivik.venvy.iva;

import android.os.Handler;
import android.os.Message;

/**
 * Created in an IvaBreathTitleView field initializer, so it runs on the UI thread. Each message
 * from BreathTimerTask plays one breath of the glow while the view is running; index counts them.
 */
final class BreathHandler extends Handler {
    final IvaBreathTitleView view;

    BreathHandler(IvaBreathTitleView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.view.running && this.view.animatorSet != null) {
            this.view.index++;
            this.view.animatorSet.start();
        }
        super.handleMessage(message);
    }
}
