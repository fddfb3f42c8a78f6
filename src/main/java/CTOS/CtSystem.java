package CTOS;

import android.binder.aidl.ISystemAPI;
import android.binder.aidl.ISystemAPI2;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

/**
 * Facade over two system services; both proxies and the init flag are static and shared by every
 * instance.
 */
public class CtSystem 
{
	private static final String TAG = "CtSystem SDK";
	
	private static final String _VERSION = "0.0.54";

	private final static String SERVICE_NAME = "android.binder.system";
	private static final String SERVICE2_NAME = "android.binder.CastlesSystem";
	
	private static ISystemAPI mService = null;
	private static ISystemAPI2 mService2 = null;

	private static boolean init_flag = false;
	private static CtBinder ctBinder = new CtBinder();
	private static CtBinder ctBinder2 = new CtBinder();

	public CtSystem() 
	{
		Log.d(TAG, "version : " + _VERSION);
		
		// Only one lookup per service here; later calls rely on initCheck to retry.
		CtSystem.this.init(0);
	}

	/**
	 * A service that is not found leaves its proxy untouched, so one proxy can be set while the
	 * other stays null.
	 */
	private void init(final int timeout) 
	{
		if (0 == ctBinder.getAPIService(SERVICE_NAME, timeout)) {
			mService = ISystemAPI.Stub.asInterface(ctBinder.getBinder());
		} else {
			Log.d(TAG, "init timeout");
		}
		
		if (0 == ctBinder2.getAPIService(SERVICE2_NAME, timeout)) {
			mService2 = ISystemAPI2.Stub.asInterface(ctBinder2.getBinder());
		} else {
			Log.d(TAG, "init2 timeout");
		}
		
	}

	/**
	 * Runs at most once per process: after the first call init_flag stays true even if a service
	 * was never found, and later calls then skip straight to the service.
	 */
	private void initCheck(String funName) 
	{
		int TIME_OUT = 20;

		Log.d(TAG, "Call " + funName);
		Log.d(TAG, "init_flag = " + init_flag);
		if (init_flag) {
			return;
		}

		Log.d(TAG, "Check service");
		// Each pass calls init(1), which can wait about a second per service, so a first call can
		// block for roughly 20 passes of that.
		while ( (TIME_OUT > 0) && (mService == null || mService2 == null) ) {
			TIME_OUT--;
			CtSystem.this.init(1);
		}
		init_flag = true;

		// TIME_OUT reaching 0 means the 20 passes ran out while a proxy was still null.
		if (TIME_OUT <= 0) {
			Log.d(TAG, "initCheck timeOut");
		}
	}
	
