/*
 * Builds a settings screen in which checkboxes, spinners and text fields each stand for one
 * numbered setting, and collects the checked settings into send_data_map under that number.
 * Checking a box, or changing a control while its box is checked, writes the control's encoded
 * value into the map. send_data_number keeps a running character total that the listeners hold at
 * or below MAX_SEND_COUNT, undoing a change and showing a warning when the limit would be passed.
 * onCreate must bind the views, fill the option lists, attach adapters, build the two time dialogs
 * and only then restore saved settings from the cache, because restoring fires the listeners. A
 * background thread loads the device list for the first spinner over HTTP and hands the refresh to
 * mHandler; the send button passes the map and the chosen phone number to SMSControl and stores
 * the map in the cache.
 */
package im.delight.android.examples.pomwv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.eldabex.data.cache;
import com.eldabex.data.language;
import com.eldabex.task.SMSControl;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pom.ltltools.function.main;

/**
 * Each setting pairs a checkbox with a spinner, a text field or a fixed value: the checkbox
 * decides whether the setting's key is in send_data_map, and the other control supplies the value
 * stored under it.
 */
public class SMSControlActivity extends Activity {

    /**
     * Set by InitDlgSetTimeHMSDlg and reused by OnClickHmsTimeLapseDlg to inflate its own layout,
     * so the first of these methods must run before the second.
     */
    private LayoutInflater inflater;
    /**
     * Content view of the hour:minute dialog; its OK handler writes into whichever field ewbx
     * points at when the dialog closes.
     */
    private View set_time_hms_dlg;

    private View set_time_picker;
    /**
     * Pickers of the hour:minute:second dialog, ranged 0 to 23, 0 to 59 and 0 to 59 in
     * OnClickHmsTimeLapseDlg and set to the current time each time ewb1 is tapped.
     */
    private NumberPicker mNumberPickerHour;
    private NumberPicker mNumberPickerMin;
    private NumberPicker mNumberPickerSec;

    private LayoutInflater ift_picker;

    /**
     * Both dialogs are created once in onCreate and afterwards only shown and dismissed, so their
     * pickers keep the last chosen values between openings unless a click handler resets them.
     */
    private AlertDialog set_time_hms_dlg_d;
    private AlertDialog set_time_picker_d;
    private TimePicker set_time_hms_dlg_t;

    /**
     * Text fields for keys 22, 14 and 15; their watchers copy the text into the map only while the
     * matching ck_email_n_ box is checked, and add nothing to send_data_number.
     */
    private EditText  epe_n_2;
    private EditText  epe_n_3;
    private EditText  epe_n_4;

    /**
     * Each checkbox controls one numbered key in send_data_map; the key is fixed in its listener
     * in initLang, and initCache checks a box again when its key is found in the saved map.
     */
    private CheckBox  ck_n_1;
    private CheckBox  ck_n_2,ck_n_3,ck_n_4,ck_n_5;
    private CheckBox  ck_email_n_2;
    private CheckBox  ck_email_n_3;
    private CheckBox  ck_email_n_4;
    /**
     * Time boxes: ck_t_1 stores key 18 built from ewb1, ck_t_2 key 19 from ewb2_1 and ewb2_2,
     * ck_t_3 key 20 from ewb3_1 and ewb3_2, each prefixed by its setting_work_time spinner
     * position.
     */
    private CheckBox  ck_t_2,ck_t_1,ck_t_3;
    private CheckBox  ck_1_1;
    private CheckBox  ck_1_2;
    private CheckBox  ck_2_1;
    private CheckBox  ck_2_2;
    private CheckBox  ck_3_1;
    private CheckBox  ck_3_2;
    private CheckBox  ck_4_1;
    private CheckBox  ck_4_2;
    private CheckBox  ck_5_1;
    private CheckBox  ck_5_2;
    private CheckBox  ck_6_1;
    private CheckBox  ck_6_2;
    private CheckBox  ck_7_1;
    private CheckBox  ck_7_2;
    /**
     * Boxes for keys 16, 12 and 13, whose values come from epe1, epe2 and epe3; ck_p_2 and ck_p_3
     * refuse to be checked while another box of the three is checked.
     */
    private CheckBox  ck_p_1,ck_p_2,ck_p_3;
    /**
     * s_0_0 chooses the target device; the others report their selected position as the stored
     * value, with s_4_1 additionally joined to the four serail_ spinner characters.
     */
    private Spinner   s_0_0,s_n_1;
    private Spinner   s_1_1,s_1_2;
    private Spinner   s_2_1,s_2_2;
    private Spinner   s_3_1,s_3_2;
    private Spinner   s_4_1,s_4_2;
    private Spinner   s_5_1,s_5_2;
    /**
     * The serail_ spinners offer the 36 characters of seralarr; their chosen characters become
     * positions 1 to 4 of the key 7 value.
     */
    private Spinner   s_6_1,s_6_2,serail_s_6_1,serail_s_6_2;
    /**
     * Two-item spinners whose position becomes the first character of keys 18, 19 and 20.
     */
    private Spinner   setting_work_time_s1, setting_work_time_s2, setting_work_time_s3;
    private Spinner   s_7_1,s_7_2,serail_s_7_1,serail_s_7_2;
    /**
     * Each adapter wraps its l_ list object directly, so changing that list and calling
     * notifyDataSetChanged, as mHandler does for a_0_0, is enough to update the spinner.
     */
    private ArrayAdapter<String> a_0_0;
    private ArrayAdapter<String> a_n_1;

    private ArrayAdapter<String> a_1_1;
    private ArrayAdapter<String> a_1_2;

    private ArrayAdapter<String> a_2_1;
    private ArrayAdapter<String> a_2_2;

    private ArrayAdapter<String> a_3_1;
    private ArrayAdapter<String> a_3_2;

    private ArrayAdapter<String> a_4_1;
    private ArrayAdapter<String> a_4_2;

    private ArrayAdapter<String> a_5_1;
    private ArrayAdapter<String> a_5_2;

    private ArrayAdapter<String> a_6_1;
    private ArrayAdapter<String> a_6_2,serail_a_6_1,serail_a_6_2;

    private ArrayAdapter<String> a_7_1;
    private ArrayAdapter<String> a_7_2,serail_a_7_1,serail_a_7_2;


    /**
     * Text fields for keys 16, 12 and 13; unlike the email fields, their watchers also charge each
     * change in text length to send_data_number.
     */
    private  EditText epe1;
    private  EditText epe2;
    private  EditText epe3;
    /**
     * Target of the hour:minute dialog: the click handler of ewb2_1, ewb2_2, ewb3_1 or ewb3_2
     * stores its own field here before showing the dialog.
     */
    private  EditText ewbx;
    private  EditText ewb3_2;
    private  EditText ewb3_1;
    private  EditText ewb2_2;
    private  EditText ewb2_1;
    /**
     * Shows HH:mm:ss; set to the current time in onCreate and afterwards changed only through the
     * number picker dialog or by initCache.
     */
    private  EditText ewb1;

    /**
     * Phone number of the device selected in s_0_0, taken from _l_0_0 by position; it stays empty
     * until the list has loaded and an item is selected, and is passed to SMSControl on send.
     */
    private String m_dev_sim="";
    /**
     * Upper bound for send_data_number; the length-tracking listeners undo any change that would
     * push the total above 60 and call showJingGao.
     */
    private int MAX_SEND_COUNT = 60;
    /**
     * Which of the four start/end fields opened the hour:minute dialog: 1 and 2 are ewb2_1 and
     * ewb2_2, 3 and 4 are ewb3_1 and ewb3_2, so the OK handler knows whether to rebuild key 19 or
     * key 20.
     */
    private int ewb_type;

    /**
     * Key passed to cache.get_setting_map in initCache and to cache.set_setting_map after a send,
     * so reading and writing use the same stored entry.
     */
    private String CACHEKEY = "";

