/*
 * Builds a settings form that turns each chosen option into a short string in send_data_map under
 * a numeric key, sends that map by SMS through SMSControl and saves it in cache. onCreate wires
 * everything in a fixed order: checkbox listeners, option lists, spinners with their adapters and
 * listeners, the two time dialogs, the defaults, and last the values cached from the previous
 * send. Toggling a box goes through checkbox_langth_check. While a box is checked, its spinner,
 * text and dialog listeners rewrite its key. send_data_number is a running character count shared
 * by every handler and held to MAX_SEND_COUNT, and showJingGao warns when a change is refused or
 * undone.
 */
package com.eldabex.activity.send.sms.item;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.skadiseye.android.ltl.cloud.R;

import im.delight.android.examples.pomwv.MainActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pom.ltltools.function.main;

/**
 * Activity that keeps all form state in fields, so listeners created in different init methods
 * read and write the same views, the same send_data_map and the same send_data_number.
 */
public class CameraSendMmsActivity6511 extends Activity {
    /**
     * Value handed to SMSControl.send_data_by_5210 as its last argument when the user confirms
     * sending; onCreate overwrites the empty initial value.
     */
    private String m_dev_sim = "";
    private int MAX_SEND_COUNT = 60;//校验发送字数是否超标的值
    private CheckBox enableCheckBox1_1, enableCheckBox1_2, enableCheckBox2_1, enableCheckBox2_2, enableCheckBox3_1, enableCheckBox3_2, enableCheckBox4_1, enableCheckBox4_2, enableCheckBox5_1, enableCheckBox5_2, enableCheckBox6_1, enableCheckBox6_2, enableCheckBox7_1, enableCheckBox7_2;  //必选项的CheckBox
    private Spinner valueSpinner1_1, valueSpinner1_2, valueSpinner2_1, valueSpinner2_2, valueSpinner3_1, valueSpinner3_2, valueSpinner4_1, valueSpinner4_2, valueSpinner5_1, valueSpinner5_2, valueSpinner6_1, valueSpinner6_2, valueSpinner7_1, valueSpinner7_2;  //必选项下拉选的下拉列表
    private ArrayAdapter<String> optionAdapter1_1, optionAdapter1_2, optionAdapter2_1, optionAdapter2_2, optionAdapter3_1, optionAdapter3_2, optionAdapter4_1, optionAdapter4_2, optionAdapter5_1, optionAdapter5_2, optionAdapter6_1, optionAdapter6_2, optionAdapter7_1, optionAdapter7_2; //必选项的功能设置的ArrayAdapter
    private ArrayAdapter<String> serail_a_6_1, serail_a_6_2, serail_a_7_1, serail_a_7_2; //6511特殊的
    private Spinner serail_s_6_1, serail_s_6_2, serail_s_7_1, serail_s_7_2; //6511特殊的
    private CheckBox workTimeCheckBox1, workTimeCheckBox2, workTimeCheckBox3; //工作时段的3个点
    private CheckBox phoneEmailCheckBox1, phoneEmailCheckBox2, phoneEmailCheckBox3; //监测发送短信3个选项的CheckBox
    private EditText workTimeEdit1, workTimeEdit2_1, workTimeEdit2_2, workTimeEdit3_1, workTimeEdit3_2; //工作时段的编辑项
    private EditText phoneEmailEdit1, phoneEmailEdit2, phoneEmailEdit3; //监测发送短信3输入项
    private Spinner setting_work_time_s1, setting_work_time_s2, setting_work_time_s3; //工作时段的配置项
    
    /**
     * Pending payload from integer key to encoded string. Keys in use are 1 to 19 and 60. Key 7
     * always holds five characters, key 16 seven, and keys 17 and 18 nine. The same map is handed
     * to SMSControl when sending and stored in cache as the snapshot that initCache restores.
     */
    private Map<Integer, String> send_data_map = new HashMap<Integer, String>(); //发送数据的map
    /**
     * Key under which cache returns the previous payload in initCache and stores the new one after
     * sending, so both calls must use the same value.
     */
    private String CACHEKEY = ""; //设置项对应键值
    
    /**
     * send_data_number starts equal to MINSENDDATANUMBER. Handlers adjust it by length differences
     * and compare it against MAX_SEND_COUNT, rolling a change back when it goes above.
     */
    private int send_data_number = 5, MINSENDDATANUMBER = 5; //发送码当前的字符串长度及最小长度
    private List<String> optionList1_1 = new ArrayList<String>(); //照片分辨率的下拉列表数据集合
    private List<String> optionList1_2 = new ArrayList<String>(); //照片像素值的下拉列表数据集合
    private List<String> optionList2_1 = new ArrayList<String>(); //视频分辨率的下拉列表数据集合
    private List<String> optionList2_2 = new ArrayList<String>(); //视频时长的下拉列表数据集合
    private List<String> optionList3_1 = new ArrayList<String>(); //全局间隔时间的下拉列表数据集合
    private List<String> optionList3_2 = new ArrayList<String>(); //拍照上传间隔时间的下拉列表数据集合
    private List<String> optionList4_1 = new ArrayList<String>(); //上传选择框的下拉列表数据集合
    private List<String> optionList4_2 = new ArrayList<String>(); //非拍照间隔定时发送间隔通知下拉列表数据结合
    private List<String> optionList5_1 = new ArrayList<String>(); //通信选择2G3G下拉列表的数据集合
    private List<String> optionList5_2 = new ArrayList<String>(); //发送类型的下拉列表数据集合
    private List<String> optionList6_1 = new ArrayList<String>(); //休眠时间的下拉列表数据集合
    private List<String> optionList6_2 = new ArrayList<String>(); //白天拍照张数的下拉列表数据集合
    private List<String> optionList7_1 = new ArrayList<String>(); //自动关机时间的下拉列表数据集合
    private List<String> optionList7_2 = new ArrayList<String>(); //自动关机选择框的下拉列表数据集合
    
    /**
     * Four identical copies of seralarr, one per serial spinner, each wrapped in its own adapter
     * in initUI.
     */
    private List<String> serail_l_6_1 = new ArrayList<String>();
    private List<String> serail_l_6_2 = new ArrayList<String>();
    private List<String> serail_l_7_1 = new ArrayList<String>();
    private List<String> serail_l_7_2 = new ArrayList<String>();
    
    /**
     * Typed null passed as the parent to inflate, so the dialog layouts are inflated without being
     * attached to any parent view.
     */
    private final ViewGroup nullParent = null;
    
    private LayoutInflater inflater, ift_picker;
    private View set_time_hms_dlg, set_time_picker;
    private AlertDialog set_time_hms_dlg_d, set_time_picker_d;
    private TimePicker set_time_hms_dlg_t;
    private NumberPicker mNumberPickerHour, mNumberPickerMin, mNumberPickerSec;
    /**
     * Edit field that the hour-minute dialog's OK button writes into. The click handler of
     * whichever period-2 or period-3 edit opened the dialog sets it.
     */
    private EditText selectedTimeEdit;
    /**
     * Codes 1 and 2 stand for the two edits of work period 2, and codes 3 and 4 for those of
     * period 3. The OK handler uses the code to decide whether key 17 or key 18 is rebuilt.
     */
    private int ewb_type; //选择哪一个
    
