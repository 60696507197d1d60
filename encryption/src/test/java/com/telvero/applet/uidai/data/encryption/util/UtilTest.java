/*
 * Checks that each FpEnum value maps, through Util's two number helpers, to the Auth.Position and
 * Bfd.FingerPosition constants of the same name.
 */
package com.telvero.applet.uidai.data.encryption.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telvero.applet.data.entities.FpEnum;
import com.telvero.applet.uidai.data.encryption.entities.Auth;
import com.telvero.applet.uidai.data.encryption.entities.Bfd;

import org.junit.jupiter.api.Test;

class UtilTest {

	@Test
	void everyPositionMapsToTheOneOfTheSameName() {
		for (FpEnum position : FpEnum.values()) {
			assertEquals(position.name(), Auth.Position.forNumber(Util.getOrdinalForAuth(position)).name());
			Bfd.FingerPosition finger = Bfd.FingerPosition.forNumber(Util.getOrdinalForBFD(position));
			// Eyes have no finger position: protobuf's forNumber returns null for a number with no
			// constant.
			if (position.name().endsWith("_EYE")) {
				assertNull(finger);
			} else {
				assertEquals(position.name(), finger.name());
			}
		}
	}
}
