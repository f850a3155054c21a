/*
 * Holds one ltl_device row, filled by db's get_dev and get_all_dev.
 */
package com.eldabex.data;

/** 
* 设备及类型
*/
public class device {
	public int id=0;
	public String dev_name="";
	public String dev_sim="";
	public String dev_type="";
}
