/*
 * Wraps a numeric status code as a checked exception: the constructor keeps the code and maps each
 * of the four known error constants to a text label, logging any other code and giving it a
 * default label.
 */
package CTOS;

import android.util.Log;

public class CtSystemException extends Exception {
	private static final String TAG = "CtSystemException";
	public static final int OK = 0;
	
	public static final int SYSTEM_INVALID_PARA = 513;
	public static final int SYSTEM_HALT_FAULT = 514;
	public static final int SYSTEM_SYS_PARA_ABSENT = 515;
	public static final int SYSTEM_NOT_SUPPORT=65392;

	
	private String status;	
	private int istatus;
	public CtSystemException(int ret) {
				
			istatus = ret;
			switch (ret) {
			case SYSTEM_INVALID_PARA:
				status = "SYSTEM INVALID PARA";
				break;
			case SYSTEM_HALT_FAULT:
				status = "SYSTEM HALT FAULT";
				break;
			case SYSTEM_SYS_PARA_ABSENT:
				status = "SYSTEM SYS PARA ABSENT";
				break;
			case SYSTEM_NOT_SUPPORT:
				status = "SYSTEM_NOT_SUPPORT";
				break;
			// Any unlisted code, OK included, lands here; getError still returns it unchanged.
			default:
				Log.d(TAG, String.format("ret = %d", ret));
				status = "System Exception Default";
				break;
			}
		}
		
		public void showStatus() {
			Log.e("CtSystemException : ", status);
		}

		public int getError() {
			return istatus;
		}


}
