/*
 * Stand-in for the terminal's two system services, which belong to the device and are not
 * rebuilt here. Each keeps what it is told and answers from that: a setter appends its call and
 * arguments to calls and returns OK; a getter answers from the state that a caller set.
 */
package device;

import CTOS.CtSystemException;
import android.binder.aidl.ISystemAPI;
import android.binder.aidl.ISystemAPI2;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Terminal {
	// CtSystem keeps its proxies for the whole process, so there is one instance of each.
	public static final SystemService service = new SystemService();
	public static final SystemService2 service2 = new SystemService2();

	/** Registers both services under the names that CtSystem looks up. */
	public static void register() {
		ShadowServiceManager.addBinderService("android.binder.system", ISystemAPI.class, service);
		ShadowServiceManager.addBinderService("android.binder.CastlesSystem", ISystemAPI2.class, service2);
	}

	static int record(List<String> calls, Object... call) {
		StringBuilder line = new StringBuilder();
		for (Object part : call) {
			line.append(line.length() == 0 ? "" : " ").append(part);
		}
		calls.add(line.toString());
		return CtSystemException.OK;
	}

	static int copy(byte[] from, byte[] to) {
		System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
		return CtSystemException.OK;
	}

	static String lookup(Map<Integer, String> table, int key, int[] status) {
		String value = table.get(key);
		status[0] = (value == null) ? CtSystemException.SYSTEM_SYS_PARA_ABSENT : CtSystemException.OK;
		return (value == null) ? "" : value;
	}

	/** The first service, "android.binder.system". */
	public static class SystemService extends ISystemAPI.Stub {
		public final List<String> calls = new ArrayList<>();
		public final Map<Integer, String> moduleVersions = new HashMap<>();
		public final Map<Integer, String> keyHashes = new HashMap<>();
		public byte[] serialNumber = new byte[0];
		public byte[] factorySN = new byte[0];
		public byte[] deviceModel = new byte[0];
		public byte[] powerSource = new byte[0];
		public String uldmsHash = "";
		public String uldPassword = null;

		@Override public String getModuleVersion(int moduleName, int[] status) { return lookup(moduleVersions, moduleName, status); }
		@Override public String getKeyHash(int keyIndex, int[] status) { return lookup(keyHashes, keyIndex, status); }
		@Override public int getSerialNumber(byte[] buf) { return copy(serialNumber, buf); }
		@Override public int getFactorySN(byte[] buf) { return copy(factorySN, buf); }
		@Override public int deviceModelGet(byte[] buf) { return copy(deviceModel, buf); }
		@Override public int PowerSource(byte[] buf) { return copy(powerSource, buf); }
		@Override public String getUldmsHash() { return uldmsHash; }

		@Override public int setULDPassword(String password) {
			uldPassword = password;
			return record(calls, "setULDPassword", password);
		}

		@Override public String getULDPasswordHash(int[] status) {
			if (uldPassword == null) {
				status[0] = CtSystemException.SYSTEM_SYS_PARA_ABSENT;
				return "";
			}
			status[0] = CtSystemException.OK;
			try {
				StringBuilder hex = new StringBuilder();
				for (byte b : MessageDigest.getInstance("SHA-256").digest(uldPassword.getBytes(StandardCharsets.UTF_8))) {
					hex.append(String.format("%02x", b));
				}
				return hex.toString();
			} catch (java.security.NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override public int setAutoRebootTime(int hour, int minute, int onOff) { return record(calls, "setAutoRebootTime", hour, minute, onOff); }
		@Override public int setSystemTime(int year, int month, int day, int hour, int minute, int second) { return record(calls, "setSystemTime", year, month, day, hour, minute, second); }
		@Override public int backLightSet(int device, int onOff) { return record(calls, "backLightSet", device, onOff); }
		@Override public int setTimeZone(String timeZone) { return record(calls, "setTimeZone", timeZone); }
		@Override public int cl_led(int onOff) { return record(calls, "cl_led", onOff); }
		@Override public int sc_led(int onOff) { return record(calls, "sc_led", onOff); }
		@Override public int clearDnsCache() { return record(calls, "clearDnsCache"); }
		@Override public int setDeviceOwner(String packageName) { return record(calls, "setDeviceOwner", packageName); }
		@Override public int screenCap(String path) { return record(calls, "screenCap", path); }
		@Override public int killAPP(String pkgName) { return record(calls, "killAPP", pkgName); }
		@Override public void setBatteryPowerMode(boolean mode) { record(calls, "setBatteryPowerMode", mode); }
		@Override public int beep() { return record(calls, "beep"); }
		@Override public int securityReboot() { return record(calls, "securityReboot"); }
		@Override public int simSelect(int sim) { return record(calls, "simSelect", sim); }
		@Override public int setExternalUsbHost(int enable) { return record(calls, "setExternalUsbHost", enable); }
	}

	/** The second service, "android.binder.CastlesSystem". */
	public static class SystemService2 extends ISystemAPI2.Stub {
		public final List<String> calls = new ArrayList<>();
		public String password1 = null;
		public String password2 = null;
		private String defaultApp = "";
		private String secondDefaultApp = "";

		@Override public void setDefaultApp(String packname) { defaultApp = packname; }
		@Override public String getDefaultApp() { return defaultApp; }
		@Override public void setSecondDefaultApp(String packname) { secondDefaultApp = packname; }
		@Override public String getSecondDefaultApp() { return secondDefaultApp; }

		@Override public boolean changePassword(String oldPassword1, String oldPassword2, String newPassword1, String newPassword2) {
			if (!oldPassword1.equals(password1) || !oldPassword2.equals(password2)) {
				return false;
			}
			password1 = newPassword1;
			password2 = newPassword2;
			return true;
		}

		@Override public void syncTime() { record(calls, "syncTime"); }
		@Override public void syncTimeZone(String zone) { record(calls, "syncTimeZone", zone); }
		@Override public int setAutoRebootTime(int hour, int minute, int onOff) { return record(calls, "setAutoRebootTime", hour, minute, onOff); }
		@Override public int updateNTPSetting(String server, String port, boolean autoUpdate, int time) { return record(calls, "updateNTPSetting", server, port, autoUpdate, time); }
		@Override public int PowerMode(int mode) { return record(calls, "PowerMode", mode); }
		@Override public boolean setLanguage(String language, String country) { record(calls, "setLanguage", language, country); return true; }
		@Override public boolean wifiApEnable(boolean isOpen) { record(calls, "wifiApEnable", isOpen); return true; }
		@Override public boolean setWifiAp(String SSID, String Passwd, boolean isOpen) { record(calls, "setWifiAp", SSID, Passwd, isOpen); return true; }
		@Override public int setNavigationbar(boolean enable) { return record(calls, "setNavigationbar", enable); }
		@Override public int setNavBarIcon(boolean Home, boolean Back, boolean Search) { return record(calls, "setNavBarIcon", Home, Back, Search); }
		@Override public int setStatusBar(int enable) { return record(calls, "setStatusBar", enable); }
		@Override public int beep() { return record(calls, "beep"); }
		@Override public void setPowerKey(boolean enable) { record(calls, "setPowerKey", enable); }
		@Override public int simSelect(int sim) { return record(calls, "simSelect", sim); }
	}
}
