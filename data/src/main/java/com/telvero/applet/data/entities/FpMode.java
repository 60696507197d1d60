/*
 * Tells the encryption service whether one or several fingerprints are supplied.
 */
package com.telvero.applet.data.entities;

public enum FpMode {
	SINGLE_FP,
	MULTIPLE_FP
}
