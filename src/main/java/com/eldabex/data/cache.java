/*
 * Keeps static, process-wide settings: each name maps to an integer-keyed string map.
 * get_setting_map returns the stored map itself, so changing it changes the cache, and an unknown
 * name gives a new empty map that is not stored.
 */
package com.eldabex.data;

import java.util.HashMap;
import java.util.Map;

/** 
* 缓存
*/
public class cache {
	public static Map<String,Map<Integer,String>> m_setting_cache=new HashMap<String, Map<Integer,String>>();
	public static int sms_receipt_time=-1;
	//获取设置的值
	public static Map<Integer, String> get_setting_map(String name){
		Map<Integer, String> re_map=new HashMap<Integer, String>();
		
		if(!m_setting_cache.containsKey(name)){
			return re_map;
		}
		
		re_map=m_setting_cache.get(name);
		
		return re_map;
	}
	//设置设置的值
	public static int set_setting_map(String name,Map<Integer, String> content_map){
		m_setting_cache.put(name, content_map);
		return 0;
	}
	//清除一条设置值
	public static int remove_setting(String name){
		
		// Returns 1 when the name is absent and 0 after removing it.
		if(!m_setting_cache.containsKey(name)){
			return 1;
		}
		
		m_setting_cache.remove(name);
		return 0;
	}
	//初始化cache
	public static int init_cache(){
		return 0;
	}
}
