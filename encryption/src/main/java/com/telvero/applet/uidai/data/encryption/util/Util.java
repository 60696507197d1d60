/*
 * Converts finger and eye positions from FpEnum into integer position codes for two request
 * formats, and Base64-encodes byte arrays, all through static methods.
 */
package com.telvero.applet.uidai.data.encryption.util;

import com.telvero.applet.data.entities.FpEnum;

import org.apache.commons.codec.binary.Base64;

/**
 * Utility Class
 */

public class Util {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private Util() {

	}

	/**
	 * Ordinal for a finger or eye position used in auth requests, -1 if unmapped
	 */
	public static int getOrdinalForAuth(FpEnum fingerFPEnum) {
		int returnValue = -1;
		// A null argument throws NullPointerException here; any constant without a case reaches
		// default and keeps -1.
		switch (fingerFPEnum) {
		// Eyes take 1-2, left fingers 3-7 and right fingers 8-12, so LEFT_INDEX yields 3.
		case LEFT_THUMB:
			returnValue = 7;
			break;
		case LEFT_INDEX:
			returnValue = 3;
			break;
		case LEFT_MIDDLE:
			returnValue = 5;
			break;
		case LEFT_RING:
			returnValue = 6;
			break;
		case LEFT_LITTLE:
			returnValue = 4;
			break;
		case RIGHT_THUMB:
			returnValue = 12;
			break;
		case RIGHT_INDEX:
			returnValue = 8;
			break;
		case RIGHT_MIDDLE:
			returnValue = 10;
			break;
		case RIGHT_RING:
			returnValue = 11;
			break;
		case RIGHT_LITTLE:
			returnValue = 9;
			break;
		case LEFT_EYE:
			returnValue = 1;
			break;
		case RIGHT_EYE:
			returnValue = 2;
			break;
		default:
			break;
		}

		return returnValue;

	}

	// Bfd specific ordinal mapping
	public static int getOrdinalForBFD(FpEnum fingerFPEnum) {
		int returnValue = -1;
		// No eye cases here, so LEFT_EYE and RIGHT_EYE return -1.
		switch (fingerFPEnum) {
		// Each finger code is its auth code minus 2, e.g. RIGHT_THUMB gives 10 here versus 12.
		case LEFT_THUMB:
			returnValue = 5;
			break;
		case LEFT_INDEX:
			returnValue = 1;
			break;
		case LEFT_MIDDLE:
			returnValue = 3;
			break;
		case LEFT_RING:
			returnValue = 4;
			break;
		case LEFT_LITTLE:
			returnValue = 2;
			break;
		case RIGHT_THUMB:
			returnValue = 10;
			break;
		case RIGHT_INDEX:
			returnValue = 6;
			break;
		case RIGHT_MIDDLE:
			returnValue = 8;
			break;
		case RIGHT_RING:
			returnValue = 9;
			break;
		case RIGHT_LITTLE:
			returnValue = 7;
			break;
		default:
			break;

		}
		return returnValue;

	}

	public static String encode(final byte[] data) {

		// Null or empty input returns null rather than an empty string; three bytes encode to four
		// characters.
		if (data != null && data.length != 0)

			return Base64.encodeBase64String(data);

		else
			return null;

	}
}