    /**
     * 36 one-character symbols, digits first and then capital letters, offered by each serial
     * spinner. Key 7 stores the selected symbols themselves. initCache turns each stored character
     * back into a spinner position through main.get_key_form_value with this array.
     */
    private String[] seralarr = {"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fixed value later passed to SMSControl.send_data_by_5210. Nothing on this screen changes
        // it.
        m_dev_sim = "13800000000";
        setContentView(R.layout.camera_setting_5310);
        
        // Hides the camera_5511_hide section of the camera_setting_5310 layout, which this screen
        // does not fill.
        LinearLayout hide = (LinearLayout) findViewById(R.id.camera_5511_hide);
        hide.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.camera_setting_title_content)).setText(language.lang()[130]);//相机设定
        ((TextView) findViewById(R.id.camera_setting_title_send)).setText(language.lang()[131]);//发送
        ((TextView) findViewById(R.id.setting_work_time_s2_t_switch)).setText(language.lang()[179]);
        ((TextView) findViewById(R.id.setting_work_time_s3_t_switch)).setText(language.lang()[179]);
        ((TextView) findViewById(R.id.serial1_bar_switch)).setText(language.lang()[179]);
        ((TextView) findViewById(R.id.setting_work_time_s2_t_start)).setText(language.lang()[158]);
        ((TextView) findViewById(R.id.setting_work_time_s3_t_start)).setText(language.lang()[158]);
        ((TextView) findViewById(R.id.setting_work_time_s2_t_end)).setText(language.lang()[159]);
        ((TextView) findViewById(R.id.setting_work_time_s3_t_end)).setText(language.lang()[159]);
        workTimeEdit1 = (EditText) findViewById(R.id.setting_work_time_ed1);//工作时间编辑框
        // Period 1 starts out showing the current time as HH:mm:ss. This is the same shape the
        // hour-minute-second dialog writes, and key 16 encodes it with the colons removed.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String sub = formatter.format(new Date());
        workTimeEdit1.setText(sub);
        workTimeEdit2_1 = (EditText) findViewById(R.id.setting_work_time_ed2_1);
        workTimeEdit2_2 = (EditText) findViewById(R.id.setting_work_time_ed2_2);
        workTimeEdit3_1 = (EditText) findViewById(R.id.setting_work_time_ed3_1);
        workTimeEdit3_2 = (EditText) findViewById(R.id.setting_work_time_ed3_2);
        phoneEmailEdit1 = (EditText) findViewById(R.id.setting_phone_email_foo1);
        phoneEmailEdit2 = (EditText) findViewById(R.id.setting_phone_email_foo2);
        phoneEmailEdit3 = (EditText) findViewById(R.id.setting_phone_email_foo3);
        
        // The order matters. initLang attaches checkbox listeners that read spinners assigned
        // later in initUI; they first fire from initCache, after initUI has run. initData must
        // fill the option lists before initUI builds adapters on them. onClickEditSetTime needs
        // the work-time spinners from initUI. OnClickHmsTimeLapseDlg inflates with the inflater
        // set in InitDlgSetTimeHMSDlg.
        initLang();
        initData();
        initUI();
        InitDlgSetTimeHMSDlg();
        // Defaults are applied before initCache, so any key present in the cached payload
        // overrides its default selection.
        initDefaultUi();
        initCache();
        onClickEditSetTime();
        OnClickHmsTimeLapseDlg();
        // The work-time edits cannot take focus, so a tap goes to their click listeners and opens
        // the picker dialogs instead of the keyboard.
        workTimeEdit1.setFocusable(false);
        workTimeEdit2_1.setFocusable(false);
        workTimeEdit2_2.setFocusable(false);
        workTimeEdit3_1.setFocusable(false);
        workTimeEdit3_2.setFocusable(false);
        //标题按钮事件
        final Button back = (Button) findViewById(R.id.camera_setting_title_back);

        // Tapping the title only finishes this screen. The back button and the hardware back key
        // start MainActivity first.
        TextView title = (TextView) findViewById(R.id.camera_setting_title_content);
        title.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        back.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(CameraSendMmsActivity6511.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event is handled; auto-repeat events fall through to the default
        // handling. Returning true consumes the key after MainActivity is started and this screen
        // is finished.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            //返回MainActivity
            Intent intent = new Intent();
            intent.setClass(CameraSendMmsActivity6511.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the given activity without finishing this one, unlike the back handlers.
     */
    public void goActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(CameraSendMmsActivity6511.this, cls);
        startActivity(intent);
    }

    //工作时段的点击事件
    private void onClickEditSetTime() {
        // Wires the six work-time controls. Edit 1 opens the hour-minute-second dialog. Edits 2_1
        // to 3_2 record themselves and an ewb_type code before opening the shared hour-minute
        // dialog. Each period spinner rebuilds its key, 16, 17 or 18, only while that period's box
        // is checked.
        workTimeEdit1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                //获取当前的时分秒并赋值
                SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.getDefault());
                String sub = formatter.format(new Date());
                // The pickers are reset to the current clock every time the dialog opens, so it
                // does not keep the previous choice. For example, at 14:07:33 the three pickers
                // get 14, 7 and 33.
                mNumberPickerHour.setValue(Integer.parseInt(sub));
                formatter = new SimpleDateFormat("mm", Locale.getDefault());
                sub = formatter.format(new Date());
                mNumberPickerMin.setValue(Integer.parseInt(sub));
                formatter = new SimpleDateFormat("ss", Locale.getDefault());
                sub = formatter.format(new Date());
                mNumberPickerSec.setValue(Integer.parseInt(sub));
                
                set_time_picker_d.show();
            }

        });
        setting_work_time_s1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (workTimeCheckBox1.isChecked()) {
                    // Key 16 is the period-1 spinner position followed by HHmmss. For example,
                    // position 1 and "08:30:00" give "1083000", seven characters that initCache
                    // splits back after the first digit.
                    String value = workTimeEdit1.getText().toString().replaceAll(":", "");
                    value = setting_work_time_s1.getSelectedItemPosition() + value;
                    send_data_map.put(16, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        workTimeEdit2_1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Both period-2 edits share one dialog. selectedTimeEdit tells the OK handler
                // which field to fill, and ewb_type tells it which key to rebuild.
                selectedTimeEdit = workTimeEdit2_1;
                ewb_type = 1;
                set_time_hms_dlg_d.show();
            }

        });
        workTimeEdit2_2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                selectedTimeEdit = workTimeEdit2_2;
                ewb_type = 2;
                set_time_hms_dlg_d.show();
            }

        });
        setting_work_time_s2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (workTimeCheckBox2.isChecked()) {
                    String value;
                    // Key 17 is the position, the start time and the end time with colons removed.
                    // For example, 0, "08:00" and "17:30" give "008001730". initCache expects this
                    // nine-character layout.
                    value = setting_work_time_s2.getSelectedItemPosition() + workTimeEdit2_1.getText().toString();
                    value = value + workTimeEdit2_2.getText().toString();
                    value = value.replaceAll(":", "");
                    send_data_map.put(17, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        workTimeEdit3_1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Period 3 follows the same pattern with codes 3 and 4, which make the OK handler
                // rebuild key 18.
                selectedTimeEdit = workTimeEdit3_1;
                ewb_type = 3;
                set_time_hms_dlg_d.show();
            }

        });
        workTimeEdit3_2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                selectedTimeEdit = workTimeEdit3_2;
                ewb_type = 4;
                set_time_hms_dlg_d.show();
            }

        });
        setting_work_time_s3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (workTimeCheckBox3.isChecked()) {
                    String value;
                    // Key 18 has the same nine-character layout as key 17, built from the period-3
                    // controls.
                    value = setting_work_time_s3.getSelectedItemPosition() + workTimeEdit3_1.getText().toString();
                    value = value + workTimeEdit3_2.getText().toString();
                    value = value.replaceAll(":", "");
                    send_data_map.put(18, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
    }
    
    //发送字数超标时的警告框
    private void showJingGao() {
        // Shared warning, shown when a change would push send_data_number over MAX_SEND_COUNT or
        // when checkbox_langth_check leaves the count unchanged.
        new AlertDialog.Builder(CameraSendMmsActivity6511.this).setTitle(language.lang()[132]).setMessage(language.lang()[133]).setPositiveButton(language.lang()[134], null).show();
    }
    //校验发送字数是否超过最大字数
    private void checkbox_langth_check(String value, String oldvalue, CheckBox checkBox, int key, boolean isChecked) {
        // Hands the map, the current count, both limits and both value forms to
        // main.checkbox_langth_check, and takes its return value as the new count. The old count
        // is kept only for the comparison below: an unchanged result is treated as a refused
        // toggle and brings up the warning.
        int old = send_data_number;
        send_data_number = main.checkbox_langth_check(send_data_map, send_data_number, MINSENDDATANUMBER, MAX_SEND_COUNT, value, oldvalue, checkBox, key, isChecked);
        if (old == send_data_number) {
            showJingGao();
        }
    }
    
    /**
     * Spinner listeners write keys only while their box is checked. These selections therefore
     * mainly decide what a later check will send, and they set the oldlen trackers in the
     * length-counting listeners.
     */
    private void initDefaultUi() {
        valueSpinner1_1.setSelection(0);//照片分辨率的默认值
        valueSpinner1_2.setSelection(0);//照片像素值的默认值
        valueSpinner2_1.setSelection(1);//视频分辨率的默认值
        valueSpinner2_2.setSelection(0);//视频时长的默认值
        valueSpinner5_1.setSelection(1);//通信设置的默认值
        valueSpinner5_2.setSelection(1);//发送类型的默认值
        valueSpinner4_2.setSelection(1);//非拍照间隔定时发送间隔通知默认值
        // Index 9 of the 1s to 60s list is "10s". Its counted form "10" has length 2, which
        // matches that listener's initial oldlen of 2.
        valueSpinner3_1.setSelection(9);//全局间隔时间的默认值
        // Index 60 is the first minute entry, "1min". It is counted as "1m" with length 2, which
        // again matches that listener's initial oldlen.
        valueSpinner3_2.setSelection(60);//拍照上传间隔时间默认值
        valueSpinner4_1.setSelection(0);//上传选择框的默认值
        valueSpinner6_1.setSelection(1);//6511特殊的默认值
        valueSpinner6_2.setSelection(0);
        // Index 25 is the last of the 26 entries in optionList7_1, the language entry after "24h".
        // Its position string "25" has two characters.
        valueSpinner7_1.setSelection(25);
        valueSpinner7_2.setSelection(0);
        setting_work_time_s1.setSelection(0);
        setting_work_time_s2.setSelection(0);
        setting_work_time_s3.setSelection(0);
    }
    
    /**
     * Besides labelling the checkboxes, attaches their toggle listeners and the send button. Each
     * box passes its payload key and encoded value to checkbox_langth_check. value is the string
     * that is stored and oldvalue the plain form; the two differ only for keys 5 and 6.
     */
    private void initLang() {
        //必选项Start
        enableCheckBox1_1 = (CheckBox) findViewById(R.id.setting_work_bar1_1);//照片分辨率的CheckBox
        enableCheckBox1_1.setText(language.lang()[135]);
        enableCheckBox1_2 = (CheckBox) findViewById(R.id.setting_work_bar1_2);//照片像素值的CheckBox
        enableCheckBox1_2.setText(language.lang()[136]);
        enableCheckBox2_1 = (CheckBox) findViewById(R.id.setting_work_bar2_1);//视频分辨率的CheckBox
        enableCheckBox2_1.setText(language.lang()[137]);
        enableCheckBox2_2 = (CheckBox) findViewById(R.id.setting_work_bar2_2);//视频时长的CheckBox
        enableCheckBox2_2.setText(language.lang()[138]);
        enableCheckBox3_1 = (CheckBox) findViewById(R.id.setting_work_bar3_1);//拍照连拍间隔时间的CheckBox
        enableCheckBox3_1.setText(language.lang()[139]);
        enableCheckBox3_2 = (CheckBox) findViewById(R.id.setting_work_bar3_2);//拍照上传间隔时间的CheckBox
        enableCheckBox3_2.setText(language.lang()[140]);
        enableCheckBox4_1 = (CheckBox) findViewById(R.id.setting_work_bar4_1);//上传选择框的CheckBox
        enableCheckBox4_1.setText(language.lang()[141]);
        enableCheckBox4_2 = (CheckBox) findViewById(R.id.setting_work_bar4_2);//非拍照间隔定时发送间隔通知的CheckBox
        enableCheckBox4_2.setText(language.lang()[142]);
        enableCheckBox5_1 = (CheckBox) findViewById(R.id.setting_work_bar5_1);//定时发送通信选择的CheckBox
        enableCheckBox5_1.setText(language.lang()[143]);
        enableCheckBox5_2 = (CheckBox) findViewById(R.id.setting_work_bar5_2);//定时发送短信类型的CheckBox
        enableCheckBox5_2.setText(language.lang()[144]);
        enableCheckBox6_1 = (CheckBox) findViewById(R.id.setting_work_bar6_1);//休眠时间的CheckBox
        enableCheckBox6_1.setText(language.lang()[145]);
        enableCheckBox6_2 = (CheckBox) findViewById(R.id.setting_work_bar6_2);//白天拍照张数的CheckBox
        enableCheckBox6_2.setText(language.lang()[146]);
        enableCheckBox7_1 = (CheckBox) findViewById(R.id.setting_work_bar7_1);//自动关机时间的CheckBox
        enableCheckBox7_1.setText(language.lang()[147]);
        enableCheckBox7_2 = (CheckBox) findViewById(R.id.setting_work_bar7_2);//自动关机选择框的CheckBox
        enableCheckBox7_2.setText(language.lang()[148]);
        //选择项Start
        workTimeCheckBox1 = (CheckBox) findViewById(R.id.setting_work_time_title1);//工作时段1的CheckBox
        workTimeCheckBox1.setText(language.lang()[149]);
        workTimeCheckBox2 = (CheckBox) findViewById(R.id.setting_work_time_title2);//工作时段2的CheckBox
        workTimeCheckBox2.setText(language.lang()[150]);
        workTimeCheckBox3 = (CheckBox) findViewById(R.id.setting_work_time_title3);//工作时段3的CheckBox
        workTimeCheckBox3.setText(language.lang()[151]);
        phoneEmailCheckBox1 = (CheckBox) findViewById(R.id.setting_phone_email_bar1);//监测发送短信的CheckBox
        phoneEmailCheckBox1.setText(language.lang()[152]);
        phoneEmailCheckBox2 = (CheckBox) findViewById(R.id.setting_phone_email_bar2);//监测发送邮件的CheckBox
        phoneEmailCheckBox2.setText(language.lang()[153]);
        phoneEmailCheckBox3 = (CheckBox) findViewById(R.id.setting_phone_email_bar3);//监测发送彩信的CheckBox
        phoneEmailCheckBox3.setText(language.lang()[154]);
        //必选项Start
        enableCheckBox1_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner1_1.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox1_1, 1, isChecked);
            }
        });
        enableCheckBox1_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner1_2.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox1_2, 2, isChecked);
            }
        });
        enableCheckBox2_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner2_1.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox2_1, 3, isChecked);
            }
        });
        enableCheckBox2_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner2_2.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox2_2, 4, isChecked);
            }
        });
        enableCheckBox3_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                oldvalue = String.valueOf(valueSpinner3_1.getSelectedItemPosition());
                // Key 5 is counted with the 1-based value. For example, position 9 ("10s") counts
                // as "10", the same length the valueSpinner3_1 listener tracks.
                value = String.valueOf(valueSpinner3_1.getSelectedItemPosition() + 1);
                checkbox_langth_check(value, oldvalue, enableCheckBox3_1, 5, isChecked);
            }
        });
        enableCheckBox3_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                oldvalue = String.valueOf(valueSpinner3_2.getSelectedItemPosition());
                // Key 6 is counted with the item text shortened from "min" to "m". For example,
                // "15min" becomes "15m" and "45s" stays "45s", the same form its spinner listener
                // measures.
                value = valueSpinner3_2.getSelectedItem().toString().replaceAll("min", "m");
                checkbox_langth_check(value, oldvalue, enableCheckBox3_2, 6, isChecked);
            }
        });
        enableCheckBox4_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                // Key 7 packs five characters: the valueSpinner4_1 position, which is 0 or 1,
                // followed by the four serial symbols. For example, position 1 with A, 0, Z and 3
                // gives "1A0Z3". The four serial spinner listeners rebuild the same string, and
                // initCache splits it character by character.
                oldvalue = value = String.valueOf(valueSpinner4_1.getSelectedItemPosition()) + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() + serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
                checkbox_langth_check(value, oldvalue, enableCheckBox4_1, 7, isChecked);
            }
        });
        enableCheckBox4_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner4_2.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox4_2, 8, isChecked);
            }
        });
        enableCheckBox5_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner5_1.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox5_1, 9, isChecked);
            }
        });
        enableCheckBox5_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner5_2.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox5_2, 10, isChecked);
            }
        });
        enableCheckBox6_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner6_1.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox6_1, 11, isChecked);
            }
        });
        enableCheckBox6_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner6_2.getSelectedItemPosition());
                // This box and the next two use keys 15, 19 and 60 rather than continuing after
                // 11. initCache must use the same keys to restore them.
                checkbox_langth_check(value, oldvalue, enableCheckBox6_2, 15, isChecked);
            }
        });
        enableCheckBox7_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner7_1.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox7_1, 19, isChecked);
            }
        });
        enableCheckBox7_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = String.valueOf(valueSpinner7_2.getSelectedItemPosition());
                checkbox_langth_check(value, oldvalue, enableCheckBox7_2, 60, isChecked);
            }
        });
        //必选项End
        workTimeCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = workTimeEdit1.getText().toString().replaceAll(":", "");
                // Period 1 uses the same seven-character form as its spinner and dialog listeners,
                // so toggling and editing agree on the contents of key 16.
                value = oldvalue = setting_work_time_s1.getSelectedItemPosition() + value;
                checkbox_langth_check(value, oldvalue, workTimeCheckBox1, 16, isChecked);
            }
        });
        workTimeCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = setting_work_time_s2.getSelectedItemPosition() + workTimeEdit2_1.getText().toString();
                value = value + workTimeEdit2_2.getText().toString();
                value = oldvalue = value.replaceAll(":", "");
                checkbox_langth_check(value, oldvalue, workTimeCheckBox2, 17, isChecked);
            }
        });
        workTimeCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = setting_work_time_s3.getSelectedItemPosition() + workTimeEdit3_1.getText().toString();
                value = value + workTimeEdit3_2.getText().toString();
                value = oldvalue = value.replaceAll(":", "");
                checkbox_langth_check(value, oldvalue, workTimeCheckBox3, 18, isChecked);
            }
        });
        phoneEmailCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = phoneEmailEdit1.getText().toString();
                // The three notification fields exclude one another. Checking one while another is
                // checked undoes the check and shows a message. setChecked(false) runs this
                // listener again with isChecked false; that call takes the else branch and calls
                // checkbox_langth_check for key 14 as an uncheck.
                if (isChecked && (phoneEmailCheckBox2.isChecked() || phoneEmailCheckBox3.isChecked())) {
                    phoneEmailCheckBox1.setChecked(false);
                    new AlertDialog.Builder(CameraSendMmsActivity6511.this).setTitle(language.lang()[180]).setMessage(language.lang()[184]).setNegativeButton(language.lang()[118], null).show();
                } else {
                    checkbox_langth_check(value, oldvalue, phoneEmailCheckBox1, 14, isChecked);
                }
            }
        });
        // Field 2 maps to key 12 and field 3 to key 13, out of on-screen order. initCache relies
        // on the same mapping.
        phoneEmailCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = phoneEmailEdit2.getText().toString();
                if (isChecked && (phoneEmailCheckBox1.isChecked() || phoneEmailCheckBox3.isChecked())) {
                    phoneEmailCheckBox2.setChecked(false);
                    new AlertDialog.Builder(CameraSendMmsActivity6511.this).setTitle(language.lang()[180]).setMessage(language.lang()[184]).setNegativeButton(language.lang()[118], null).show();
                } else {
                    checkbox_langth_check(value, oldvalue, phoneEmailCheckBox2, 12, isChecked);
                }
            }
        });
        phoneEmailCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value, oldvalue;
                value = oldvalue = phoneEmailEdit3.getText().toString();
                if (isChecked && (phoneEmailCheckBox2.isChecked() || phoneEmailCheckBox1.isChecked())) {
                    phoneEmailCheckBox3.setChecked(false);
                    new AlertDialog.Builder(CameraSendMmsActivity6511.this).setTitle(language.lang()[180]).setMessage(language.lang()[184]).setNegativeButton(language.lang()[118], null).show();
                } else {
                    checkbox_langth_check(value, oldvalue, phoneEmailCheckBox3, 13, isChecked);
                }
            }
        });
        // Sending asks for confirmation first. On OK, cache.sms_receipt_time is set to -1 before
        // the send. The map is stored in cache only after SMSControl.send_data_by_5210 returns, so
        // the next visit restores what was sent.
        final Button send = (Button) findViewById(R.id.camera_setting_title_send);
        send.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View view) {
                new AlertDialog.Builder(CameraSendMmsActivity6511.this).setTitle(language.lang()[180]).setMessage(language.lang()[184] + "! ").setPositiveButton(language.lang()[118], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cache.sms_receipt_time=-1;
                        SMSControl.send_data_by_5210(CameraSendMmsActivity6511.this, send_data_map, m_dev_sim);
                        cache.set_setting_map(CACHEKEY, send_data_map);
                    }
                }).setNegativeButton(language.lang()[119], null).show();
            }
        });
    }
    //初始化上一次缓存的值
    private void initCache() {
        // Restores the last saved payload key by key. For each key the box is checked first, which
        // runs its toggle listener with the spinner's current selection; then the spinner moves to
        // the stored position. The spinner listener sees the box checked and stores that position.
        // The switch ignores unknown keys, and each continue moves on to the next key.
        Map<Integer, String> map = cache.get_setting_map(CACHEKEY);
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            int key = (Integer) iter.next();
            switch (key) {
                case 1:
                    enableCheckBox1_1.setChecked(true);
                    // Plain keys store the spinner position as decimal text, so parseInt gives the
                    // index back. For example, "2" selects the third entry.
                    valueSpinner1_1.setSelection(Integer.parseInt(map.get(key)));//照片分辨率的默认值
                    continue;
                case 2:
                    enableCheckBox1_2.setChecked(true);
                    valueSpinner1_2.setSelection(Integer.parseInt(map.get(key)));//照片像素值的默认值
                    continue;
                case 3:
                    enableCheckBox2_1.setChecked(true);
                    valueSpinner2_1.setSelection(Integer.parseInt(map.get(key)));//视频分辨率的默认值
                    continue;
                case 4:
                    enableCheckBox2_2.setChecked(true);
                    valueSpinner2_2.setSelection(Integer.parseInt(map.get(key)));//视频时长的默认值
                    continue;
                case 5:
                    enableCheckBox3_1.setChecked(true);
                    // Key 5 stores the 0-based position, even though its length is counted with
                    // the 1-based value.
                    valueSpinner3_1.setSelection(Integer.parseInt(map.get(key)));//全局间隔默认值
                    continue;
                case 6:
                    enableCheckBox3_2.setChecked(true);
                    valueSpinner3_2.setSelection(Integer.parseInt(map.get(key)));//拍照上传间隔时间默认值
                    continue;
                case 7:
                    enableCheckBox4_1.setChecked(true);
                    // Key 7 is read character by character. Index 0 is a single-digit position,
                    // and indexes 1 to 4 are serial symbols looked up in seralarr. The stored
                    // value needs at least five characters for these charAt calls.
                    int loc_Int = Integer.parseInt(String.valueOf(map.get(key).charAt(0)));//上传当中参数的默认值
                    valueSpinner4_1.setSelection(loc_Int);


                    loc_Int= main.get_key_form_value(seralarr,String.valueOf(map.get(key).charAt(1)));
                    serail_s_6_1.setSelection(loc_Int);
                    loc_Int= main.get_key_form_value(seralarr,String.valueOf(map.get(key).charAt(2)));
                    serail_s_6_2.setSelection(loc_Int);
                    loc_Int= main.get_key_form_value(seralarr,String.valueOf(map.get(key).charAt(3)));
                    serail_s_7_1.setSelection(loc_Int);
                    loc_Int= main.get_key_form_value(seralarr,String.valueOf(map.get(key).charAt(4)));
                    serail_s_7_2.setSelection(loc_Int);
                    continue;
                case 8:
                    enableCheckBox4_2.setChecked(true);
                    valueSpinner4_2.setSelection(Integer.parseInt(map.get(key)));//非拍照间隔定时发送间隔通知默认值
                    continue;
                case 9:
                    enableCheckBox5_1.setChecked(true);//通信设置的默认值
                    valueSpinner5_1.setSelection(Integer.parseInt(map.get(key)));
                    continue;
                case 10:
                    enableCheckBox5_2.setChecked(true);// 发送类型的默认值
                    valueSpinner5_2.setSelection(Integer.parseInt(map.get(key)));
                    continue;
                case 11:
                    enableCheckBox6_1.setChecked(true);
                    valueSpinner6_1.setSelection(Integer.parseInt(map.get(key)));//休眠时间的默认值
                    continue;
                case 12:
                    phoneEmailCheckBox2.setChecked(true);
                    // Checking the box first means the field's watcher, which updates key 12 and
                    // the count only while the box is checked, processes the restored text when it
                    // arrives.
                    phoneEmailEdit2.setText(map.get(key));
                    continue;
                case 13:
                    phoneEmailCheckBox3.setChecked(true);
                    phoneEmailEdit3.setText(map.get(key));
                    continue;
                case 14:
                    phoneEmailCheckBox1.setChecked(true);
                    phoneEmailEdit1.setText(map.get(key));
                    continue;
                case 15:
                    enableCheckBox6_2.setChecked(true);
                    valueSpinner6_2.setSelection(Integer.parseInt(map.get(key)));//白天拍照张数默认值
                    continue;
                case 16:
                    workTimeCheckBox1.setChecked(true);
                    String value1 = map.get(key);
                    int position;//工作时段下拉的默认值
                    // Key 16 is split into one position digit plus HHmmss. For example, "1083000"
                    // gives position 1 and "083000". Inserting a colon at 2 and then at 5 yields
                    // "08:30:00", because the first insert shifts the rest by one.
                    position = Integer.parseInt(value1.substring(0, 1));
                    setting_work_time_s1.setSelection(position);

                    StringBuffer s1 = new StringBuffer(value1.substring(1));
                    s1.insert(2, ":");
                    s1.insert(5, ":");
                    workTimeEdit1.setText(s1);
                    continue;
                case 17:
                    workTimeCheckBox2.setChecked(true);
                    String value2 = map.get(key);
                    int position2;//工作时段下拉的默认值
                    // Keys 17 and 18 are split into the position digit, four start digits and four
                    // end digits. For example, "008001730" gives 0, "08:00" and "17:30".
                    // substring(1, 5) needs at least five characters.
                    position2 = Integer.parseInt(value2.substring(0, 1));
                    setting_work_time_s2.setSelection(position2);

                    StringBuffer s2 = new StringBuffer(value2.substring(1, 5));
                    s2.insert(2, ":");
                    workTimeEdit2_1.setText(s2);
                    StringBuffer s3 = new StringBuffer(value2.substring(5));
                    s3.insert(2, ":");
                    workTimeEdit2_2.setText(s3);
                    continue;
                case 18:
                    workTimeCheckBox3.setChecked(true);
                    String value3 = map.get(key);
                    int position3;//工作时段下拉的默认值
                    position3 = Integer.parseInt(value3.substring(0, 1));
                    setting_work_time_s3.setSelection(position3);

                    StringBuffer s4 = new StringBuffer(value3.substring(1, 5));
                    s4.insert(2, ":");
                    workTimeEdit3_1.setText(s4);
                    StringBuffer s5 = new StringBuffer(value3.substring(5));
                    s5.insert(2, ":");
                    workTimeEdit3_2.setText(s5);
                    continue;
                case 19:
                    enableCheckBox7_1.setChecked(true);
                    valueSpinner7_1.setSelection(Integer.parseInt(map.get(key)));//自动关机默认值
                    continue;
                case 60:
                    enableCheckBox7_2.setChecked(true);
                    valueSpinner7_2.setSelection(Integer.parseInt(map.get(key)));//自动关机默认值
                    continue;
            }
        }
    }
    
    //初始化所有的默认数据存储到List中
    private void initData() {
        // Fills the option lists before initUI wraps them in adapters. Most keys store a spinner
        // position, so the order of entries here defines the encoding and must stay stable.
        optionList1_1.add(language.lang()[160]); //照片分辨率下拉的数据
        optionList1_1.add(language.lang()[161]);
        optionList1_1.add(language.lang()[162]);
        optionList1_2.add("12MP");  //照片像素值下拉的数据
        optionList1_2.add("5MP");
        optionList1_2.add("2MP");
        optionList2_1.add("1440x1080"); //视频分辨率下拉的数据
        optionList2_1.add("720p");
        optionList2_1.add("VGA");
        optionList2_2.add("01 " + language.lang()[163]); //视频时长下拉的数据
        optionList2_2.add("02 " + language.lang()[163]);
        optionList2_2.add("03 " + language.lang()[163]);
        String secondCount;
        // 60 entries, 1s to 60s, so position p shows p+1 seconds.
        for (int i = 1; i < 61; i++) {  //全局间隔时间下拉的数据
            secondCount = String.valueOf(i) + "s";
            optionList3_1.add(secondCount);
        }
        // 120 entries in total: 0s to 59s at positions 0 to 59, then 1min to 60min at positions 60
        // to 119.
        for (int i = 0; i < 60; i++) {  //拍照上传间隔时间下拉的间隔时间
            secondCount = String.valueOf(i) + "s";
            optionList3_2.add(secondCount);
        }
        for (int i = 1; i < 61; i++) {
            secondCount = String.valueOf(i) + "min";
            optionList3_2.add(secondCount);
        }
        optionList4_1.add(language.lang()[164]);
        optionList4_1.add(language.lang()[165]);
        optionList4_2.add(language.lang()[166]);  //非拍照间隔定时发送间隔通知
        optionList4_2.add(language.lang()[167]);
        optionList4_2.add(language.lang()[168]);
        optionList4_2.add(language.lang()[164]);
        optionList5_1.add(language.lang()[164]);  //通信选择的下拉数据
        optionList5_1.add(language.lang()[165]);
        optionList5_2.add(language.lang()[164]);  //发送类型的下拉数据
        optionList5_2.add(language.lang()[165]);
        optionList6_1.add(language.lang()[164]);  //休眠时间的下拉数据
        optionList6_1.add("VGA");
        optionList6_1.add("SMS");
        optionList6_2.add(language.lang()[169]);  //白天拍照张数下拉的数据
        // 100 entries: a language label at position 0, then "1" to "99", so position p shows p for
        // every p from 1 up.
        for (int i = 1; i < 100; i++) {
            optionList6_2.add("" + i);
        }
        // 26 entries: "10min", then "1h" to "24h", then a language label at position 25, the
        // default chosen in initDefaultUi.
        optionList7_1.add("10min"); //自动关机的时间下拉数据
        for (int i = 1; i < 25; i++) {
            optionList7_1.add(i + "h");
        }
        optionList7_1.add(language.lang()[164]);
        optionList7_2.add(language.lang()[164]);
        optionList7_2.add(language.lang()[165]);

        // Each serial spinner gets its own list of all 36 symbols, so position i shows
        // seralarr[i].
        for (int i = 0; i < seralarr.length; i++) {  //6511特殊的
            serail_l_6_1.add(seralarr[i]);
        }

        for (int i = 0; i < seralarr.length; i++) {
            serail_l_6_2.add(seralarr[i]);
        }
        for (int i = 0; i < seralarr.length; i++) {
            serail_l_7_1.add(seralarr[i]);
        }
        for (int i = 0; i < seralarr.length; i++) {
            serail_l_7_2.add(seralarr[i]);
        }
    }
    
    //下拉选的UI控件初始化
    private void initUI() {
        //照片分辨率照片像素值的下拉选
        valueSpinner1_1 = (Spinner) findViewById(R.id.setting_work_foo1_1);
        // Binds every spinner to an adapter over its option list and installs the selection
        // listeners. Plain listeners write String.valueOf(position) under their key only while the
        // matching box is checked. Four listeners also track value length to keep send_data_number
        // within MAX_SEND_COUNT, and three text watchers do the same for the notification fields.
        optionAdapter1_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList1_1);
        optionAdapter1_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner1_1.setAdapter(optionAdapter1_1);
        valueSpinner1_2 = (Spinner) findViewById(R.id.setting_work_foo1_2);
        optionAdapter1_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList1_2);
        optionAdapter1_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner1_2.setAdapter(optionAdapter1_2);
        //视频分辨率视频时长的下拉选
        valueSpinner2_1 = (Spinner) findViewById(R.id.setting_work_foo2_1);
        optionAdapter2_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList2_1);
        optionAdapter2_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner2_1.setAdapter(optionAdapter2_1);
        valueSpinner2_2 = (Spinner) findViewById(R.id.setting_work_foo2_2);
        optionAdapter2_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList2_2);
        optionAdapter2_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner2_2.setAdapter(optionAdapter2_2);
        //全局间隔拍照上传间隔的下拉选
        valueSpinner3_1 = (Spinner) findViewById(R.id.setting_work_foo3_1);//全局间隔
        optionAdapter3_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList3_1);
        optionAdapter3_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner3_1.setAdapter(optionAdapter3_1);
        valueSpinner3_2 = (Spinner) findViewById(R.id.setting_work_foo3_2);//拍照上传间隔时间
        optionAdapter3_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList3_2);
        optionAdapter3_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner3_2.setAdapter(optionAdapter3_2);
        //上传选择框非拍照间隔发送间隔通知的下拉选
        valueSpinner4_1 = (Spinner) findViewById(R.id.setting_work_foo4_1);//上传选择框
        optionAdapter4_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList4_1);
        optionAdapter4_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner4_1.setAdapter(optionAdapter4_1);
        valueSpinner4_2 = (Spinner) findViewById(R.id.setting_work_foo4_2);//非拍照间隔定时发送间隔通知
        optionAdapter4_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList4_2);
        optionAdapter4_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner4_2.setAdapter(optionAdapter4_2);
        
        valueSpinner5_1 = (Spinner) findViewById(R.id.setting_work_foo5_1);//通信设置
        optionAdapter5_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList5_1);
        optionAdapter5_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner5_1.setAdapter(optionAdapter5_1);
        valueSpinner5_2 = (Spinner) findViewById(R.id.setting_work_foo5_2);//发送类型
        optionAdapter5_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList5_2);
        optionAdapter5_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner5_2.setAdapter(optionAdapter5_2);
        valueSpinner6_1 = (Spinner) findViewById(R.id.setting_work_foo6_1);//休眠时间
        optionAdapter6_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList6_1);
        optionAdapter6_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner6_1.setAdapter(optionAdapter6_1);
        valueSpinner6_2 = (Spinner) findViewById(R.id.setting_work_foo6_2);//白天拍照张数
        optionAdapter6_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList6_2);
        optionAdapter6_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner6_2.setAdapter(optionAdapter6_2);
        valueSpinner7_1 = (Spinner) findViewById(R.id.setting_work_foo7_1);//自动关机时间
        optionAdapter7_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList7_1);
        optionAdapter7_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner7_1.setAdapter(optionAdapter7_1);
        valueSpinner7_2 = (Spinner) findViewById(R.id.setting_work_foo7_2);//自动关机选择框
        optionAdapter7_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, optionList7_2);
        optionAdapter7_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        valueSpinner7_2.setAdapter(optionAdapter7_2);

        //特殊
        serail_s_6_1 = (Spinner) findViewById(R.id.serial1_foo4_1);
        // The serial spinners feed characters 1 to 4 of key 7 and have no key of their own.
        serail_a_6_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_6_1);
        serail_a_6_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_6_1.setAdapter(serail_a_6_1);
        serail_s_6_2 = (Spinner) findViewById(R.id.serial1_foo4_2);
        serail_a_6_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_6_2);
        serail_a_6_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_6_2.setAdapter(serail_a_6_2);
        serail_s_7_1 = (Spinner) findViewById(R.id.serial2_foo4_1);
        serail_a_7_1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_7_1);
        serail_a_7_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_7_1.setAdapter(serail_a_7_1);
        serail_s_7_2 = (Spinner) findViewById(R.id.serial2_foo4_2);
        serail_a_7_2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, serail_l_7_2);
        serail_a_7_2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serail_s_7_2.setAdapter(serail_a_7_2);
        
        // Each of the three work-period spinners has two entries, so the position digit that leads
        // keys 16 to 18 is 0 or 1.
        setting_work_time_s1 = (Spinner) findViewById(R.id.setting_work_time_s1);//工作时间1的下拉选
        ArrayAdapter<String> setting_work_time_a1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{language.lang()[164], language.lang()[165]});
        setting_work_time_a1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s1.setAdapter(setting_work_time_a1);
        setting_work_time_s2 = (Spinner) findViewById(R.id.setting_work_time_s2);//工作时间2的下拉选
        ArrayAdapter<String> setting_work_time_a2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{language.lang()[164], language.lang()[165]});
        setting_work_time_a2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s2.setAdapter(setting_work_time_a2);
        setting_work_time_s3 = (Spinner) findViewById(R.id.setting_work_time_s3);//工作时间3的下拉选
        ArrayAdapter<String> setting_work_time_a3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{language.lang()[164], language.lang()[165]});
        setting_work_time_a3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_work_time_s3.setAdapter(setting_work_time_a3);
        //每个下拉的选中事件
        valueSpinner1_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // This is the plain pattern: while box 1_1 is checked, key 1 becomes the position
            // text. Length is not tracked here. Every list handled this way has fewer than ten
            // entries, so the value stays one digit.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox1_1.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(1, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner1_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox1_2.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(2, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner2_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox2_1.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(3, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner2_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox2_2.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(4, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        // Keeps send_data_number in step with the counted form of key 5, which is the 1-based
        // value.
        valueSpinner3_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // oldlen is the counted length of the last selection seen. The initial 2 matches the
            // default position 9, whose counted form is "10".
            private int oldlen = 2;

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox3_1.isChecked()) {
                    String value = String.valueOf(position);
                    String old = String.valueOf(position + 1);
                    send_data_map.put(5, value);
                    // Adds the change in counted length. For example, moving from position 9
                    // ("10") to position 0 ("1") subtracts 1.
                    send_data_number = send_data_number + (old.length() - oldlen);
                    oldlen = old.length();
                    // Over the limit, the change is undone by selecting position 0 and storing
                    // "0". The count is then adjusted as if the counted length were now 1.
                    if (send_data_number > MAX_SEND_COUNT) {
                        showJingGao();
                        valueSpinner3_1.setSelection(0);
                        send_data_map.put(5, "0");
                        send_data_number = send_data_number + (1 - oldlen);
                        oldlen = 1;
                    }
                } else {
                    // While the box is unchecked nothing is sent, but oldlen still follows the
                    // selection, so the next checked change computes the right difference.
                    oldlen = String.valueOf(position + 1).length();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner3_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The initial 2 matches the default position 60, which is counted as "1m".
            private int oldlen = 2;

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox3_2.isChecked()) {
                    String value = String.valueOf(position);
                    // The counted form is the item text with "min" shortened to "m", so lengths
                    // run from 2 ("5s", "1m") to 3 ("45s", "60m"), while key 6 itself stores the
                    // position.
                    String old = valueSpinner3_2.getSelectedItem().toString().replaceAll("min", "m");
                    send_data_map.put(6, value);
                    send_data_number = send_data_number + (old.length() - oldlen);
                    oldlen = old.length();
                    if (send_data_number > MAX_SEND_COUNT) {
                        showJingGao();
                        // The rollback selects "0s", stores "0" and resets oldlen to 1.
                        valueSpinner3_2.setSelection(0);
                        send_data_map.put(6, "0");
                        send_data_number = send_data_number + (1 - oldlen);
                        oldlen = 1;
                    }
                } else {
                    oldlen = valueSpinner3_2.getSelectedItem().toString().replaceAll("min", "m").length();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner4_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox4_1.isChecked()) {
                    // Rebuilds all five characters of key 7 from the current selections, as the
                    // serial listeners below also do, so a change in any of the five spinners
                    // refreshes the whole value.
                    String value = String.valueOf(position) + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() + serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner4_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox4_2.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(8, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner5_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox5_1.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(9, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner5_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox5_2.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(10, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner6_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox6_1.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(11, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner6_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Key 15 is counted by the position string itself. The initial 1 matches the default
            // position 0.
            private int oldlen = 1;

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox6_2.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(15, value);
                    // For example, moving from position 9 to 10 adds 1 here, since "9" has one
                    // digit and "10" has two.
                    send_data_number = send_data_number + (value.length() - oldlen);
                    oldlen = value.length();
                    if (send_data_number > MAX_SEND_COUNT) {
                        showJingGao();
                        valueSpinner6_2.setSelection(0);
                        send_data_map.put(15, "0");
                        send_data_number = send_data_number + (1 - oldlen);
                        oldlen = 1;
                    }
                } else {
                    oldlen = String.valueOf(position).length();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner7_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts at 1. Any selection reported while the box is unchecked replaces it with the
            // current position's length, for example 2 for the default position 25.
            private int oldlen = 1;

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox7_1.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(19, value);
                    send_data_number = send_data_number + (value.length() - oldlen);
                    oldlen = value.length();
                    if (send_data_number > MAX_SEND_COUNT) {
                        showJingGao();
                        valueSpinner7_1.setSelection(0);
                        send_data_map.put(19, "0");
                        send_data_number = send_data_number + (1 - oldlen);
                        oldlen = 1;
                    }
                } else {
                    oldlen = String.valueOf(position).length();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        valueSpinner7_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox7_2.isChecked()) {
                    String value = String.valueOf(position);
                    send_data_map.put(60, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });

        // All four serial spinners share key 7 with valueSpinner4_1 and rebuild it only while
        // enableCheckBox4_1 is checked. The string keeps five one-character parts, so the count is
        // not adjusted.
        serail_s_6_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox4_1.isChecked()) {
                    String value = String.valueOf(valueSpinner4_1.getSelectedItemPosition()) + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() +
                            serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        serail_s_6_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox4_1.isChecked()) {
                    String value = String.valueOf(valueSpinner4_1.getSelectedItemPosition()) + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() +
                            serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        serail_s_7_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox4_1.isChecked()) {
                    String value = String.valueOf(valueSpinner4_1.getSelectedItemPosition()) + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() +
                            serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });
        serail_s_7_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (enableCheckBox4_1.isChecked()) {
                    String value = String.valueOf(valueSpinner4_1.getSelectedItemPosition()) + serail_s_6_1.getSelectedItem().toString() + serail_s_6_2.getSelectedItem().toString() +
                            serail_s_7_1.getSelectedItem().toString() + serail_s_7_2.getSelectedItem().toString();
                    send_data_map.put(7, value);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });

        
        // Watcher for field 1 and key 14. onTextChanged runs on every edit, including setText
        // calls made from initCache.
        phoneEmailEdit1.addTextChangedListener(new TextWatcher() {
            // old is the field length already included in send_data_number while the box is
            // checked, or simply the current length while it is unchecked.
            int old = 0;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (phoneEmailCheckBox1.isChecked()) {
                    String value = phoneEmailEdit1.getText().toString();
                    // Counts only the difference between the new text and what was already
                    // counted. For example, typing a twelfth character into an eleven-character
                    // entry adds 1.
                    send_data_number = send_data_number + (value.length() - old);
                    send_data_map.put(14, value);
                    old = send_data_map.get(14).length();
                    if (send_data_number > MAX_SEND_COUNT) {
                        showJingGao();
                        // setText("") runs this watcher again at once. That nested call subtracts
                        // the counted length and sets old to 0, so the subtraction that follows
                        // adds nothing and the length is removed only once.
                        phoneEmailEdit1.setText("");
                        send_data_map.put(14, "");
                        send_data_number = send_data_number + (0 - old);
                        old = 0;
                    }
                } else {
                    old = phoneEmailEdit1.getText().toString().length();
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // Field 2 follows the same counting and rollback rules, writing key 12.
        phoneEmailEdit2.addTextChangedListener(new TextWatcher() {
            int old = 0;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (phoneEmailCheckBox2.isChecked()) {
                    String value = phoneEmailEdit2.getText().toString();
                    send_data_number = send_data_number + (value.length() - old);
                    send_data_map.put(12, value);
                    old = send_data_map.get(12).length();
                    if (send_data_number > MAX_SEND_COUNT) {
                        showJingGao();
                        phoneEmailEdit2.setText("");
                        send_data_map.put(12, "");
                        send_data_number = send_data_number + (0 - old);
                        old = 0;
                    }
                } else {
                    old = phoneEmailEdit2.getText().toString().length();
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // Field 3 follows the same counting and rollback rules, writing key 13.
        phoneEmailEdit3.addTextChangedListener(new TextWatcher() {
            int old = 0;

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (phoneEmailCheckBox3.isChecked()) {
                    String value = phoneEmailEdit3.getText().toString();
                    send_data_number = send_data_number + (value.length() - old);
                    send_data_map.put(13, value);
                    old = send_data_map.get(13).length();
                    if (send_data_number > MAX_SEND_COUNT) {
                        showJingGao();
                        phoneEmailEdit3.setText("");
                        send_data_map.put(13, "");
                        send_data_number = send_data_number + (0 - old);
                        old = 0;
                    }
                } else {
                    old = phoneEmailEdit3.getText().toString().length();
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
    }
    //校准时间弹出框的
    private void InitDlgSetTimeHMSDlg() {
        // Builds the hour-minute dialog once. The period-2 and period-3 edits reuse it and change
        // only selectedTimeEdit and ewb_type before showing it. inflater is kept in a field
        // because OnClickHmsTimeLapseDlg inflates its own layout with it.
        inflater = getLayoutInflater();
        //设置时间的时分秒U
        set_time_hms_dlg = inflater.inflate(R.layout.set_time_hms_dlg, nullParent);//装入自定义视图
        set_time_hms_dlg_d = new AlertDialog.Builder(this).setTitle(language.lang()[155]).setView(set_time_hms_dlg).create();

        ((Button) (set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok))).setText(language.lang()[156]);
        ((Button) (set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle))).setText(language.lang()[157]);
        set_time_hms_dlg_t = (TimePicker) set_time_hms_dlg.findViewById(R.id.work_time_picker);
        // 24-hour mode keeps the hour in 0 to 23, matching the HH:mm text and the digits of keys
        // 17 and 18.
        set_time_hms_dlg_t.setIs24HourView(true);
        // Blocking descendant focus keeps the picker's inner fields from taking focus, so times
        // are chosen by scrolling rather than typing.
        set_time_hms_dlg_t.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        set_time_hms_dlg.findViewById(R.id.work_time_dlg_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                set_time_hms_dlg_d.dismiss();
            }
        });
        set_time_hms_dlg.findViewById(R.id.work_time_dlg_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String time = "";
                // getHour and getMinute exist from API 23 on; older releases use getCurrentHour
                // and getCurrentMinute. Both paths pad to two digits, so 7 and 5 become "07:05".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    time = time + new DecimalFormat("00").format(set_time_hms_dlg_t.getHour());
                    time = time + ":";
                    time = time + new DecimalFormat("00").format(set_time_hms_dlg_t.getMinute());
                } else {
                    time = time + new DecimalFormat("00").format(set_time_hms_dlg_t.getCurrentHour());
                    time = time + ":";
                    time = time + new DecimalFormat("00").format(set_time_hms_dlg_t.getCurrentMinute());
                }
                // The edit is filled before the key is rebuilt, because the rebuild reads the text
                // of both edits, including the one just set.
                selectedTimeEdit.setText(time);
                // Codes 1 and 2 rebuild key 17 and codes 3 and 4 rebuild key 18, each only while
                // that period's box is checked. send_data_number is not adjusted here.
                if (1 == ewb_type || 2 == ewb_type) {
                    if (workTimeCheckBox2.isChecked()) {
                        String value = setting_work_time_s2.getSelectedItemPosition() + workTimeEdit2_1.getText().toString();
                        value = value + workTimeEdit2_2.getText().toString();
                        value = value.replaceAll(":", "");
                        send_data_map.put(17, value);
                    }
                }
                if (3 == ewb_type || 4 == ewb_type) {
                    if (workTimeCheckBox3.isChecked()) {
                        String value = setting_work_time_s3.getSelectedItemPosition() + workTimeEdit3_1.getText().toString();
                        value = value + workTimeEdit3_2.getText().toString();
                        value = value.replaceAll(":", "");
                        send_data_map.put(18, value);
                    }
                }
                set_time_hms_dlg_d.dismiss();
            }
        });
    }
    //任务间隔设定的时间点弹出框
    private void OnClickHmsTimeLapseDlg() {
        // Builds the hour-minute-second dialog for period 1, using three number pickers. The view
        // is inflated with the inflater field set in InitDlgSetTimeHMSDlg, so that method must run
        // first.
        ift_picker = getLayoutInflater();
        //设置时间的时分秒U
        set_time_picker = inflater.inflate(R.layout.set_time_edit_dlg, nullParent);//装入自定义视图
        set_time_picker_d = new AlertDialog.Builder(this).setTitle(language.lang()[155]).setView(set_time_picker).create();

        ((Button) (set_time_picker.findViewById(R.id.work_time_dlg_ok))).setText(language.lang()[156]);
        ((Button) (set_time_picker.findViewById(R.id.work_time_dlg_cancle))).setText(language.lang()[157]);

        //初始化为系统当前时间
        mNumberPickerHour = (NumberPicker) set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_hour);
        mNumberPickerMin = (NumberPicker) set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_min);
        mNumberPickerSec = (NumberPicker) set_time_picker.findViewById(R.id.set_time_edit_dlg_nuberpicker_sec);

        // The ranges cover a 24-hour clock. The values start at the current time, and the
        // workTimeEdit1 click handler resets them each time the dialog opens.
        mNumberPickerHour.setMaxValue(23);
        mNumberPickerHour.setMinValue(0);
        SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.getDefault());
        String sub = formatter.format(new Date());
        mNumberPickerHour.setValue(Integer.parseInt(sub));

        mNumberPickerMin.setMaxValue(59);
        mNumberPickerMin.setMinValue(0);
        formatter = new SimpleDateFormat("mm", Locale.getDefault());
        sub = formatter.format(new Date());
        mNumberPickerMin.setValue(Integer.parseInt(sub));

        mNumberPickerSec.setMaxValue(59);
        mNumberPickerSec.setMinValue(0);
        formatter = new SimpleDateFormat("ss", Locale.getDefault());
        sub = formatter.format(new Date());
        mNumberPickerSec.setValue(Integer.parseInt(sub));

        set_time_picker.findViewById(R.id.work_time_dlg_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                set_time_picker_d.dismiss();
            }
        });
        set_time_picker.findViewById(R.id.work_time_dlg_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String time = "";
                // Builds HH:mm:ss with two-digit fields. For example, 9, 5 and 0 give "09:05:00",
                // the shape key 16 expects once its colons are removed.
                time = time + new DecimalFormat("00").format(mNumberPickerHour.getValue());
                time = time + ":";
                time = time + new DecimalFormat("00").format(mNumberPickerMin.getValue());
                time = time + ":";
                time = time + new DecimalFormat("00").format(mNumberPickerSec.getValue());
                workTimeEdit1.setText(time);
                // Key 16 is rebuilt from the edit only while the period-1 box is checked. As in
                // the other dialog, send_data_number is not adjusted.
                if (workTimeCheckBox1.isChecked()) {
                    String value = workTimeEdit1.getText().toString().replaceAll(":", "");
                    value = setting_work_time_s1.getSelectedItemPosition() + value;
                    send_data_map.put(16, value);
                }
                set_time_picker_d.dismiss();
            }
        });
    }
    
    
}
