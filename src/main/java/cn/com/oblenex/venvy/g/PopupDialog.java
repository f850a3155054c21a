/*
 * Builds a dialog fluently: create, then setCustomView, prepare and withEffect, each returning the
 * same dialog. withEffect must follow setCustomView, because it animates mCustomView, which is
 * null until then.
 */
package cn.com.oblenex.venvy.g;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.com.oblenex.venvy.dialog.DialogEffect;
import cn.com.oblenex.venvy.util.ResourceUtils;

/**
 * A dialog with a layout of the caller's and an effect to come in with.
 */
public class PopupDialog extends Dialog {

    private View mCustomView;

    private PopupDialog(Context context) {
        super(context);
    }

    public static PopupDialog create(Context context) {
        return new PopupDialog(context);
    }

    public PopupDialog setCustomView(int layoutId, Context context) {
        // Inflated with no parent, so the root's layout attributes are ignored. setContentView
        // then makes it the dialog's content.
        mCustomView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mCustomView);
        return this;
    }

    /**
     * A tap outside closes the dialog.
     */
    public PopupDialog prepare() {
        setCanceledOnTouchOutside(true);
        return this;
    }

    public PopupDialog withEffect(DialogEffect effect) {
        // The animation resource is found by name at run time; Slidetop loads venvy_slide_in_top.
        mCustomView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                ResourceUtils.getAnimId(getContext(), effect.animName)));
        return this;
    }
}