    /**
     * One client for the activity, used by MyRunnable for the blocking device-list request.
     */
    private final OkHttpClient client = new OkHttpClient();


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so handleMessage runs there; MyRunnable sends message 0 after refilling l_0_0
     * so the adapter refresh happens on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    a_0_0.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, otherwise the framework
        // throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_dev_sim = "";
        setContentView(R.layout.camera_setting_5310);
        ((LinearLayout)findViewById(R.id.camera_5511_hide_mms)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.camera_5511_hide_7_2)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.setting_select_camera_title)).setText(language.lang()[274]);

        ((TextView)findViewById(R.id.camera_setting_title_content)).setText(language.lang()[130]);
        ((TextView)findViewById(R.id.camera_setting_title_send)).setText(language.lang()[131]);
        ((TextView)findViewById(R.id.setting_work_time_s2_t_switch)).setText(language.lang()[179]);
        ((TextView)findViewById(R.id.setting_work_time_s3_t_switch)).setText(language.lang()[179]);
        ((TextView)findViewById(R.id.serial1_bar_switch)).setText(language.lang()[179]);


        ((TextView)findViewById(R.id.setting_work_time_s2_t_start)).setText(language.lang()[158]);
        ((TextView)findViewById(R.id.setting_work_time_s3_t_start)).setText(language.lang()[158]);

        ((TextView)findViewById(R.id.setting_work_time_s2_t_end)).setText(language.lang()[159]);
        ((TextView)findViewById(R.id.setting_work_time_s3_t_end)).setText(language.lang()[159]);

        // ewb1 starts at the current clock time, e.g. "14:05:09"; this is the time key 18 gets if
        // ck_t_1 is checked before the dialog is used.
        ewb1 = (EditText)findViewById(R.id.setting_work_time_ed1);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String date = df.format(new Date());
        ewb1.setText(date);

        ewb2_1 = (EditText)findViewById(R.id.setting_work_time_ed2_1);
        ewb2_2 = (EditText)findViewById(R.id.setting_work_time_ed2_2);

        ewb3_1 = (EditText)findViewById(R.id.setting_work_time_ed3_1);
        ewb3_2 = (EditText)findViewById(R.id.setting_work_time_ed3_2);

        epe1 = (EditText)findViewById(R.id.setting_phone_email_foo1);
        epe2 = (EditText)findViewById(R.id.setting_phone_email_foo2);
        epe3 = (EditText)findViewById(R.id.setting_phone_email_foo3);
        epe_n_2 = (EditText)findViewById(R.id.setting_phone_email_foo_n_2);
        epe_n_3 = (EditText)findViewById(R.id.setting_phone_email_foo4);
        epe_n_4 = (EditText)findViewById(R.id.setting_phone_email_foo5);

        // Order matters: initLang binds the checkboxes, initData fills the lists that initUI wraps
        // in adapters, initDefaultUi needs those adapters for its positions, and initCache runs
        // last so every setChecked, setSelection and setText it performs finds its listener in
        // place.
        initLang();
        initData();
        initUI();
        InitDlgSetTimeHMSDlg();
        initDefaultUi();
        initCache();

        // These only attach handlers, so the pickers and dialog that onClickEditSetTime's handlers
        // use merely have to exist before the first tap, which OnClickHmsTimeLapseDlg ensures
        // right after.
        onClickEditSetTime();
        OnClickHmsTimeLapseDlg();

        // Non-focusable fields cannot be typed into, so their text only changes through the
        // dialogs opened by their click listeners, which keeps the HH:mm and HH:mm:ss shapes that
        // the key builders and initCache rely on.
        ewb1.setFocusable(false);
        ewb2_1.setFocusable(false);
        ewb2_2.setFocusable(false);
        ewb3_1.setFocusable(false);
        ewb3_2.setFocusable(false);


        // The back button and the title text both leave the screen, but only the button starts
        // MainActivity first; tapping the title just finishes this activity.
        Button cbt = ((Button)findViewById(R.id.camera_setting_title_back));
        ((TextView)findViewById(R.id.camera_setting_title_content)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        cbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same effect as the hardware back key in onKeyDown: MainActivity is started and
                // this activity finished.
                Intent mintent = new Intent(SMSControlActivity.this, MainActivity.class);
                startActivity(mintent);
                finish();
            }
        });

        // The device list is fetched on a separate thread because OkHttp's execute call blocks
        // until the response arrives.
        MyRunnable myRun = new MyRunnable();
        new Thread(myRun).start();

        // SEND_SMS is requested through the activity held in MainActivity.mMainActivity with
        // request code 100, so the permission result is delivered to that activity and not to this
        // one.
        ActivityCompat.requestPermissions(MainActivity.mMainActivity, new String[]{Manifest.permission.SEND_SMS}, 100);
    }

    /**
     * Only the first back event, with repeat count 0, is handled: it opens MainActivity, finishes,
     * and returns true so the default back handling does not also run; every other key goes to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent mintent = new Intent();
            mintent.setClass(SMSControlActivity.this, MainActivity.class);
            startActivity(mintent);
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the given activity class while this activity stays on the stack.
     */
    public void goActivity(final Class<?> activity){
        Intent mintent = new Intent();
        mintent.setClass(this, activity);
        startActivity(mintent);
    }

    /**
     * Attaches click handlers that open the two time dialogs and item listeners that rebuild keys
     * 18, 19 and 20 whenever a time spinner changes while its box is checked.
     */
    private   void onClickEditSetTime() {
        ewb1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each opening resets the three pickers to the current hour, minute and second,
                // parsed from two-digit strings such as "07" into 7, before the dialog is shown.
                SimpleDateFormat datev = new SimpleDateFormat("HH", Locale.getDefault());
                String date = datev.format(new Date());
                mNumberPickerHour.setValue(Integer.parseInt(date));

                SimpleDateFormat datemin = new SimpleDateFormat("mm", Locale.getDefault());
                String minstr = datemin.format(new Date());
                mNumberPickerMin.setValue(Integer.parseInt(minstr));
                SimpleDateFormat secmin = new SimpleDateFormat("ss", Locale.getDefault());
                String  secminstr    = secmin.format(new Date());
                mNumberPickerSec.setValue(Integer.parseInt(secminstr));

                set_time_picker_d.show();
            }
        });

        setting_work_time_s1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_t_1.isChecked()){
                    // Key 18 is the spinner position followed by ewb1 without colons, e.g.
                    // position 1 and "08:15:30" give "1081530".
                    String vaildpix = ewb1.getText().toString().replaceAll(":","");
                    String rd = String.valueOf(setting_work_time_s1.getSelectedItemPosition()) + vaildpix;
                    send_data_map.put(18,rd);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ewb2_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Remembering the field and its type lets one shared dialog serve all four
                // start/end fields.
                ewbx = ewb2_1;
                ewb_type = 1;
                set_time_hms_dlg_d.show();
            }
        });
        ewb2_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ewbx = ewb2_2;
                ewb_type = 2;
                set_time_hms_dlg_d.show();
            }
        });
        setting_work_time_s2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_t_2.isChecked()){
                    // Key 19 joins the position with start and end times and then strips the
                    // colons: position 0, "08:30" and "17:45" give "008301745", a nine-character
                    // value that initCache splits at index 1 and 5.
                    String rd = String.valueOf(setting_work_time_s2.getSelectedItemPosition()) + ewb2_1.getText().toString()
                            + ewb2_2.getText().toString();
                    rd = rd.replaceAll(":","");
                    send_data_map.put(19,rd);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ewb3_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ewbx = ewb3_1;
                ewb_type = 3;
                set_time_hms_dlg_d.show();
            }
        });
        ewb3_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ewbx = ewb3_2;
                ewb_type = 4;
                set_time_hms_dlg_d.show();
            }
        });
        setting_work_time_s3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_t_3.isChecked()){
                    // Key 20 is built the same way as key 19, from the third spinner and ewb3_1
                    // and ewb3_2.
                    String rd = String.valueOf(setting_work_time_s3.getSelectedItemPosition()) + ewb3_1.getText().toString()
                            + ewb3_2.getText().toString();
                    rd = rd.replaceAll(":","");
                    send_data_map.put(20,rd);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Warning dialog with a single button that only closes it; shown whenever a change would
     * exceed MAX_SEND_COUNT or the helper refuses a checkbox change.
     */
    private void showJingGao(){
        new AlertDialog.Builder(SMSControlActivity.this)
                .setTitle(language.lang()[132])
                .setMessage(language.lang()[133]).setPositiveButton(language.lang()[134], null).show();
    }

    /**
     * send_data_number starts at MINSENDDATANUMBER, 5, and the listeners move it up and down as
     * values enter, leave or change length in send_data_map.
     */
    private int send_data_number= 5,MINSENDDATANUMBER = 5;

    /**
     * Passes the map, the current total, both limits, the two value forms, the box, its key and
     * its new state to main.checkbox_langth_check, which returns the new total. Callers pass first
     * the text the spinner listeners count (position+1 for s_3_1, item text with "min" shortened
     * to "m" for s_3_2) and second the text stored in the map.
     */
    private void checkbox_langth_check(String _value,String _value_key,CheckBox checkbox,int sunmber,boolean ischecked){
        int d = main.checkbox_langth_check(send_data_map,send_data_number, MINSENDDATANUMBER, MAX_SEND_COUNT,_value,_value_key , checkbox, sunmber, ischecked);
        // A returned total equal to the old one is treated as a refused change and shows the
        // warning; in both cases the returned value becomes the new total.
        if(send_data_number == d ){
            showJingGao();
        }
        send_data_number = d;
    }

    private void initDefaultUi(){
        // Positions refer to the lists built in initData: s_2_1 index 1 is "720p", s_3_1 index 9
        // is "10s", s_3_2 index 60 is "1min" after "0s" to "59s", and s_7_1 index 25 is the last
        // entry after "10min" and "1h" to "24h".
        s_1_1.setSelection(0);
        s_1_2.setSelection(0);
        s_2_1.setSelection(1);
        s_2_2.setSelection(0);

        s_5_1.setSelection(1);
        s_5_2.setSelection(1);
        s_4_2.setSelection(1);
        s_3_1.setSelection(9);
        s_3_2.setSelection(60);

        s_4_1.setSelection(0);
        s_6_1.setSelection(1);
        s_6_2.setSelection(0);
        s_7_1.setSelection(25);
        s_7_2.setSelection(0);

        setting_work_time_s1.setSelection(0);
        setting_work_time_s2.setSelection(0);
        setting_work_time_s3.setSelection(0);
    }

    /**
     * Binds each checkbox, gives it its label from language.lang() and attaches the listener that
     * adds or removes its key through checkbox_langth_check. The listeners read spinners that
     * initUI binds afterwards, which works because none of them runs before initUI has finished.
     */
    private void initLang(){

        ck_n_1 = (CheckBox)findViewById(R.id.setting_work_bar_n_1);
        ck_n_1.setText(language.lang()[228]);

        ck_n_2 = (CheckBox)findViewById(R.id.setting_work_bar8_1);
        ck_n_2.setText(language.lang()[275]);

        ck_n_3 = (CheckBox)findViewById(R.id.setting_work_bar9_1);
        ck_n_3.setText(language.lang()[276]);

        ck_n_4 = (CheckBox)findViewById(R.id.setting_work_bar10_1);
        ck_n_4.setText(language.lang()[277]);

        ck_n_5 = (CheckBox)findViewById(R.id.setting_work_bar11_1);
        ck_n_5.setText(language.lang()[278]);

        ck_email_n_2 = (CheckBox)findViewById(R.id.setting_phone_email_bar_n_2);
        ck_email_n_2.setText(language.lang()[279]);
        ck_email_n_3 = (CheckBox)findViewById(R.id.setting_phone_email_bar4);
        ck_email_n_3.setText(language.lang()[237]);
        ck_email_n_4 = (CheckBox)findViewById(R.id.setting_phone_email_bar5);
        ck_email_n_4.setText(language.lang()[238]);



        ck_1_1 = (CheckBox)findViewById(R.id.setting_work_bar1_1);
        ck_1_1.setText(language.lang()[135]);

        ck_1_2 = (CheckBox)findViewById(R.id.setting_work_bar1_2);
        ck_1_2.setText(language.lang()[136]);

        ck_2_1 = (CheckBox)findViewById(R.id.setting_work_bar2_1);
        ck_2_1.setText(language.lang()[137]);

        ck_2_2 = (CheckBox)findViewById(R.id.setting_work_bar2_2);
        ck_2_2.setText(language.lang()[138]);

        ck_3_1 = (CheckBox)findViewById(R.id.setting_work_bar3_1);
        ck_3_1.setText(language.lang()[139]);

        ck_3_2 = (CheckBox)findViewById(R.id.setting_work_bar3_2);
        ck_3_2.setText(language.lang()[140]);

        ck_4_1 = (CheckBox)findViewById(R.id.setting_work_bar4_1);
        ck_4_1.setText(language.lang()[141]);

        ck_4_2 = (CheckBox)findViewById(R.id.setting_work_bar4_2);
        ck_4_2.setText(language.lang()[142]);

        ck_5_1 = (CheckBox)findViewById(R.id.setting_work_bar5_1);
        ck_5_1.setText(language.lang()[143]);

        ck_5_2 = (CheckBox)findViewById(R.id.setting_work_bar5_2);
        ck_5_2.setText(language.lang()[144]);

        ck_6_1 = (CheckBox)findViewById(R.id.setting_work_bar6_1);
        ck_6_1.setText(language.lang()[145]);

        ck_6_2 = (CheckBox)findViewById(R.id.setting_work_bar6_2);
        ck_6_2.setText(language.lang()[146]);

        ck_7_1 = (CheckBox)findViewById(R.id.setting_work_bar7_1);
        ck_7_1.setText(language.lang()[147]);

        ck_7_2 = (CheckBox)findViewById(R.id.setting_work_bar7_2);
        ck_7_2.setText(language.lang()[148]);

        ck_t_1 = (CheckBox)findViewById(R.id.setting_work_time_title1);
        ck_t_1.setText(language.lang()[149]);

        ck_t_2 = (CheckBox)findViewById(R.id.setting_work_time_title2);
        ck_t_2.setText(language.lang()[150]);

        ck_t_3 = (CheckBox)findViewById(R.id.setting_work_time_title3);
        ck_t_3.setText(language.lang()[151]);

        ck_p_1 = (CheckBox)findViewById(R.id.setting_phone_email_bar1);
        ck_p_1.setText(language.lang()[152]);

        ck_p_2 = (CheckBox)findViewById(R.id.setting_phone_email_bar2);
        ck_p_2.setText(language.lang()[153]);

        ck_p_3 = (CheckBox)findViewById(R.id.setting_phone_email_bar3);
        ck_p_3.setText(language.lang()[154]);


        ck_1_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {

                // Key 1 stores the s_1_1 position and counts the same text.
                String value = String.valueOf(s_1_1.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_1_1,1,_is);
            }
        });

        ck_n_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {

                // Key 23 takes the position of s_n_1, whose list l_n_1 has two entries.
                String value = String.valueOf(s_n_1.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_n_1,23,_is);
            }
        });

        ck_n_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                // ck_n_2 to ck_n_5 carry a fixed value instead of a control: "0" for key 11 and
                // "1" for keys 60, 61 and 62.
                checkbox_langth_check("0","0",ck_n_2,11,_is);
            }
        });
        ck_n_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                checkbox_langth_check("1","1",ck_n_3,60,_is);
            }
        });
        ck_n_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                checkbox_langth_check("1","1",ck_n_4,61,_is);
            }
        });
        ck_n_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                checkbox_langth_check("1","1",ck_n_5,62,_is);
            }
        });

        ck_1_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_1_2.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_1_2,2,_is);
            }
        });

        ck_2_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {

                String value = String.valueOf(s_2_1.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_2_1,3,_is);
            }
        });

        ck_2_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_2_2.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_2_2,4,_is);
            }
        });

        ck_3_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_3_1.getSelectedItemPosition());
                // The list starts at "1s", so the counted text is position+1: position 9 ("10s")
                // is stored as "9" and counted as the two characters of "10".
                String value_number = String.valueOf(s_3_1.getSelectedItemPosition()+1);
                checkbox_langth_check(value_number,value,ck_3_1,5,_is);
            }
        });
        ck_3_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value  = String.valueOf(s_3_2.getSelectedItemPosition());
                // Shortening "min" to "m" makes, e.g., "25min" count as the three characters of
                // "25m", while the map stores its position, 84.
                String value_number  = s_3_2.getSelectedItem().toString().replaceAll("min","m");
                checkbox_langth_check(value_number,value,ck_3_2,6,_is);
            }
        });
        ck_4_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                // Key 7 is the s_4_1 position followed by the four serial characters, e.g.
                // position 1 with A, 3, Z and 0 gives "1A3Z0"; initCache reads these five
                // characters back one at a time, so each part must stay a single character.
                String value = String.valueOf(s_4_1.getSelectedItemPosition())+serail_s_6_1.getSelectedItem().toString()
                                +serail_s_6_2.getSelectedItem().toString()+serail_s_7_1.getSelectedItem().toString()+serail_s_7_2.getSelectedItem().toString();
                checkbox_langth_check(value,value,ck_4_1,7,_is);
            }
        });

        ck_4_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_4_2.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_4_2,8,_is);
            }
        });

        ck_5_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_5_1.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_5_1,9,_is);
            }
        });

        ck_5_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_5_2.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_5_2,10,_is);
            }
        });

        ck_6_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_6_1.getSelectedItemPosition());
                checkbox_langth_check(value,value,ck_6_1,11,_is);
            }
        });

        ck_6_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_6_2.getSelectedItemPosition());
                // Key 17 stores the s_6_2 position, which for indices 1 to 999 equals the number
                // shown.
                checkbox_langth_check(value,value,ck_6_2,17,_is);
            }
        });

        ck_7_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_7_1.getSelectedItemPosition());
                // Key 21 stores the s_7_1 position, from 0 for "10min" to 25 for the last entry.
                checkbox_langth_check(value,value,ck_7_1,21,_is);
            }
        });

        ck_7_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = String.valueOf(s_7_2.getSelectedItemPosition());

                checkbox_langth_check(value,value,ck_7_2,60,_is);
            }
        });

        ck_t_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                // Built like the item listener of setting_work_time_s1, so checking the box stores
                // the same key 18 text the spinner would, e.g. "0143000" for position 0 and
                // "14:30:00".
                String vaild = ewb1.getText().toString().replaceAll(":","");
                String rd = String.valueOf(setting_work_time_s1.getSelectedItemPosition()) + vaild;
                checkbox_langth_check(rd,rd,ck_t_1,18,_is);
            }
        });

        ck_t_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                // Same layout as the key 19 value built in onClickEditSetTime: position, start and
                // end with colons removed.
                String rd = String.valueOf(setting_work_time_s2.getSelectedItemPosition()) + ewb2_1.getText().toString()
                            + ewb2_2.getText().toString();
                rd = rd.replaceAll(":","");
                checkbox_langth_check(rd,rd,ck_t_2,19,_is);
            }
        });

        ck_t_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String rd = String.valueOf(setting_work_time_s3.getSelectedItemPosition()) + ewb3_1.getText().toString()
                        + ewb3_2.getText().toString();
                rd = rd.replaceAll(":","");
                checkbox_langth_check(rd,rd,ck_t_3,20,_is);
            }
        });

        ck_p_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                // The text is passed as both forms, so its length is what the helper weighs
                // against the total.
                String value = epe1.getText().toString();
                checkbox_langth_check(value,value,ck_p_1,16,_is);
            }
        });
        ck_email_n_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = epe_n_2.getText().toString();
                checkbox_langth_check(value,value,ck_email_n_2,22,_is);
            }
        });

        ck_email_n_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = epe_n_3.getText().toString();
                checkbox_langth_check(value,value,ck_email_n_3,14,_is);
            }
        });

        ck_email_n_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = epe_n_4.getText().toString();
                checkbox_langth_check(value,value,ck_email_n_4,15,_is);
            }
        });

        ck_p_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = epe2.getText().toString();
                // Checking this box while ck_p_1 or ck_p_3 is checked unchecks it again and shows
                // a message instead of adding key 12; setChecked(false) re-enters this listener
                // with _is false, which takes the else branch and calls checkbox_langth_check with
                // false.
                if((_is) && ((ck_p_1.isChecked()) || (ck_p_3.isChecked()))){
                    ck_p_2.setChecked(false);
                    new AlertDialog.Builder(SMSControlActivity.this)
                            .setTitle(language.lang()[180])
                            .setMessage(language.lang()[184])
                            .setNegativeButton(language.lang()[118], null).show();
                }
                else{
                    checkbox_langth_check(value,value,ck_p_2,12,_is);
                }
            }
        });

        ck_p_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean _is) {
                String value = epe3.getText().toString();
                // Same exclusivity as ck_p_2, here guarding key 13 against ck_p_1 and ck_p_2.
                if((_is) && ((ck_p_2.isChecked()) || (ck_p_1.isChecked()))){
                    ck_p_3.setChecked(false);
                    new AlertDialog.Builder(SMSControlActivity.this)
                            .setTitle(language.lang()[180])
                            .setMessage(language.lang()[184])
                            .setNegativeButton(language.lang()[118], null).show();
                }
                else{
                    checkbox_langth_check(value,value,ck_p_3,13,_is);
                }
            }
        });

        // The send button is the only place where send_data_map leaves this screen.
        Button b = (Button)findViewById(R.id.camera_setting_title_send);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the positive button of this confirmation is pressed; the
                // negative button only closes the dialog.
                new AlertDialog.Builder(SMSControlActivity.this)
                        .setTitle(language.lang()[180])
                        .setMessage(language.lang()[184] + "! ")
                        .setPositiveButton(language.lang()[118],new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Sets cache.sms_receipt_time to -1 before sending, then hands the
                                // whole map and m_dev_sim to SMSControl, and stores the same map
                                // under CACHEKEY so the next initCache restores what was sent.
                                cache.sms_receipt_time = -1;
                                SMSControl.send_data_by_5210(SMSControlActivity.this,send_data_map,m_dev_sim);
                                cache.set_setting_map(CACHEKEY,send_data_map);
                            }
                        }).setNegativeButton(language.lang()[119], null).show();
            }
        });
    }

    /**
     * Holds one encoded string per enabled setting, keyed by the setting number used in the
     * listeners and in initCache; only listeners add or change entries, and this same map object
     * is both sent and cached.
     */
    private Map <Integer,String> send_data_map = new HashMap<Integer,String>();

    // Restores checkboxes, selections and texts from the settings saved under CACHEKEY
    private void initCache(){
        // Each restored key first checks its box, which runs that box's listener and adds the key
        // to the map and the total, then sets the control; the control's own listener, which
        // writes only while the box is checked, then stores the restored value.
        int    s_key_type;
        String s_key_value ;
        Map <Integer, String> map = cache.get_setting_map(CACHEKEY);
        Iterator<Integer> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            s_key_type = iterator.next();
            switch (s_key_type){
                case 1:
                    ck_1_1.setChecked(true);
                    // Spinner keys hold positions as text, so parseInt turns e.g. "2" back into
                    // selection 2; a non-numeric value throws NumberFormatException and stops the
                    // restore at that key.
                    s_1_1.setSelection(Integer.parseInt(map.get(s_key_type)));
                    break;
                case 2:
                    ck_1_2.setChecked(true);
                    s_1_2.setSelection(Integer.parseInt(map.get(s_key_type)));
                    break;
                case 3:
                    ck_2_1.setChecked(true);
                    s_2_1.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 4:
                    ck_2_2.setChecked(true);
                    s_2_2.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 5:
                    ck_3_1.setChecked(true);
                    s_3_1.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 6:
                    ck_3_2.setChecked(true);
                    s_3_2.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 7:
                    ck_4_1 .setChecked(true);
                    // The first character of the key 7 value is the s_4_1 position, e.g. '1' from
                    // "1A3Z0".
                    int _ss =  Integer.parseInt(String.valueOf(map.get(s_key_type).charAt(0)));
                    s_4_1.setSelection( _ss);
                     // Each following character is looked up through main.get_key_form_value
                     // against seralarr and the result is used as the spinner position; the serial
                     // lists hold seralarr in the same order, so a character's index there is its
                     // position in the spinner.
                     _ss =  main.get_key_form_value(seralarr,String.valueOf(map.get(s_key_type).charAt(1)));
                    serail_s_6_1.setSelection(_ss);
                    _ss =  main.get_key_form_value(seralarr,String.valueOf(map.get(s_key_type).charAt(2)));
                    serail_s_6_2.setSelection(_ss);
                    _ss =  main.get_key_form_value(seralarr,String.valueOf(map.get(s_key_type).charAt(3)));
                    serail_s_7_1.setSelection(_ss);
                    _ss =  main.get_key_form_value(seralarr,String.valueOf(map.get(s_key_type).charAt(4)));
                    serail_s_7_2.setSelection(_ss);
                    break;
                case 8:
                    ck_4_2.setChecked(true);
                    s_4_2.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 9:
                    ck_5_1.setChecked(true);
                    s_5_1.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 10:
                    ck_5_2.setChecked(true);
                    s_5_2.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 23:
                    ck_n_1.setChecked(true);
                    s_n_1.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 11:
                    // For the fixed-value boxes there is no control to set, so checking the box is
                    // the whole restore.
                    ck_n_2.setChecked(true);
                    break;
                case 60:
                    ck_n_3.setChecked(true);
                    break;
                case 61:
                    ck_n_4.setChecked(true);
                    break;
                case 62:
                    ck_n_5.setChecked(true);
                    break;
                case 22:
                    ck_email_n_2.setChecked(true);
                    // setText fires the field's watcher, which copies the text into key 22 because
                    // the box was checked first.
                    epe_n_2.setText(map.get(s_key_type));
                    break;
                case 14:
                    ck_email_n_3.setChecked(true);
                    epe_n_3.setText(map.get(s_key_type));
                    break;
                case 15:
                    ck_email_n_4.setChecked(true);
                    epe_n_4.setText(map.get(s_key_type));
                    break;
                case 12:
                    ck_p_2.setChecked(true);
                    // For the epe fields the watcher also charges the restored text's length to
                    // send_data_number, since the box is checked before the text is set.
                    epe2.setText(map.get(s_key_type));
                    break;
                case 13:
                    ck_p_3.setChecked(true);
                    epe3.setText(map.get(s_key_type));
                    break;
                case 16:
                    ck_p_1.setChecked(true);
                    epe1.setText(map.get(s_key_type));
                    break;
                case 17:
                    ck_6_2.setChecked(true);
                    s_6_2.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
                case 18:
                    ck_t_1.setChecked(true);
                    s_key_value = map.get(s_key_type);
                    // The value is the position followed by six digits: "1143000" gives state 1
                    // and "143000", which becomes "14:3000" after the first insert and "14:30:00"
                    // after the second.
                    int state =  Integer.parseInt(s_key_value.substring(0,1));
                    setting_work_time_s1.setSelection(state);
                    StringBuffer time       = new StringBuffer(s_key_value.substring(1));
                    time.insert(2,":");
                    time.insert(5,":");
                    ewb1.setText(time);
                    break;
                case 19:
                    ck_t_2.setChecked(true);
                    s_key_value = map.get(s_key_type);
                    int s2_state =  Integer.parseInt(s_key_value.substring(0,1));
                    setting_work_time_s2.setSelection(s2_state);
                    // Characters 1 to 4 are the start and the rest the end: "008301745" gives
                    // "0830" then "08:30", and "1745" then "17:45".
                    time = new StringBuffer(s_key_value.substring(1,5));
                    time.insert(2,":");
                    ewb2_1.setText(time);
                    time = new StringBuffer(s_key_value.substring(5));
                    time.insert(2,":");
                    ewb2_2.setText(time);
                    break;
                case 20:
                    ck_t_3.setChecked(true);
                    s_key_value = map.get(s_key_type);
                    int s3_state =  Integer.parseInt(s_key_value.substring(0,1));
                    setting_work_time_s3.setSelection(s3_state);
                    // Key 20 is split exactly like key 19, into ewb3_1 and ewb3_2.
                    time = new StringBuffer(s_key_value.substring(1,5));
                    time.insert(2,":");
                    ewb3_1.setText(time);
                    time = new StringBuffer(s_key_value.substring(5));
                    time.insert(2,":");
                    ewb3_2.setText(time);
                    break;
                case 21:
                    ck_7_1.setChecked(true);
                    s_7_1.setSelection( Integer.parseInt(map.get(s_key_type)));
                    break;
            }
        }
    }


    /**
     * Two-entry option list for s_n_1, filled in initData.
     */
    private List<String> l_n_1 = new ArrayList<String>();

    /**
     * Passed as the parent when inflating the dialog layouts so they are created detached;
     * AlertDialog.setView attaches them later.
     */
    private final ViewGroup nullParent = null;
    /**
     * Parallel lists for s_0_0: l_0_0 holds the shown "name(phone)" text and _l_0_0 the bare phone
     * number at the same index; MyRunnable clears and refills both together.
     */
    private List<String>      l_0_0 = new ArrayList<String>();
    private List<String>      _l_0_0= new ArrayList<String>();

    private List<String>      l_1_1= new ArrayList<String>();
    private List<String>      l_1_2= new ArrayList<String>();
    private List<String>      l_2_1= new ArrayList<String>();
    private List<String>      l_2_2= new ArrayList<String>();
    private List<String>      l_3_1= new ArrayList<String>();
    private List<String>      l_3_2= new ArrayList<String>();
    private List<String>      l_4_1= new ArrayList<String>();
    private List<String>      l_4_2= new ArrayList<String>();
    private List<String>      l_5_1= new ArrayList<String>();
    private List<String>      l_5_2= new ArrayList<String>();
    private List<String>      l_6_1= new ArrayList<String>();
    private List<String>      l_6_2= new ArrayList<String>();

    private List<String>      l_7_1= new ArrayList<String>();
    private List<String>      l_7_2= new ArrayList<String>();
    private List<String>      serail_l_6_1= new ArrayList<String>();
    private List<String>      serail_l_6_2= new ArrayList<String>();
    private List<String>      serail_l_7_1= new ArrayList<String>();
    private List<String>      serail_l_7_2= new ArrayList<String>();

    /**
     * The 36 characters 0 to 9 and A to Z offered by the four serial spinners; case 7 of initCache
     * maps stored characters back through this array.
     */
    private String seralarr[] = new String[]{"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};



    /**
     * Fills the option lists; a position-based setting stores an item's index, so inserting or
     * reordering entries changes the meaning of saved and sent values and of the positions used in
     * initDefaultUi.
     */
    private  void    initData(){
        l_n_1.add(language.lang()[280]);
        l_n_1.add(language.lang()[281]);

        l_1_1.add(language.lang()[160]);
		l_1_1.add(language.lang()[161]);
		l_1_1.add(language.lang()[162]);


		l_1_2.add("12MP");
		l_1_2.add("5MP");
		l_1_2.add("2MP");

		l_2_1.add("1440x1080");
		l_2_1.add("720p");
		l_2_1.add("VGA");

		l_2_2.add("01 " + language.lang()[163]);
		l_2_2.add("02 " + language.lang()[163]);
		l_2_2.add("03 " + language.lang()[163]);

		// "1s" to "60s": 60 items whose index is one less than the number shown, which is why
		// ck_3_1 and the s_3_1 listener count position+1.
		for(int i=1;i<61;i++){
			String r = i + "s";
			l_3_1.add(r);
		}
		// l_3_2 ends with 120 items: "0s" to "59s" at indices 0 to 59, then "1min" to "60min" at
		// 60 to 119.
		for(int i=0;i<60;i++){
			String r = i + "s";
			l_3_2.add(r);
		}
		for(int i=1;i<61;i++){
			String r = i + "min";
			l_3_2.add(r);
		}

		l_4_1.add(language.lang()[164]);
		l_4_1.add(language.lang()[165]);


		l_4_2.add(language.lang()[166]);
		l_4_2.add(language.lang()[167]);
		l_4_2.add(language.lang()[168]);
        l_4_2.add(language.lang()[164]);

		l_5_1.add(language.lang()[164]);
		l_5_1.add(language.lang()[165]);

		l_5_2.add(language.lang()[164]);
		l_5_2.add(language.lang()[165]);


		l_6_1.add(language.lang()[164]);
		l_6_1.add("VGA");
		l_6_1.add("SMS");

		l_6_2.add(language.lang()[169]);
		// Index 0 is a text label and indices 1 to 999 show their own number, so the stored
		// position equals the number shown.
		for(int i=1;i<1000;i++){
			l_6_2.add( i + "");
		}


        // 26 items: "10min" at index 0, "1h" to "24h" at 1 to 24, and a text label at 25.
        l_7_1.add("10min");
        for(int i=1;i<25;i++){
            String r = i + "h";
            l_7_1.add(r);
        }
        l_7_1.add(language.lang()[164]);

        l_7_2.add(language.lang()[164]);
        l_7_2.add(language.lang()[165]);
        
        // Each serial spinner gets its own list holding all 36 characters in seralarr order.
        for(int i=0;i<seralarr.length;i++)
            serail_l_6_1.add(seralarr[i]);

        for(int i=0;i<seralarr.length;i++)
            serail_l_6_2.add(seralarr[i]);

        for(int i=0;i<seralarr.length;i++)
            serail_l_7_1.add(seralarr[i]);

        for(int i=0;i<seralarr.length;i++)
            serail_l_7_2.add(seralarr[i]);
    }

    /**
     * Binds each spinner to an adapter over its list and attaches the item listeners that keep
     * send_data_map in step with the selections while the matching box is checked.
     */
    private  void    initUI(){
        s_0_0 =     (Spinner)findViewById(R.id.setting_select_camera);
        // s_0_0 starts with an empty list; entries appear only after MyRunnable fills l_0_0 and
        // mHandler calls notifyDataSetChanged.
        a_0_0 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_0_0);
        a_0_0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_0_0.setAdapter(a_0_0);



        s_n_1 = (Spinner)findViewById(R.id.setting_work_foo_n_1);
        a_n_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_n_1);
        a_n_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_n_1.setAdapter(a_n_1);




        s_1_1 = (Spinner)findViewById(R.id.setting_work_foo1_1);
        a_1_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_1_1);
        a_1_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_1_1.setAdapter(a_1_1);

        s_1_2 = (Spinner)findViewById(R.id.setting_work_foo1_2);
        a_1_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_1_2);
        a_1_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_1_2.setAdapter(a_1_2);

        s_2_1 = (Spinner)findViewById(R.id.setting_work_foo2_1);
        a_2_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_2_1);
        a_2_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_2_1.setAdapter(a_2_1);


        s_2_2 = (Spinner)findViewById(R.id.setting_work_foo2_2);
        a_2_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_2_2);
        a_2_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_2_2.setAdapter(a_2_2);


        s_3_1 = (Spinner)findViewById(R.id.setting_work_foo3_1);
        a_3_1= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_3_1);
        a_3_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_3_1.setAdapter(a_3_1);

        s_3_2 = (Spinner)findViewById(R.id.setting_work_foo3_2);
        a_3_2= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_3_2);
        a_3_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_3_2.setAdapter(a_3_2);


        s_4_1 = (Spinner)findViewById(R.id.setting_work_foo4_1);
        a_4_1= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_4_1);
        a_4_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_4_1.setAdapter(a_4_1);

        s_4_2 = (Spinner)findViewById(R.id.setting_work_foo4_2);
        a_4_2= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_4_2);
        a_4_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_4_2.setAdapter(a_4_2);

        s_5_1 = (Spinner)findViewById(R.id.setting_work_foo5_1);
        a_5_1= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_5_1);
        a_5_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_5_1.setAdapter(a_5_1);

        s_5_2 = (Spinner)findViewById(R.id.setting_work_foo5_2);
        a_5_2= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_5_2);
        a_5_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_5_2.setAdapter(a_5_2);

        s_6_1 = (Spinner)findViewById(R.id.setting_work_foo6_1);
        a_6_1= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_6_1);
        a_6_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_6_1.setAdapter(a_6_1);

        s_6_2 = (Spinner)findViewById(R.id.setting_work_foo6_2);
        a_6_2= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_6_2);
        a_6_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_6_2.setAdapter(a_6_2);

        s_7_1 = (Spinner)findViewById(R.id.setting_work_foo7_1);
        a_7_1= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_7_1);
        a_7_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_7_1.setAdapter(a_7_1);

        s_7_2 = (Spinner)findViewById(R.id.setting_work_foo7_2);
        a_7_2= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, l_7_2);
        a_7_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s_7_2.setAdapter(a_7_2);

        serail_s_6_1 = (Spinner)findViewById(R.id.serial1_foo4_1);
        serail_a_6_1= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_6_1);
        serail_a_6_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_6_1.setAdapter(serail_a_6_1);

        serail_s_6_2 = (Spinner)findViewById(R.id.serial1_foo4_2);
        serail_a_6_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_6_2);
        serail_a_6_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_6_2.setAdapter(serail_a_6_2);

        serail_s_7_1 = (Spinner)findViewById(R.id.serial2_foo4_1);
        serail_a_7_1= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_7_1);
        serail_a_7_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_7_1.setAdapter(serail_a_7_1);

        serail_s_7_2 = (Spinner)findViewById(R.id.serial2_foo4_2);
        serail_a_7_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_7_2);
        serail_a_7_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_7_2.setAdapter(serail_a_7_2);

        setting_work_time_s1 = (Spinner)findViewById(R.id.setting_work_time_s1);
        // The three time spinners use local two-item arrays, so their adapters are not kept in
        // fields.
        String[] data = {language.lang()[164],language.lang()[165]};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, data);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s1.setAdapter(adapter1);

        setting_work_time_s2 = (Spinner)findViewById(R.id.setting_work_time_s2);
        String[] data1 = {language.lang()[164],language.lang()[165]};
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, data1);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s2.setAdapter(adapter2);

        setting_work_time_s3 = (Spinner)findViewById(R.id.setting_work_time_s3);
        String[] data2 = {language.lang()[164],language.lang()[165]};
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, data2);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s3.setAdapter(adapter3);


        s_0_0.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Because both lists are filled in the same order, position i gives the phone
                // number of the entry showing "name(phone)".
                m_dev_sim = _l_0_0.get(i);
                Log.e("SSSS",m_dev_sim);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        s_n_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Listeners of this kind write only while their box is checked; with the box
                // unchecked the map is left alone and the value is taken when the box is checked.
                if(ck_n_1.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(23,_date);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        s_1_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_1_1.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(1,_date);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        s_1_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_1_2.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(2,_date);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        s_2_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_2_1.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(3,_date);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        s_2_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_2_2.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(4,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        s_3_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Length of the counted text at the last selection; it starts at 2, the length of "10"
            // that initDefaultUi's selection 9 produces.
            private   int oldlen = 2;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_3_1.isChecked()){
                    String _date = String.valueOf(i);
                    String _datenumber = String.valueOf(i+1);
                    send_data_map.put(5,_date);

                    // Only the change in length is charged: moving from "10s" (counted "10",
                    // oldlen 2) to "5s" (counted "5") lowers send_data_number by 1.
                    send_data_number = send_data_number + ((_datenumber.length() - oldlen));
                    oldlen = _datenumber.length();

                    // Over the limit the selection falls back to index 0, counted as "1", so the
                    // total is moved from oldlen to one character; e.g. going from "9s" to "10s"
                    // at total 60 gives 61, then back to 60.
                    if(send_data_number > MAX_SEND_COUNT){
                        showJingGao();
                        s_3_1.setSelection(0);
                        send_data_map.put(5,"0");

                        send_data_number = send_data_number + (1  - oldlen);
                        oldlen = 1;
                    }
                }
                else{
                    // While unchecked, oldlen still follows the selection so the first change
                    // after checking is charged against the right length.
                    String _datenumber = String.valueOf(i+1);
                    oldlen = _datenumber.length();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        s_3_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Starts at 2, the length of "1m" from the default index 60.
            private   int oldlen = 2;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_3_2.isChecked()){
                    String _date = String.valueOf(i);
                    String _datenumber  = s_3_2.getSelectedItem().toString().replaceAll("min","m");
                    send_data_map.put(6,_date);


                    // The count uses the shortened item text while the map stores the position,
                    // e.g. index 119 ("60min") is counted as "60m", three characters.
                    send_data_number = send_data_number + ( _datenumber.length() - oldlen);
                    oldlen = _datenumber.length();


                    if(send_data_number > MAX_SEND_COUNT){
                        showJingGao();
                        s_3_2.setSelection(0);
                        send_data_map.put(6,"0");

                        send_data_number = send_data_number + (1  - oldlen);
                        oldlen = 1;
                    }
                }else
                {
                    String _datenumber  = s_3_2.getSelectedItem().toString().replaceAll("min","m");
                    oldlen = _datenumber.length();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        s_4_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_4_1.isChecked()){
                    // Changing the mode spinner rebuilds the whole five-character key 7 value from
                    // all five spinners.
                    String _date = String.valueOf(i)+serail_s_6_1.getSelectedItem().toString()
                            +serail_s_6_2.getSelectedItem().toString()+serail_s_7_1.getSelectedItem().toString()+serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        s_4_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_4_2.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(8,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        s_5_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_5_1.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(9,_date);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        s_5_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_5_2.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(10,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        s_6_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_6_1.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(11,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        s_6_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            // The counted text is the position itself, so moving from 9 to 10 adds one character
            // and from 999 to 5 removes two.
            private   int oldlen = 1;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_6_2.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(17,_date);


                    send_data_number = send_data_number + ( _date.length() - oldlen);
                    oldlen = _date.length();


                    // Over the limit the selection returns to index 0, the text label, stored as
                    // "0" and counted as one character.
                    if(send_data_number > MAX_SEND_COUNT){
                        showJingGao();
                        s_6_2.setSelection(0);
                        send_data_map.put(17,"0");

                        send_data_number = send_data_number + (1  - oldlen);
                        oldlen = 1;
                    }
                }else
                {
                    String _datenumber  = String.valueOf(i);
                    oldlen = _datenumber.length();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        s_7_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Counts the digits of the s_7_1 position: indices 0 to 9 are one character, 10 to 25
            // two.
            private   int oldlen = 1;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_7_1.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(21,_date);


                    send_data_number = send_data_number + ( _date.length() - oldlen);
                    oldlen = _date.length();


                    if(send_data_number > MAX_SEND_COUNT){
                        showJingGao();
                        s_7_1.setSelection(0);
                        send_data_map.put(21,"0");

                        send_data_number = send_data_number + (1  - oldlen);
                        oldlen = 1;
                    }
                }else
                {
                    String _datenumber  = String.valueOf(i);
                    oldlen = _datenumber.length();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        s_7_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_7_2.isChecked()){
                    String _date = String.valueOf(i);
                    send_data_map.put(60,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Any serial spinner change rebuilds key 7 from all five spinners, so the value always
        // reflects every current selection while ck_4_1 is checked.
        serail_s_6_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_4_1.isChecked()){
                    String _date = String.valueOf(s_4_1.getSelectedItemPosition())+serail_s_6_1.getSelectedItem().toString()
                            +serail_s_6_2.getSelectedItem().toString()+serail_s_7_1.getSelectedItem().toString()+serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        serail_s_6_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_4_1.isChecked()){
                    String _date = String.valueOf(s_4_1.getSelectedItemPosition())+serail_s_6_1.getSelectedItem().toString()
                            +serail_s_6_2.getSelectedItem().toString()+serail_s_7_1.getSelectedItem().toString()+serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        serail_s_7_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_4_1.isChecked()){
                    String _date = String.valueOf(s_4_1.getSelectedItemPosition())+serail_s_6_1.getSelectedItem().toString()
                            +serail_s_6_2.getSelectedItem().toString()+serail_s_7_1.getSelectedItem().toString()+serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        serail_s_7_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(ck_4_1.isChecked()){
                    String _date = String.valueOf(s_4_1.getSelectedItemPosition())+serail_s_6_1.getSelectedItem().toString()
                            +serail_s_6_2.getSelectedItem().toString()+serail_s_7_1.getSelectedItem().toString()+serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7,_date);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Email fields copy their text on every change but do not affect send_data_number.
        epe_n_2.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(ck_email_n_2.isChecked()) {
                    String data = epe_n_2.getText().toString();
                    send_data_map.put(22, data);
                }
            }
        });

        epe_n_3.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(ck_email_n_3.isChecked()) {
                    String data = epe_n_3.getText().toString();
                    send_data_map.put(14, data);
                }
            }
        });

        epe_n_4.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(ck_email_n_4.isChecked()) {
                    String data = epe_n_4.getText().toString();
                    send_data_map.put(15, data);
                }
            }
        });
        epe1.addTextChangedListener(new TextWatcher(){
            // Length of the text already counted for this field.
            int old=0;
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(ck_p_1.isChecked()){
                    String data = epe1.getText().toString();



                    // The change in length is charged before the map is updated: with total 20,
                    // old 3 and new text of 5 characters the total becomes 22 and old becomes 5.
                    send_data_number = send_data_number + (data.length() - old);
                    send_data_map.put(16,data);

                    old = send_data_map.get(16).length();

                    // Over the limit the field is cleared; setText("") re-enters this watcher
                    // while the box is checked, subtracting old and setting old to 0, so the outer
                    // subtraction of old afterwards adds nothing and the total ends as it was
                    // before the oversized text.
                    if(send_data_number > MAX_SEND_COUNT){
                        showJingGao();
                        epe1.setText("");
                        send_data_map.put(16,"");

                        send_data_number = send_data_number + (0  - old);
                        old = 0;
                    }
                }
                else{
                    // While unchecked, old follows the text length so that only later edits are
                    // charged once the box is checked.
                    old =  epe1.getText().toString().length();
                }
            }
        });
        epe2.addTextChangedListener(new TextWatcher(){
            int old=0;
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(ck_p_2.isChecked()){

                    String data = epe2.getText().toString();



                    // Same counting as epe1, for key 12.
                    send_data_number = send_data_number + (data.length() - old);
                    send_data_map.put(12,data);

                    old = send_data_map.get(12).length();

                    if(send_data_number > MAX_SEND_COUNT){
                        showJingGao();
                        epe2.setText("");
                        send_data_map.put(12,"");

                        send_data_number = send_data_number + (0  - old);
                        old = 0;
                    }
                }
                else{
                    old =  epe2.getText().toString().length();
                }
            }
        });
        epe3.addTextChangedListener(new TextWatcher(){
            int old=0;
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(ck_p_3.isChecked()){

                    String data = epe3.getText().toString();



                    // Same counting as epe1, for key 13.
                    send_data_number = send_data_number + (data.length() - old);
                    send_data_map.put(13,data);

                    old = send_data_map.get(13).length();

                    if(send_data_number > MAX_SEND_COUNT){
                        showJingGao();
                        epe3.setText("");
                        send_data_map.put(13,"");

                        send_data_number = send_data_number + (0  - old);
                        old = 0;
                    }
                }
                else{
                    old =  epe3.getText().toString().length();
                }
            }
        });





    }

    /**
     * Builds the hour:minute dialog used by the four start/end fields; the view layout is inflated
     * once and kept in set_time_hms_dlg.
     */
    private  void  InitDlgSetTimeHMSDlg() {

        inflater = getLayoutInflater();
        set_time_hms_dlg = inflater.inflate(R.layout.set_time_hms_dlg,nullParent);

        AlertDialog.Builder set_time_hms_dlg_bud=new AlertDialog.Builder(this);
        set_time_hms_dlg_bud.setTitle(language.lang()[155]);
        set_time_hms_dlg_bud.setView(set_time_hms_dlg);
        set_time_hms_dlg_d=set_time_hms_dlg_bud.create();

        ((Button)set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok)).setText(language.lang()[156]);

        ((Button)set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle)).setText(language.lang()[157]);


        set_time_hms_dlg_t = (TimePicker)set_time_hms_dlg.findViewById(R.id.work_time_picker);

        set_time_hms_dlg_t.setIs24HourView(true);
        // Keeps the picker's inner text fields from taking focus, so values are changed with the
        // picker controls rather than by typing.
        set_time_hms_dlg_t.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_time_hms_dlg_d.dismiss();
            }
        });

        set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String set_time = "";
                // getHour and getMinute exist from API 23; older releases use getCurrentHour and
                // getCurrentMinute, so the version check picks the call the device supports.
                if( Build.VERSION.SDK_INT>=23){
                    // DecimalFormat("00") pads to two digits, so 8 and 5 become "08:05", the fixed
                    // width that the key 19 and 20 values and initCache rely on.
                    set_time = set_time + new DecimalFormat("00").format(set_time_hms_dlg_t.getHour()) + ":" + new DecimalFormat("00").format(set_time_hms_dlg_t.getMinute());
                }else{
                    set_time = set_time + new DecimalFormat("00").format(set_time_hms_dlg_t.getCurrentHour())  + ":" + new DecimalFormat("00").format(set_time_hms_dlg_t.getCurrentMinute());
                }
                ewbx.setText(set_time);

                // Types 1 and 2 belong to the second time row and rebuild key 19; types 3 and 4
                // belong to the third and rebuild key 20; nothing is stored if the row's box is
                // unchecked.
                if((1 == ewb_type) || (2 == ewb_type)){
                    if(ck_t_2.isChecked()){
                        String rd = String.valueOf(setting_work_time_s2.getSelectedItemPosition()) + ewb2_1.getText().toString()
                                + ewb2_2.getText().toString();
                        rd = rd.replaceAll(":","");
                        send_data_map.put(19,rd);
                    }

                }else  if((3 == ewb_type) || (4 == ewb_type)){
                    if(ck_t_3.isChecked()){
                        String rd = String.valueOf(setting_work_time_s3.getSelectedItemPosition()) + ewb3_1.getText().toString()
                                + ewb3_2.getText().toString();
                        rd = rd.replaceAll(":","");
                        send_data_map.put(20,rd);
                    }
                }
                set_time_hms_dlg_d.dismiss();
            }
        });
    }

    /**
     * Builds the hour:minute:second dialog used by ewb1 and sets up its three number pickers.
     */
    private void OnClickHmsTimeLapseDlg(){
        ift_picker =   getLayoutInflater();

        // Uses the inflater set in InitDlgSetTimeHMSDlg, which therefore has to run first.
        set_time_picker = inflater.inflate(R.layout.set_time_edit_dlg,nullParent);


        AlertDialog.Builder set_time_picker_bud=new AlertDialog.Builder(this);
        set_time_picker_bud.setTitle(language.lang()[155]);
        set_time_picker_bud.setView(set_time_picker);
        set_time_picker_d=set_time_picker_bud.create();

        ((Button)set_time_picker.findViewById(R.id.work_time_dlg_ok)).setText(language.lang()[156]);
        ((Button)set_time_picker.findViewById(R.id.work_time_dlg_cancle)).setText(language.lang()[157]);

        mNumberPickerHour = (NumberPicker)set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_hour);
        mNumberPickerMin  = (NumberPicker)set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_min);
        mNumberPickerSec  = (NumberPicker)set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_sec);

        // The range is set before the value because setValue keeps the value within the current
        // minimum and maximum, which start at 0.
        mNumberPickerHour.setMaxValue(23);
        mNumberPickerHour.setMinValue(0);
        SimpleDateFormat datev = new SimpleDateFormat("HH", Locale.getDefault());
        String date = datev.format(new Date());
        mNumberPickerHour.setValue(Integer.parseInt(date));

        mNumberPickerMin.setMaxValue(59);
        mNumberPickerMin.setMinValue(0);
        SimpleDateFormat datemin = new SimpleDateFormat("mm", Locale.getDefault());
        String minstr = datemin.format(new Date());
        mNumberPickerMin.setValue(Integer.parseInt(minstr));

        mNumberPickerSec.setMaxValue(59);
        mNumberPickerSec.setMinValue(0);
        SimpleDateFormat secmin = new SimpleDateFormat("ss", Locale.getDefault());
        String  secminstr    = secmin.format(new Date());
        mNumberPickerSec.setValue(Integer.parseInt(secminstr));
        set_time_picker.findViewById(R.id.work_time_dlg_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                set_time_picker_d.dismiss();
            }
        });

        set_time_picker.findViewById(R.id.work_time_dlg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String set_time = "";
                // Each part is padded to two digits, e.g. 9, 5 and 7 give "09:05:07".
                set_time = set_time + new DecimalFormat("00").format(mNumberPickerHour.getValue());
                set_time = set_time + ":";
                set_time = set_time + new DecimalFormat("00").format(mNumberPickerMin.getValue());
                set_time = set_time + ":";
                set_time = set_time + new DecimalFormat("00").format(mNumberPickerSec.getValue());
                ewb1.setText(set_time);

                // Key 18 is rebuilt from the new ewb1 text only while ck_t_1 is checked.
                if(ck_t_1.isChecked()){
                    String vaildpix = ewb1.getText().toString().replaceAll(":","");
                    String rd = String.valueOf(setting_work_time_s1.getSelectedItemPosition()) + vaildpix;
                    send_data_map.put(18,rd);
                }
                set_time_picker_d.dismiss();
            }
        });
    }

    /**
     * Fetches the user's device list as a JSON array of objects with name and phone_number, fills
     * the two s_0_0 lists and asks mHandler to refresh the adapter.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            AndroidtoJs mAndroidtoJs = new AndroidtoJs();
            // The request URL is the base page URL from MainActivity plus the list endpoint with
            // the username from AndroidtoJs as the u parameter.
            String url = MainActivity.mMainActivity.TEST_PAGE_URL + "get_camera_list_by_user?u=" + mAndroidtoJs.getUsername();
            Request request = new Request.Builder().url(url).build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
                // A non-success response is closed and returns without touching the lists or
                // refreshing the spinner.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // The body is read fully into a string, which also closes the response.
                String result = response.body().string();
                JSONArray jsonArray = new JSONArray(result);
                // The lists are cleared only after a successful response has been parsed as an
                // array, so a failed request or a non-array body leaves the previous entries in
                // place.
                l_0_0.clear();
                _l_0_0.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws JSONException when a field is missing; that ends the loop,
                    // leaving the lists partly filled and skipping the refresh message.
                    String phone_number = jsonObject.getString("phone_number");
                    String device_name = jsonObject.getString("name");
                    l_0_0.add(device_name + "(" + phone_number + ")");
                    _l_0_0.add(phone_number);
                }
                // The refresh is posted to mHandler, so notifyDataSetChanged runs on the main
                // thread rather than here.
                mHandler.sendEmptyMessage(0);
            } catch (IOException e) {
                // Network and parsing failures are printed and otherwise ignored, so the spinner
                // keeps whatever it showed before.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
