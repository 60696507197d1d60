/*
 * Capture positions: the two eyes, then the ten fingers, left hand before right.
 */
package com.telvero.applet.data.entities;

public enum FpEnum {
	LEFT_EYE,
	RIGHT_EYE,
    LEFT_THUMB, 
    LEFT_INDEX,
    LEFT_MIDDLE,
    LEFT_RING,
    LEFT_LITTLE, 
    RIGHT_THUMB, 
    RIGHT_INDEX, 
    RIGHT_MIDDLE, 
    RIGHT_RING, 
    RIGHT_LITTLE;
}
