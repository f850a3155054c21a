package cn.com.oblenex.venvy.dialog;

/**
 * How a PopupDialog comes in: the name of its animation resource.
 */
public enum DialogEffect {
    Slidetop("venvy_slide_in_top");

    public final String animName;

    DialogEffect(String animName) {
        this.animName = animName;
    }
}
