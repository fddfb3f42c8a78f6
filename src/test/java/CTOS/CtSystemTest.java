/*
 * Drives CtSystem against the two recording services in Terminal and checks which service each
 * method reaches, with what arguments, and what it returns. The service objects are static and
 * shared by every test. For that reason setUp registers them again, empties both call logs and
 * clears the ULD password before each test builds its own CtSystem. Most tests compare the calls
 * lists with the exact lines the stub writes: the command word, then each argument, separated by
 * spaces. The lose helper changes CtSystem's static fields by reflection to imitate a service that
 * was never found.
 */
package CTOS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import device.Terminal;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CtSystemTest {
	private final Terminal.SystemService service = Terminal.service;
	private final Terminal.SystemService2 service2 = Terminal.service2;
	private CtSystem system;

	@Before
	public void setUp() {
		// Registered again before every test, so that CtSystem's lookups find both names whatever
		// state earlier tests left.
		Terminal.register();
		service.calls.clear();
		service2.calls.clear();
		service.uldPassword = null;
		system = new CtSystem();
	}

	/**
	 * fail throws AssertionError, not CtSystemException, so the catch below does not swallow it
	 * and a call that returns normally still fails the test.
	 */
	private static void assertThrowsCode(int code, ThrowingCall call) {
		try {
			call.run();
			fail("expected CtSystemException " + code);
		} catch (CtSystemException e) {
			assertEquals(code, e.getError());
		}
	}

	/**
	 * Exists because Runnable cannot throw the checked CtSystemException that the methods under
	 * test declare.
	 */
	private interface ThrowingCall {
		void run() throws CtSystemException;
	}

	/** Leaves the named proxy unset after the first check, as when its service was never found. */
	private static void lose(String proxy) throws ReflectiveOperationException {
		Field flag = CtSystem.class.getDeclaredField("init_flag");
		Field field = CtSystem.class.getDeclaredField(proxy);
		flag.setAccessible(true);
		field.setAccessible(true);
		// Both fields are static, so null stands for the instance; init_flag is set before the
		// proxy is cleared.
		flag.set(null, true);
		field.set(null, null);
	}

	@Test
	public void reachesBothServices() {
		assertEquals(CtSystemException.OK, system.securityReboot());
		system.setPowerKey(true);
		assertEquals(List.of("securityReboot"), service.calls);
		assertEquals(List.of("setPowerKey true"), service2.calls);
	}

	@Test
	public void readsVersionsAndHashes() throws CtSystemException {
		service.moduleVersions.put(3, "2.1.0");
		service.keyHashes.put(2, "ab12");
		service.uldmsHash = "cafe";
		assertEquals("2.1.0", system.getModuleVersion(3));
		assertEquals("ab12", system.getKeyHash(2));
		assertEquals("cafe", system.getUldmsHash());
	}

	@Test
	public void readsSerialNumbers() throws CtSystemException {
		service.serialNumber = "SN42".getBytes(StandardCharsets.US_ASCII);
		service.factorySN = "ABCDEFGHIJKLMNOP".getBytes(StandardCharsets.US_ASCII);
		byte[] serial = new byte[4];
		assertEquals(CtSystemException.OK, system.getSerialNumber(serial));
		assertEquals("SN42", new String(serial, StandardCharsets.US_ASCII));
		assertArrayEquals(service.factorySN, system.getFactorySN());
		// The expected value has 16 characters: a leading '0', then the first 15 of the 16 stored
		// bytes, so the final 'P' is dropped.
		assertEquals("0ABCDEFGHIJKLMNO", system.getFactorySNEx());
	}

	@Test
	public void readsDeviceModelAndPowerSource() throws CtSystemException {
		service.deviceModel = new byte[] {7};
		service.powerSource = new byte[] {1, 2};
		// The one stored byte, 7, comes back as the model number.
		assertEquals(7, system.getDeviceModel());
		byte[] source = new byte[2];
		assertEquals(CtSystemException.OK, system.powerSource(source));
		assertArrayEquals(new byte[] {1, 2}, source);
	}

	@Test
	public void readsModelNameAndIdFromBuildProp() {
		// Neither value is set by this test; both are expected from the build.prop that CtSystem
		// reads, the same file the beep comment in drivesHardware relies on.
		assertEquals("Model", system.getModelName());
		assertEquals(42, system.getDeviceID());
	}

	@Test
	public void setsAutoRebootTimeOnBothServices() {
		assertEquals(CtSystemException.OK, system.setAutoRebootTime(7, 30));
		assertEquals(CtSystemException.OK, system.setAutoRebootTime(-1, 15));
		// An hour of -1 switches auto reboot off: the services get hour 0, minute 0 and flag 0,
		// where a valid time such as 7:30 is sent with flag 1. Both services must see the same two
		// lines.
		List<String> expected = List.of("setAutoRebootTime 7 30 1", "setAutoRebootTime 0 0 0");
		assertEquals(expected, service.calls);
		assertEquals(expected, service2.calls);
	}

	@Test
	public void setsSystemTimeAndSyncsIt() {
		assertEquals(CtSystemException.OK, system.setSystemTime(126, 11, 12, 9, 30, 5));
		// The Date form is expected to send the same fields as the numeric form: 2014 becomes 114
		// (2014 - 1900) and January stays month 0. Each time set on the first service is followed
		// by one syncTime on the second.
		assertEquals(CtSystemException.OK, system.setSystemTime(new GregorianCalendar(2014, 0, 2, 3, 4, 5).getTime()));
		assertEquals(List.of("setSystemTime 126 11 12 9 30 5", "setSystemTime 114 0 2 3 4 5"), service.calls);
		assertEquals(List.of("syncTime", "syncTime"), service2.calls);
	}

	@Test
	public void setsTimeZoneAndNtp() {
		assertEquals(CtSystemException.OK, system.setTimeZone("Asia/Taipei"));
		assertEquals(CtSystemException.OK, system.updateNTPSetting("localhost", "123", true, 60));
		assertEquals(List.of("setTimeZone Asia/Taipei"), service.calls);
		// A time zone goes to both services, as setTimeZone on the first and syncTimeZone on the
		// second; NTP settings go only to the second.
		assertEquals(List.of("syncTimeZone Asia/Taipei", "updateNTPSetting localhost 123 true 60"), service2.calls);
	}

	@Test
	public void keepsTheFirstServiceWhenTheSecondIsMissing() throws ReflectiveOperationException {
		// With the second proxy gone, every call still returns OK and the first service still gets
		// its share, including the half of setSystemTime and setAutoRebootTime that would have
		// reached the second.
		lose("mService2");
		assertEquals(CtSystemException.OK, system.setTimeZone("Asia/Taipei"));
		assertEquals(CtSystemException.OK, system.setSystemTime(126, 11, 12, 9, 30, 5));
		assertEquals(CtSystemException.OK, system.setAutoRebootTime(7, 30));
		assertEquals(CtSystemException.OK, system.simSelect(2));
		assertEquals(List.of("setTimeZone Asia/Taipei", "setSystemTime 126 11 12 9 30 5", "setAutoRebootTime 7 30 1",
				"simSelect 2"), service.calls);
	}

	@Test
	public void reportsAMissingFirstServiceAsAnError() throws ReflectiveOperationException {
		// lose is repeated before each call so that every call starts from a missing first
		// service.
		lose("mService");
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.clearDnsCache());
		lose("mService");
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.setDeviceOwner("com.example.pos"));
		lose("mService");
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.screenCap("/sdcard/shot.png"));
		lose("mService");
		// setBatteryPowerMode returns nothing, so the test only checks that it does not throw.
		system.setBatteryPowerMode(true);
	}

	@Test
	public void drivesHardware() {
		assertEquals(CtSystemException.OK, system.setBackLight(true));
		assertEquals(CtSystemException.OK, system.setBackLight(2, false));
		assertEquals(CtSystemException.OK, system.cl_led(1));
		assertEquals(CtSystemException.OK, system.sc_led(0));
		assertEquals(CtSystemException.OK, system.simSelect(2));
		assertEquals(CtSystemException.OK, system.setExternalUsbHost(1));
		// Model_Spi in build.prop is not one of the models whose beeper is on the second service.
		assertEquals(CtSystemException.OK, system.beep());
		assertEquals(List.of("backLightSet 1 1", "backLightSet 2 0", "cl_led 1", "sc_led 0", "simSelect 2",
				"setExternalUsbHost 1", "beep"), service.calls);
		// simSelect reaches both services, while beep for this model reaches only the first.
		assertEquals(List.of("simSelect 2"), service2.calls);
	}

	@Test
	public void controlsPower() {
		assertEquals(CtSystemException.OK, system.shutdown(CtSystem.d_PWR_REBOOT));
		assertEquals(CtSystemException.OK, system.shutdown(CtSystem.d_PWR_POWER_OFF));
		assertEquals(CtSystemException.OK, system.gotoSleep());
		system.setBatteryPowerMode(true);
		// The expected modes are 2 for reboot, 3 for power off and 1 for sleep.
		assertEquals(List.of("PowerMode 2", "PowerMode 3", "PowerMode 1"), service2.calls);
		assertEquals(List.of("setBatteryPowerMode true"), service.calls);
	}

	@Test
	public void setsUldPasswordAndReadsItsHash() throws CtSystemException {
		// With no password stored, the stub's SYSTEM_SYS_PARA_ABSENT status is expected to arrive
		// as an exception carrying that code.
		assertThrowsCode(CtSystemException.SYSTEM_SYS_PARA_ABSENT, () -> system.getULDPasswordHash());
		assertEquals(CtSystemException.OK, system.setULDPassword("1234"));
		// The lowercase hex SHA-256 that the stub computes for "1234".
		assertEquals("03a8b86d25d6a428f0d77f506bb86cd40a0c2ffc0652853bf4ed4cd6b1577faf", system.getULDPasswordHash());
	}

	@Test
	public void changesPasswordOnlyWithTheOldPair() {
		service2.password1 = "old1";
		service2.password2 = "old2";
		// A wrong second old password must return false and leave both stored passwords unchanged.
		assertFalse(system.changePassword("old1", "wrong", "new1", "new2"));
		assertEquals("old2", service2.password2);
		assertTrue(system.changePassword("old1", "old2", "new1", "new2"));
		assertEquals("new1", service2.password1);
		assertEquals("new2", service2.password2);
	}

	@Test
	public void setsDefaultApps() {
		system.setDefaultApp("com.example.pos");
		system.setSecondDefaultApp("com.example.menu");
		assertEquals("com.example.pos", system.getDefaultApp());
		assertEquals("com.example.menu", system.getSecondDefaultApp());
	}

	@Test
	public void managesAppsAndSettings() {
		assertEquals(CtSystemException.OK, system.setDeviceOwner("com.example.pos"));
		assertEquals(CtSystemException.OK, system.killAPP("com.example.menu"));
		assertEquals(CtSystemException.OK, system.clearDnsCache());
		assertEquals(CtSystemException.OK, system.screenCap("/sdcard/shot.png"));
		assertTrue(system.setLanguage("zh", "TW"));
		assertTrue(system.wifiApEnable(true));
		assertTrue(system.setWifiAp("Shop", "secret", false));
		assertEquals(CtSystemException.OK, system.setNavigationbar(false));
		assertEquals(CtSystemException.OK, system.setNavBarIcon(true, false, true));
		assertEquals(CtSystemException.OK, system.setStatusBar(0));
		assertEquals(List.of("setDeviceOwner com.example.pos", "killAPP com.example.menu", "clearDnsCache",
				"screenCap /sdcard/shot.png"), service.calls);
		assertEquals(List.of("setLanguage zh TW", "wifiApEnable true", "setWifiAp Shop secret false",
				"setNavigationbar false", "setNavBarIcon true false true", "setStatusBar 0"), service2.calls);
	}

	@Test
	public void rejectsInvalidInputBeforeAnyService() {
		// Each value here is rejected where a nearby one is accepted elsewhere in this class: hour
		// 24 against 7, month 12 against 11 (months count from 0), port "124" against "123",
		// interval 0 against 60, and shutdown code 2. Neither calls list may grow.
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.setAutoRebootTime(24, 0));
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.setSystemTime(126, 12, 1, 0, 0, 0));
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.updateNTPSetting("localhost", "124", true, 60));
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.updateNTPSetting("localhost", "123", true, 0));
		assertEquals(CtSystemException.SYSTEM_INVALID_PARA, system.shutdown((byte) 2));
		assertTrue(service.calls.isEmpty());
		assertTrue(service2.calls.isEmpty());
	}

	@Test
	public void reportsUnknownModuleAndKeyAsErrors() {
		// The stub reports SYSTEM_SYS_PARA_ABSENT for both unknown keys, yet an unknown module is
		// expected as SYSTEM_NOT_SUPPORT while an unknown key hash keeps SYSTEM_SYS_PARA_ABSENT.
		assertThrowsCode(CtSystemException.SYSTEM_NOT_SUPPORT, () -> system.getModuleVersion(99));
		assertThrowsCode(CtSystemException.SYSTEM_SYS_PARA_ABSENT, () -> system.getKeyHash(99));
	}
}