	/**
	 * Failures here are only logged, so the caller's return value never reflects the second
	 * service.
	 */
	private void timeUpdate() {

		try {
			mService2.syncTime();
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
	}
	
	private void timeZoneUpdate(String zone) {

		try {
			mService2.syncTimeZone(zone);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
	}

	/**
	 * Runs a command in /system/bin and returns its output with a trailing
	 * "_Spi" or "_Uart" interface suffix removed.
	 */
	private static String command(String command, String command1)
	{
		String result = "";
		String modelName = "";
		String[] cmd = {command, command1};
		String workdirectory = "/system/bin/";
		Process process = null;
		int len = 0;
		InputStream in = null;
	
		
		try 
		{
          ProcessBuilder builder = new ProcessBuilder(cmd);
          builder.directory(new File(workdirectory));
          builder.redirectErrorStream(true);
          process = builder.start();
		  in = process.getInputStream();
          InputStreamReader isrout = new InputStreamReader(in);
          BufferedReader brout = new BufferedReader(isrout, 8192);

          String line;
          // Lines are joined with no separator, so a multi-line output becomes one string.
          while((line = brout.readLine()) != null) {
            result = result + line;
          }
		in.close();
		} 
		catch (Exception ex) 
		{
			Log.d(TAG, ex.toString());
		}
		finally
		{
			if (process != null)
				process.destroy();
		}
		
		len = result.length();
		// Strips the last 4 or 5 characters, for example "Model_Spi" gives "Model" and
		// "Model_Uart" gives "Model"; the test is contains, not endsWith, so a name that holds
		// "Spi" elsewhere is still cut by 4.
		if (result.contains("Spi"))
			modelName = result.substring(0, len - 4);
		else if (result.contains("Uart"))
			modelName = result.substring(0, len - 5);
		else
			modelName = result;
		
		return modelName;
	}
	
	/**
	 * Get version of module.
	 * 
	 * @param moduleName
	 *            module type
	 * 
	 * @return version
	 * @throws CtSystemException SYSTEM_NOT_SUPPORT if the version cannot be read
	 */
	public String getModuleVersion(int moduleName) throws CtSystemException 
	{
		int ret = 0;
		int[] tmp = new int[1];
		String moduleVersion = "";

		try 
		{
			initCheck("getModuleVersion");
			// The service writes its status into tmp[0]; any non-OK status, including one from a
			// caught exception, is reported as SYSTEM_NOT_SUPPORT.
			moduleVersion = mService.getModuleVersion(moduleName, tmp);
			ret = tmp[0];
			
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			// After a failed call the proxies are looked up again once, so the next call may reach
			// a restarted service.
			CtSystem.this.init(0);
		}
		
		if (ret != CtSystemException.OK) 
		{
			throw new CtSystemException(CtSystemException.SYSTEM_NOT_SUPPORT);
		}

		return moduleVersion;
	}

	/**
	 *	Set auto-reboot time. Passing -1 for hour or minute switches
	 *  auto-reboot off.
	 * 
	 * @param hour
	 *            auto-reboot time: hour 0-23.
	 * @param minute
	 *            auto-reboot time: minute 0-59.
	 * @return	CtSystemException.OK
	 *			CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setAutoRebootTime(int hour, int minute) 
	{
		// Either value being -1 turns auto-reboot off; the 0:00 time passes the range check and is
		// sent with the off flag.
		if(hour == -1 || minute == -1){
			return setAutoRebootTime(0, 0, false);
		}

		return setAutoRebootTime(hour, minute, true);
	}

	/**
	 *	Set auto-reboot time.
	 * 
	 * @param hour
	 *            auto-reboot time: hour 0-23.
	 * @param minute
	 *            auto-reboot time: minute 0-59.
     * @param onOff
     				switch of auto-reboot
	 * @return	CtSystemException.OK
	 *			CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setAutoRebootTime(int hour, int minute, boolean onOff) 
	{
		int ret = 0;
		
		if (hour > 23 || minute > 59 || hour < 0 || minute < 0)
		{
			return CtSystemException.SYSTEM_INVALID_PARA;
		}

		try 
		{
			initCheck("setAutoRebootTime");
			// The second service's result is ignored, and a missing second service is skipped; only
			// the first service decides the return value.
			if (mService2 != null)
				mService2.setAutoRebootTime(hour, minute, onOff?1:0);
			ret = mService.setAutoRebootTime(hour, minute, onOff?1:0);
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}

	/**
	 * Set system date time.
	 *  
	 * @param year
	 *            years since 1900 (e.g. 2014 is 114)
	 * @param month
	 *            the month starting at 0 (0-11)
	 * @param day
	 *            the day of the month
	 * @param hour
	 *            the hour
	 * @param minute
	 *            the minute
	 * @param second
	 *            the second
	 *            
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setSystemTime(int year, int month, int day, int hour, int minute, int second) 
	{
		Calendar cal = Calendar.getInstance();

		// Years are counted from 1900, so an input of 114 becomes 2014; a negative input is
		// rejected by the check below.
		year += 1900;

		// Only month and year are range-checked; Calendar is lenient by default, so an
		// out-of-range day, hour, minute or second rolls over into the next field.
		if (month > 11 || year < 1900) 
		{
			return CtSystemException.SYSTEM_INVALID_PARA;
		}

		// Milliseconds keep the value from getInstance and are not cleared.
		cal.set(year, month, day, hour, minute, second);
		return setSystemTime(cal.getTime());
	}

	/**
	 * Set system date time.
	 * 
	 * @param date
	 *            the date as Date object
	 *            
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setSystemTime(Date date) {
		int ret = 0;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		try 
		{
			initCheck("setSystemTime");
			// Converts back to years since 1900 and months from 0 for the service.
			ret = mService.setSystemTime(cal.get(Calendar.YEAR) - 1900, 
											cal.get(Calendar.MONTH), 
											cal.get(Calendar.DATE), 
											cal.get(Calendar.HOUR_OF_DAY), 
											cal.get(Calendar.MINUTE), 
											cal.get(Calendar.SECOND));
			// Runs only if setSystemTime did not throw, whatever status it returned.
			timeUpdate();
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}

	/**
	 * Get serial number.
	 * 
	 * @param buf
	 *            receives the serial number
	 *            
	 * @return CtSystemException.OK or an error code
	 */
	public int getSerialNumber(byte[] buf) {
		int ret = 0;

		try {
			initCheck("getSerialNumber");
			ret = mService.getSerialNumber(buf);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}

	/**
	 * Get hash value of a stored public key.
	 * 
	 * @param keyIndex
	 *            index of the key
	 * @return The hash value
	 */
	public String getKeyHash(int keyIndex) throws CtSystemException {
		int ret = 0;
		int[] tmp = new int[1];
		String keyHash = "";

		try {
			initCheck("getKeyHash");
			keyHash = mService.getKeyHash(keyIndex, tmp);
			ret = tmp[0];
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		if (ret != CtSystemException.OK) {
			
			throw new CtSystemException(ret);
		}

		return keyHash;
	}

	/**
	 * Get device model.
	 * 
	 * @return the device model code
	 * @throws CtSystemException if the model cannot be read
	 */
	public int getDeviceModel() throws CtSystemException {
		int ret = 0;
		byte[] tmp = new byte[1];

		try {
			initCheck("getDeviceModel");
			ret = mService.deviceModelGet(tmp);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		if (ret != CtSystemException.OK) {
			throw new CtSystemException(ret);
		}

		// The model code is the single byte the service writes into tmp.
		return tmp[0];
	}

	/**
	 * Set back light (device 1) on/off.
	 * 
	 * @param onOff
	 *            on/off
	 *            
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setBackLight(boolean onOff) 
	{
		int ret = 0;

		try 
		{
			initCheck("setBackLight");
			ret = mService.backLightSet(1, (onOff == true) ? 1 : 0);
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}

	/**
	 * Set back light of a device on/off.
	 * 
	 * @param device
	 * 			   the back light device
     * @param onOff
     			on/off
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setBackLight(int device, boolean onOff)
	{
		int ret = 0;

		try
		{
			initCheck("setBackLight");
			ret = mService.backLightSet(device, (onOff == true) ? 1 : 0);
		} catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}
	
	/**
	 * Set unlock down password.
	 *     
	 * @param passwordString
	 * 				ULD password value
	 *     
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setULDPassword(String passwordString)
	{
		int ret = 0;

		try
		{
			initCheck("setULDPassword");
			ret = mService.setULDPassword(passwordString);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}	
	
	/**
	 * Get unlock down password hash value.
	 *  
	 * @return the password hash
	 * @throws CtSystemException if the hash cannot be read
	 */
	public String getULDPasswordHash() throws CtSystemException
	{
		int ret = 0;
		int[] tmp = new int[1];
		String passwordHash = "";
		
		try
		{
			initCheck("getULDPasswordHash");
			passwordHash = mService.getULDPasswordHash(tmp);
			ret = tmp[0];
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		if (ret != CtSystemException.OK) 
		{
			throw new CtSystemException(ret);
		}
		
		return passwordHash;
	}
	
	/**
	 * Set time zone.
	 * 
	 * @param timeZone  time zone id
	 *
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int setTimeZone(String timeZone)
	{
		int ret = 0;
		
		try
		{
			initCheck("setTimeZone");
			
			// The second service is updated before the first, and its failure does not change the
			// return value.
			timeZoneUpdate(timeZone);
			ret = mService.setTimeZone(timeZone);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}

	public int updateNTPSetting(String server, String port, boolean autoUpdate, int time)
	{
		int ret = 0;
		
		// Only port "123" and an interval of at least 1 are accepted; a null port throws
		// NullPointerException here, before the try block.
		if ( !port.equals("123") || (time < 1) )
		{
			return CtSystemException.SYSTEM_INVALID_PARA;
		}
		
		try
		{
			initCheck("updateNTPSetting");
			// Returns OK whenever the call does not throw, because the service result is not read.
			mService2.updateNTPSetting(server, port, autoUpdate, time);
		}
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}

	/**
	 * Get system factory serial number.
	 *            
	 * @return the 16-byte factory serial number
	 * @throws CtSystemException if the serial number cannot be read
	 */
	public byte[] getFactorySN() throws CtSystemException
	{
		int ret = 0;
		// Buffer size is fixed at 16 bytes; the service fills it in place.
		byte[] baFactorySN = new byte[16];
		
		try
		{
			initCheck("getFactorySN");
			ret = mService.getFactorySN(baFactorySN);
		}
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		if (ret != CtSystemException.OK) 
		{
			throw new CtSystemException(ret);
		}
		

		return baFactorySN;
	}	
	
	public String getFactorySNEx() throws CtSystemException
	{
		byte[] buf;
		
		buf = getFactorySN();

		
		// Output is "0" followed by the first 15 bytes as characters, always 16 characters long;
		// byte 15 is not used.
		return String.format("0%c%c%c%c%c%c%c%c%c%c%c%c%c%c%c", 
									 buf[0], 
									 buf[1],
									 buf[2],
									 buf[3],
									 buf[4], 
									 buf[5],
									 buf[6],
									 buf[7],
									 buf[8], 
									 buf[9],
									 buf[10],
									 buf[11],
									 buf[12], 
									 buf[13],
									 buf[14]);
	}
	/**
	 * CL led.
	 *             
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int cl_led(int onOff)
	{
		int ret = 0;
		
		try
		{
			initCheck("cl_led");
			ret = mService.cl_led(onOff);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}
	
	/**
	 * Smart card led.
	 *             
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int sc_led(int onOff)
	{
		int ret = 0;
		
		try
		{
			initCheck("sc_led");
			ret = mService.sc_led(onOff);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}	
	
	/**
	 * Get uldms hash.
	 *             
	 * @return the hash, or an empty string on failure
	 */	

	public String getUldmsHash()
	{
		String UldmsHash = "";
		
		try
		{
			initCheck("getUldmsHash");
			UldmsHash = mService.getUldmsHash();
		}
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
		
		return UldmsHash;
	}
	/**
	 * Get model name.
	 *             
	 * @return the model name, or an empty string on failure
	 */	

	public String getModelName()
	{
		String modelName="";
		
		
		try
		{
			initCheck("getModelName");
			
			// Unlike the other calls, a failure here does not look the services up again.
			modelName = command("getprop","ro.oem.device");
		}
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
		}
		
		return modelName;
	}
	
	public final static byte d_PWR_REBOOT = 0;
	public final static byte d_PWR_POWER_OFF = 1;
	/**
	 * Shutdown.
	 * 
	 * @param bmode : 0/1
	 *            0: reboot
	 *            1: Power Off
	 *             
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	public int shutdown(byte bmode)
	{
		int ret = 0;
		
		try
		{
			initCheck("shutdown");
			// Reboot and power off map to power modes 2 and 3; any other byte returns
			// SYSTEM_INVALID_PARA without calling the service.
			if(bmode == d_PWR_POWER_OFF)
			ret = mService2.PowerMode(3);
			else if(bmode == d_PWR_REBOOT)
			ret = mService2.PowerMode(2);
			else
			ret =CtSystemException.SYSTEM_INVALID_PARA;
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}
	/**
	 * Put the terminal to sleep.
	 *             
	 * @return CtSystemException.OK
	 *		   CtSystemException.SYSTEM_INVALID_PARA
	 */
	
	public int gotoSleep()
	{
		int ret = 0;
		try
		{
			initCheck("gotoSleep");
			ret = mService2.PowerMode(1);
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}
	
	/**
	 * Set default app.
	 * 
	 * @param packname package name of the app
	 */
	
	public void setDefaultApp(String packname)
	{
		
		try
		{
			initCheck("setDefaultApp");
			mService2.setDefaultApp(packname);
		
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
		
		
	}
	
	/**
	 * Get default app.
	 *             
	 * @return package name of the default app, or an empty string on failure
	 */
	
	public String getDefaultApp()
	{
		
		String DefaultApp = "";
		try
		{
			initCheck("getDefaultApp");
			DefaultApp = mService2.getDefaultApp();
		
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
		
		return DefaultApp;
	}
	
	/**
	 * Set second default app.
	 * 
	 * @param packname package name of the app
	 */
	
	public void setSecondDefaultApp(String packname)
	{
		
		try
		{
			initCheck("setSecondDefaultApp");
			mService2.setSecondDefaultApp(packname);
		
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
		
		
	}
	
	/**
	 * Get second default app.
	 *             
	 * @return package name of the second default app, or an empty string on failure
	 */
	
	public String getSecondDefaultApp()
	{
		
		String DefaultApp = "";
		try
		{
			initCheck("getSecondDefaultApp");
			DefaultApp = mService2.getSecondDefaultApp();
		
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
		
		return DefaultApp;
	}
	
	/**
	 * Change password.
	 *             
	 * @return true on success, false otherwise
	 */
	
	public boolean changePassword(String oldPassword1,String oldPassword2,String newPassword1,String newPassword2)
	{
		
		 boolean ret ;
		
		try
		{
			initCheck("changePassword");
			ret = mService2.changePassword(oldPassword1,oldPassword2,newPassword1,newPassword2);
		
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret =false;
			CtSystem.this.init(0);
		}
		
		return ret;
		
	}
	
	public boolean setLanguage(String language,String country)
	{
		boolean ret =false;
		try
		{
			initCheck("setLanguage");
			ret = mService2.setLanguage(language, country);
			
			return ret;
		
			 
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
		
		return false;
		
	}
	
	public boolean wifiApEnable(boolean isOpen)
	{
		try
		{
			initCheck("wifiApEnable");
			 
		return mService2.wifiApEnable(isOpen);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
		
		return false;
		
	}
	
	public  boolean setWifiAp(String SSID,String Passwd,boolean isOpen)
	{
		try
		{
			initCheck("setWifiAp");
			 
		return mService2.setWifiAp(SSID, Passwd, isOpen);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
						
			CtSystem.this.init(0);
		}
		
		return false;
		 
	}
	
	public  int setNavigationbar(boolean enable)
	{
		
		
		 int ret=0;
		
		try
		{
			initCheck("setNavigationbar");
			
			// Routed to the second service; its return value is passed back unchanged.
			ret = mService2.setNavigationbar(enable);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
		
		
	}
	
	public  int setNavBarIcon(boolean Home, boolean Back, boolean Search)
	{
		
		
		 int ret=0;
		
		try
		{
			initCheck("setNavBarIcon");
			
			ret = mService2.setNavBarIcon(Home, Back, Search);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
		
		
	}
	
	public int clearDnsCache()
	{
		int ret = 0;

		try 
		{
			initCheck("clearDnsCache");
			ret = mService.clearDnsCache();
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}
	
	public int setDeviceOwner(String packageName)
	{
		int ret = 0;

		try 
		{
			initCheck("setDeviceOwner");
			ret = mService.setDeviceOwner(packageName);
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}
	
	public int screenCap(String path)
	{
		int ret = 0;
		
		try 
		{
			initCheck("screenCap");
			ret = mService.screenCap(path);
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}
	
	public int killAPP(String pkgName)
	{
		int ret = 0;
		
		try
		{
			initCheck("killAPP");
			
			ret = mService.killAPP(pkgName);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			
			CtSystem.this.init(0);
		}
		
		return ret;
	}

	public int setStatusBar(int enable)
	{
		int ret = 0;
		
		try
		{
			initCheck("setStatusBar");
			
			// The service result is ignored, so OK is returned whenever the call does not throw.
			mService2.setStatusBar(enable);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			
			CtSystem.this.init(0);
		}
		
		return ret;
	}
	
	/**
	 * Set battery power mode.
	 */
	public void setBatteryPowerMode(boolean mode)
	{
		try 
		{
			initCheck("setBatteryPowerMode");
			// Failures are logged but the proxies are not looked up again.
			mService.setBatteryPowerMode(mode);
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
		}
	}
	
	/**
	 * -1 means the model has not been read yet; it is then cached as 1 for the second service or 2
	 * for the first.
	 */
	private static int bDeviceMode = -1;
	public int beep() 
	{
		int ret = 0;
		String modelName = "";
		
		// Decide once which service drives the beeper for this model
		if (bDeviceMode == -1) {			
			modelName = command("getprop", "ro.oem.device");
			// The name is compared after command strips any trailing "_Spi" or "_Uart", so the
			// suffixed names only match if stripping leaves them whole.
			if(modelName.equals("Saturn1000_Elite_Uart") || modelName.equals("Saturn1000_Elite_Spi") 
				|| modelName.equals("Saturn1000_Elite") || modelName.equals("Saturn1000F2")) {
				bDeviceMode = 1;
			}
			else {
				bDeviceMode = 2;
			}
		}
		
		try {
			initCheck("beep");
			
			if (bDeviceMode == 1){
				ret = mService2.beep();
			}
			else {
				ret = mService.beep();
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;
	}
	
	/**
	 * Security reboot.
	 *
	 * @return CtSystemException.OK or an error code
	 */
	public int securityReboot()
	{
		int ret = 0;
		
		try
		{
			initCheck("securityReboot");
						
			ret = mService.securityReboot();
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}
		
		return ret;	
	}

	/**
	 * Get the power source.
	 *
	 * @param bSrc receives the power source data
	 *
	 * @return CtSystemException.OK or an error code
	 */
	public int powerSource(byte[] bSrc)
	{
		int ret = 0;

		try
		{
			initCheck("powerSource");

			ret = mService.PowerSource(bSrc);
		}
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}

	public void setPowerKey(boolean enable)
	{
		try
		{
			initCheck("setPowerKey");
			mService2.setPowerKey(enable);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			
			CtSystem.this.init(0);
		}
	}
	
	/**
	 * Select SIM card slot.
	 * 
	 * @param sim SIM card slot
     * @return CtSystemException.OK or an error code
	 */
	public int simSelect(int sim)
	{
		int ret = 0;

		try {
			initCheck("simSelect");
			// The return value comes from the first service; the second service's result is
			// ignored, and a missing second service is skipped.
			ret = mService.simSelect(sim);
			if (mService2 != null)
				mService2.simSelect(sim);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}

	
	public int setExternalUsbHost(int enable)
	{
		int ret = 0;

		try {
			initCheck("setExternalUsbHost");
			ret = mService.setExternalUsbHost(enable);
		} 
		catch (Exception e)
		{
			Log.d(TAG, e.toString());
			ret = CtSystemException.SYSTEM_INVALID_PARA;
			CtSystem.this.init(0);
		}

		return ret;
	}

    /**
     * Get the local ID code.
     *
     * @return The local setting ID, or 0 if it cannot be parsed
     */
    public int getDeviceID()
    {
        int id = 0;

        try
        {
            String propertyValue = getSystemProperty("ro.oem.id");
            // On a parse failure, including a null or bracketed default value, the id stays 0.
            id = Integer.parseInt(propertyValue);
        }
        catch (NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        return id;
    }

    /**
     * Gets the value of a system property.
     *
     * @param propertyName
     */
    private String getSystemProperty(String propertyName)
    {
        // Returned as-is if exec fails; readLine can also return null when there is no output.
        String propertyValue = "[0]";
        try{
            Process getPropProcess = Runtime.getRuntime().exec("getprop " + propertyName);
            BufferedReader osRes = new BufferedReader(new InputStreamReader(getPropProcess.getInputStream()));

            propertyValue = osRes.readLine();
            osRes.close();
        }catch(Exception e){
        }
        return propertyValue;
    }

	
}
