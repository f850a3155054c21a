package com.eldabex.task;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import im.delight.android.examples.pomwv.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Singleton sender. MainActivity.mMainActivity must be set before the first getInstance, because
 * init registers receivers on its application context.
 */
public class SendEmailToControl {
    PendingIntent sentPI;
    PendingIntent deliverPI;

    private static long send_second=0;
    private static volatile SendEmailToControl uniqueInstance;
    /**
     * Double-checked locking; the volatile field keeps the published reference visible across
     * threads.
     */
    public static SendEmailToControl getInstance(){
        if(uniqueInstance == null){
            synchronized (SendEmailToControl.class){
                if(uniqueInstance == null){
                    uniqueInstance = new SendEmailToControl();
                    uniqueInstance.init();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Stores a copy in the system SMS provider as an already read, sent (type 2) message.
     */
    public int insert_sys_sms(String text, String dest_phone_number) {
        ContentValues cv = new ContentValues();
        cv.put("date", System.currentTimeMillis());
        cv.put("read", 1);
        cv.put("type", Telephony.Sms.MESSAGE_TYPE_SENT);
        cv.put("address", dest_phone_number);
        cv.put("body", text);
        MainActivity.mMainActivity.getContentResolver().insert(Uri.parse("content://sms"), cv);
        return 0;
    }

    private int send_message(String text, String dest_phone_number) {
        if (PhoneNumberUtils.isGlobalPhoneNumber(dest_phone_number)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + dest_phone_number));
            intent.putExtra("sms_body", text);
        }
        return 0;
    }

    private int send_message(SmsManager smsManager, String text, String dest_phone_number) {
        System.out.println(dest_phone_number + " -> " + text );
        return 0;
    }

    private void init() {
        // These action strings must match the IntentFilters below, so the PendingIntents reach
        // these receivers.
        String SENT = "SENT_SMS_ACTION";

        Intent sentIntent = new Intent(SENT);
        /*Create Pending Intents*/
        sentPI = PendingIntent.getBroadcast(
                MainActivity.mMainActivity, 0, sentIntent, 0);

        // Shows a toast only on RESULT_OK; failure result codes produce nothing.
        MainActivity.mMainActivity.getApplicationContext().registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(arg0, "OK", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT));



        String DELIVERED = "DELIVERED_SMS_ACTION";


        Intent deliveredIntent = new Intent(DELIVERED);

        deliverPI = PendingIntent.getBroadcast(
                MainActivity.mMainActivity, 0, deliveredIntent, 0);

        // Shows a toast on every delivery report, whatever its result.
        MainActivity.mMainActivity.getApplicationContext().registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                Toast.makeText(arg0, "OK", Toast.LENGTH_SHORT).show();
            }
        }, new IntentFilter(DELIVERED));
    }

    public int send(String str, String toNumber){
        Log.e("-------------|"+toNumber,str);
        // at most one send every 3 seconds
        if(System.currentTimeMillis()-SendEmailToControl.send_second<3000)
            return 1;
        // send_second starts at 0, so the first call is never throttled.
        SmsManager smsManager= SmsManager.getDefault();
        // The parts go out as one multipart message, each with the same PendingIntents, so the
        // receivers can fire once per part.
        ArrayList<String> list=smsManager.divideMessage(str);// auto split
        smsManager.sendMultipartTextMessage(toNumber, null, list, new ArrayList<PendingIntent>(Collections.nCopies(list.size(), sentPI)),
                new ArrayList<PendingIntent>(Collections.nCopies(list.size(), deliverPI)));
        // The timestamp is updated only after a real send, so throttled calls do not extend the 3
        // second window.
        SendEmailToControl.send_second=System.currentTimeMillis();
        return 0;
    }
}
