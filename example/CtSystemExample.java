import CTOS.CtSystem;
import CTOS.CtSystemException;
import device.Terminal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Shows a terminal app's use of the SDK. Robolectric hosts it, and the stand-ins in stubs/ play the
 * terminal's system services: run it with mvn -q test -Dtest=CtSystemExample.
 */
@RunWith(RobolectricTestRunner.class)
public class CtSystemExample {
	@Test
	public void run() throws CtSystemException {
		// The host's part: the terminal's services and what they hold.
		Terminal.register();
		Terminal.service.moduleVersions.put(1, "1.0.7");
		Terminal.service.serialNumber = "SN0123456789".getBytes(StandardCharsets.US_ASCII);

		// The app's part.
		CtSystem system = new CtSystem();
		System.out.println("module 1 version: " + system.getModuleVersion(1));
		// Twelve bytes fits the twelve-character serial set above; a shorter buffer gets only the
		// leading bytes.
		byte[] serial = new byte[12];
		System.out.println("getSerialNumber: " + system.getSerialNumber(serial) + ", " + new String(serial, StandardCharsets.US_ASCII));
		// The year counts from 1900 and the month from 0, as CtSystemTest.setsSystemTimeAndSyncsIt
		// shows.
		System.out.println("setSystemTime(126, 11, 12, 9, 30, 0): " + system.setSystemTime(126, 11, 12, 9, 30, 0));
		System.out.println("model name: " + system.getModelName());
		System.out.println("device id: " + system.getDeviceID());
		System.out.println("beep: " + system.beep());
	}
}
