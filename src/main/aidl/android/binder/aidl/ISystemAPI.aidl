package android.binder.aidl;

/**
 * The terminal's first system service, registered as "android.binder.system".
 * Each status, serial number or model that it fills is an out array.
 */
interface ISystemAPI {
	String getModuleVersion(int moduleName, out int[] status);
	int setAutoRebootTime(int hour, int minute, int onOff);
	int setSystemTime(int year, int month, int day, int hour, int minute, int second);
	int getSerialNumber(out byte[] buf);
	String getKeyHash(int keyIndex, out int[] status);
	int deviceModelGet(out byte[] model);
	int backLightSet(int device, int onOff);
	int setULDPassword(String passwordString);
	String getULDPasswordHash(out int[] status);
	int setTimeZone(String timeZone);
	int getFactorySN(out byte[] factorySN);
	int cl_led(int onOff);
	int sc_led(int onOff);
	String getUldmsHash();
	int clearDnsCache();
	int setDeviceOwner(String packageName);
	int screenCap(String path);
	int killAPP(String pkgName);
	void setBatteryPowerMode(boolean mode);
	int beep();
	int securityReboot();
	int PowerSource(out byte[] bSrc);
	int simSelect(int sim);
	int setExternalUsbHost(int enable);
}
