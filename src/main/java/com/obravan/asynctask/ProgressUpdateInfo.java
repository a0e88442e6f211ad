/*
 * Holds one progress message passed from a task's background work to onProgressUpdate.
 */
package com.obravan.asynctask;

public class ProgressUpdateInfo {
	public String mMsg;
	
	public ProgressUpdateInfo(String pMsg){
		this.mMsg = pMsg;
	}
}
