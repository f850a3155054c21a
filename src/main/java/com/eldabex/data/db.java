/*
 * Stores device rows in an SQLite table and Bluetooth and path settings in shared preferences,
 * both opened from the main activity when the shared instance is first built through get_instance.
 * add_dev inserts a row and reads back its id, get_dev returns null when no row matches, and
 * get_all_dev returns every row. All database and preference methods rely on the activity having
 * existed at that first construction, because dat and pref are set only then.
 */
package com.eldabex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import im.delight.android.examples.pomwv.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class db {
	public static String[] m_deviceTypeMume = { "5210", "6210", "5210", "6210",
			"5310", "5510", "6310", "6510", "5511", "6511", "5610", "5610",
			"3310" };
	
	/**
	 * Stays null when no activity exists at construction, and every table method dereferences it.
	 */
	private SQLiteDatabase dat = null;

	/**
	 * Without an activity, dat and pref stay null. The table is created only if missing, so
	 * existing rows are kept.
	 */
	public db() {
		if (MainActivity.mMainActivity != null) {
			dat = MainActivity.mMainActivity.openOrCreateDatabase(
					"LtlBluetooth.db", Context.MODE_PRIVATE, null);
			pref = MainActivity.mMainActivity.getSharedPreferences("LtlBluetooth", Context.MODE_PRIVATE);
		}
		if (null != dat)
			dat.execSQL("create table IF NOT EXISTS ltl_device(id integer primary key autoincrement,dev_name VARCHAR,dev_sim VARCHAR,dev_type VARCHAR)");		
		if(null != dat)
			dat.execSQL("create table IF NOT EXISTS ltl_device(id integer primary key autoincrement,dev_name VARCHAR,dev_sim VARCHAR,dev_type VARCHAR)");		
	}
	

	private String mSendImgTempPath = null;
	
	public void setSendImgTempPath(String sendImgTempPath){
		mSendImgTempPath = sendImgTempPath;
	}
	
	public String getSendImgTempPath(){
		return mSendImgTempPath;
	}
	
	
	List<String> m_list = new ArrayList<String>();
	
	public void setListSendMailPhotoPaths(List<String> photoPathList){
		// The caller's list is kept as is. clear() empties the previous list for anyone still
		// holding it, unless that is the list being stored.
		if (m_list != photoPathList && !m_list.isEmpty()) m_list.clear();
		m_list = photoPathList;
	}
	
	public List<String> getListSendMailPhotoPaths(){
		return m_list;
	}
	SharedPreferences pref;
	
	/**
	 * Each field falls back to its default when nothing is saved, so before any
	 * set_bluetooth_ltl_attr call this yields id 0 and an empty name and address.
	 */
	public BluetoothAttrCache get_bluetooth_ltl_attr(){
		BluetoothAttrCache re_cache=new BluetoothAttrCache();
		re_cache.id = pref.getLong("BLUETOOTHLTLNAMEID", 0);
		re_cache.name =   pref.getString("BLUETOOTHLTLNAMENAME", "");
		re_cache.addr =   pref.getString("BLUETOOTHLTLNAMEADDR", "");
		return re_cache;
	}
	
	/**
	 * commit() writes all three keys in one edit and waits for it, so a following
	 * get_bluetooth_ltl_attr sees the new values.
	 */
	public void set_bluetooth_ltl_attr(BluetoothAttrCache attr){
		 SharedPreferences.Editor editor = pref.edit();
		 editor.putLong("BLUETOOTHLTLNAMEID", attr.id);
		 editor.putString("BLUETOOTHLTLNAMENAME", attr.name);
		 editor.putString("BLUETOOTHLTLNAMEADDR", attr.addr);
		 editor.commit();
	}
	
	public String get_bluetooth_down_file_savePath() {
		return pref.getString("BLUETOOTHDOWNFILESAVEPATH", "");
	}
	
	public void set_bluetooth_down_file_savePath(String bdfsp) {
		 SharedPreferences.Editor editor = pref.edit();
		 editor.putString("BLUETOOTHDOWNFILESAVEPATH", bdfsp);
		 editor.commit();
	}
	
	/**
	 * Returns true only the first time for this preference file: the missing key defaults to true,
	 * and that same call stores false, so every later call, even after a restart, returns false.
	 */
	public boolean is_init(){
		Boolean re=false;
		
		Boolean get_re=pref.getBoolean("isFirstIn", true);
		
		if (get_re){
		      //首次进入后把该值置为false，下次就返回false
		      SharedPreferences.Editor editor = pref.edit();
		      editor.putBoolean("isFirstIn", false);
		      editor.commit();		        		      		    		    	 			
			return true;
		}
				
		return re;
		
	}
	
	public static String getAppVersion() {
		String version = "1.0";
		return version;
	}

	static db m_db = null;

	/**
	 * Creates the shared instance on first use without locking, and later calls reuse it, so
	 * whether dat and pref are set is fixed by that first call.
	 */
	public static db get_instance() {
		if (m_db == null)
			m_db = new db();
		return m_db;
	}

	public int close() {
		dat.close();
		return 0;
	}

	public int add_dev(String name, String sim, String type) {
		// Passing NULL for the id column lets autoincrement assign it.
		dat.execSQL("INSERT INTO ltl_device VALUES (NULL, ?, ?,?)",
				new Object[] { name, sim, type });
		// The returned id is read as max(id) straight after the insert, since autoincrement gives
		// the newest row the largest id, for example 7 after rows 1 to 6.
		String sql = "select max(id) from ltl_device";
		Cursor c = dat.rawQuery(sql, null);
		c.moveToNext();
		int max_id = c.getInt(c.getColumnIndex("max(id)"));
		c.close();
		return max_id;
	}

	/**
	 * Reads every row into a device object; an empty table gives an empty list, not null.
	 */
	public List<device> get_all_dev() {
		List<device> re_list = new ArrayList<device>();

		String sql = "select * from ltl_device";
		Cursor c = dat.rawQuery(sql, null);
		while (c.moveToNext()) {
			device td = new device();

			td.id = c.getInt(c.getColumnIndex("id"));
			td.dev_name = c.getString(c.getColumnIndex("dev_name"));
			td.dev_sim = c.getString(c.getColumnIndex("dev_sim"));
			td.dev_type = c.getString(c.getColumnIndex("dev_type"));

			re_list.add(td);
		}
		c.close();
		return re_list;
	}

	public device get_dev(int id) {
		String sql = "select * from ltl_device where id=" + id;
		Cursor c = dat.rawQuery(sql, null);
		device re = null;
		// moveToNext is false when no row has this id, so re stays null.
		if (c.moveToNext()) {
			re = new device();
			re.id = c.getInt(c.getColumnIndex("id"));
			re.dev_name = c.getString(c.getColumnIndex("dev_name"));
			re.dev_sim = c.getString(c.getColumnIndex("dev_sim"));
			re.dev_type = c.getString(c.getColumnIndex("dev_type"));
		}
		c.close();
		return re;
	}

	/**
	 * Overwrites all three columns of the matching row; an unknown id changes nothing and still
	 * returns 0.
	 */
	public int change_content_dev(int id, String name, String sim, String type) {
		String sql = "update ltl_device set dev_name=?,dev_sim=?,dev_type=? where id=?";
		dat.execSQL(sql, new Object[] { name, sim, type, id });

		return 0;
	}

	public int delete(int id) {
		String sql = "delete from ltl_device where id=" + id;
		dat.execSQL(sql);

		return 0;
	}

}
