/*
 * Checks that CtBinder resolves a name only after Terminal.register has put it in Robolectric's
 * service manager: the registered system name gives 0 and binds to Terminal.service, and an
 * unregistered name gives -1.
 */
package CTOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.binder.aidl.ISystemAPI;
import device.Terminal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CtBinderTest {
	@Test
	public void findsRegisteredServicesOnly() {
		Terminal.register();
		CtBinder binder = new CtBinder();
		assertEquals(0, binder.getAPIService("android.binder.system", 0));
		assertSame(Terminal.service, ISystemAPI.Stub.asInterface(binder.getBinder()));
		assertEquals(-1, new CtBinder().getAPIService("android.binder.none", 0));
	}
}
