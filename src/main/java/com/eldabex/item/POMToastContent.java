package com.eldabex.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.skadiseye.android.ltl.cloud.R;

public class POMToastContent {
    static Toast m_parentToast;
    static TextView m_tx;
    static View layout;

    public static void run(Activity mainactivity, String content, int time_length){
        // The layout is inflated once, in the application context, and is then reused for every
        // later toast.
        if(layout == null){
            LayoutInflater inflater = LayoutInflater.from(mainactivity.getApplicationContext());
            layout = inflater.inflate(R.layout.item_pom_toast,null);
            m_tx = (TextView) layout.findViewById(R.id.item_toast_msg);

        }

        // Cancel the previous toast so the new text replaces it right away instead of queueing
        // behind it.
        if(m_parentToast != null){
            m_parentToast.cancel();
        }
        if(m_tx != null){
            m_tx.setText(content);
        }

        m_parentToast = new Toast(mainactivity.getApplicationContext());
        m_parentToast.setDuration(time_length);
        m_parentToast.setView(layout);
        m_parentToast.show();
    }

}
