package android.binder.aidl;

/**
 * The terminal's second system service, registered as "android.binder.CastlesSystem".
 */
interface ISystemAPI2 {
	void syncTime();
	void syncTimeZone(String zone);
	int setAutoRebootTime(int hour, int minute, int onOff);
	int updateNTPSetting(String server, String port, boolean autoUpdate, int time);
	int PowerMode(int mode);
	void setDefaultApp(String packname);
	String getDefaultApp();
	void setSecondDefaultApp(String packname);
	String getSecondDefaultApp();
	boolean changePassword(String oldPassword1, String oldPassword2, String newPassword1, String newPassword2);
	boolean setLanguage(String language, String country);
	boolean wifiApEnable(boolean isOpen);
	boolean setWifiAp(String SSID, String Passwd, boolean isOpen);
	int setNavigationbar(boolean enable);
	int setNavBarIcon(boolean Home, boolean Back, boolean Search);
	int setStatusBar(int enable);
	int beep();
	void setPowerKey(boolean enable);
	int simSelect(int sim);
}
