/*
 * Checks that CtSystemException returns from getError whatever code it was built with, whether a
 * named constant or an arbitrary number such as 12345.
 */
package CTOS;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CtSystemExceptionTest {
	@Test
	public void keepsKnownAndUnknownCodes() {
		assertEquals(CtSystemException.SYSTEM_HALT_FAULT, new CtSystemException(CtSystemException.SYSTEM_HALT_FAULT).getError());
		assertEquals(12345, new CtSystemException(12345).getError());
	}
}
