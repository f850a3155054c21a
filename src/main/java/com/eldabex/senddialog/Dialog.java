package com.eldabex.senddialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.skadiseye.android.ltl.cloud.R;

public class Dialog extends AlertDialog {
    private Handler handler = new Handler();
    private Button help_dlg_btn;

    public Dialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);

        help_dlg_btn =(Button)findViewById(R.id.help_dlg_btn);
        help_dlg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                Dialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }
    /**
     * Taken while the dialog is built; every tick of the runnable edits and reapplies these same
     * params.
     */
    private Window win = getWindow();
WindowManager.LayoutParams lp = win.getAttributes();
private int m_cx=0;
private int m_cy=0;
private int m_mx=0;
private int m_my=0;
  /**
   * Each tick is 100 ms, starting at half the target. For run(100, 40), the first tick sits at
   * (50, 20), then x steps by 7 and y snaps to 40.
   */
  public void run( int x, int y){
      m_mx = x;
      m_my = y;
      m_cx = x / 2;
      m_cy = y / 2;
      this.setCanceledOnTouchOutside(false);
      // This loop reposts itself until the dialog is dismissed, by the help button or otherwise.
      handler.postDelayed(runnable, 100);

  }
// Moves the dialog step by step towards (m_mx, m_my), restarting from the middle once it arrives
private Runnable runnable = new Runnable() {
    @Override
    public void run(){
        lp.x = m_cx;
        lp.y = m_cy;
        m_cx += 7;
        m_cy -= 10;
        if(m_cx >= m_mx){
            m_cx = m_mx;
        }
        if(m_cy <= m_my){
            m_cy = m_my;
        }
        onWindowAttributesChanged(lp);
        show();
        System.out.println("x=" + m_cx + " y=" + m_cy);
        if(m_cx == m_mx && m_cy == m_my){
            m_cx = m_mx / 2;
            m_cy = m_my / 2;
        }
        handler.postDelayed(this, 100);
    }
};

}
