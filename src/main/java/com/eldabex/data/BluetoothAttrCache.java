package com.eldabex.data;

/** 
* 蓝牙打印机属性缓存
*/
public class BluetoothAttrCache {
	/** 
	 * 设备的id
	 */
	public long id = 0;
	/** 
	 *设备的名称
	 */
	public String name = "";
	/** 
	 *设备的地址 
	 */
	public String addr = "";
}
