/*
 * Layout that, when first created in portrait, remembers its measured portrait size and switches
 * its layout params between that size and the full screen size as the orientation changes.
 * onMeasure records the size on the first pass with nonzero dimensions and reapplies the matching
 * params on every measure, while onConfigurationChanged applies them when the configuration
 * changes. When created in landscape, it behaves as a plain RelativeLayout.
 */
package cn.com.oblenex.venvy.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.oblenex.venvy.util.DeviceUtils;
import cn.com.oblenex.venvy.util.DisplayUtils;

public class ResizableLayout extends RelativeLayout{

    /**
     * Set once at construction, and all resizing in this class is gated on it.
     */
    private boolean mFristScreen;
    private Context mContext;
    private int mWith;
    private int mHight;
    private ViewGroup.LayoutParams layoutParams;

    public ResizableLayout(Context context) {
        super(context);
        initView(context);
    }

    public ResizableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        mFristScreen = DeviceUtils.isPortrait(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if(mFristScreen){
            ViewGroup.LayoutParams params = getLayoutParams();
            if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //小屏
                // Restores the size captured in onMeasure; if none has been captured yet, this
                // writes 0 by 0.
                params.width = mWith;
                params.height = mHight;
            }else{ //全屏
                params.width = DisplayUtils.getScreenWidth(mContext);//获取全屏尺寸
                params.height = DisplayUtils.getScreenHeight(mContext);
            }
        }
        super.onConfigurationChanged(newConfig);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mFristScreen){
            if(layoutParams==null) {
                layoutParams = getLayoutParams();
            }
            // The portrait size is taken from getWidth and getHeight only until both are nonzero,
            // and after that it stays fixed.
            if(mWith == 0 || mHight ==0){
                mWith = getWidth();
                mHight = getHeight();
            }
            // Before the first layout, getWidth and getHeight are 0, so nothing changes until a
            // later measure pass.
            if(mWith == 0 || mHight ==0) {
                return;
            }
            // Orientation is read from the device on each pass, so a landscape measure keeps the
            // full-screen params.
            if(!DeviceUtils.isPortrait(mContext)){
                layoutParams.width = DisplayUtils.getScreenWidth(mContext);
                layoutParams.height = DisplayUtils.getScreenHeight(mContext);
            }else{
                layoutParams.width = mWith;
                layoutParams.height = mHight;
            }
        }
    }


    /**
     * Raises this layout to the top of the given container's drawing order.
     */
    public void setJjToFront(ViewGroup container){
        container.bringChildToFront(this);
    }
}
