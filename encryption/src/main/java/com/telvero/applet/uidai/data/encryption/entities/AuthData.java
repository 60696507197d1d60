/*
 * Plain holder for the four strings the encryption service returns: the encoded encrypted pid
 * block, its encoded encrypted hash, the encoded encrypted session key and the timestamp written
 * into the pid. The service fills the setters one by one, only after encryption succeeds.
 */
package com.telvero.applet.uidai.data.encryption.entities;

public class AuthData {
	private String encodedEncryptedPid;
	private String encodedEncryptedHmac;
	private String encodedEncryptedSessionKey;
	private String timeStamp;

	public String getEncodedEncryptedHmac() {
		return encodedEncryptedHmac;
	}

	public void setEncodedEncryptedHmac(String encodedEncryptedHmac) {
		this.encodedEncryptedHmac = encodedEncryptedHmac;
	}

	public String getEncodedEncryptedPid() {
		return encodedEncryptedPid;
	}

	public void setEncodedEncryptedPid(String encodedEncryptedPid) {
		this.encodedEncryptedPid = encodedEncryptedPid;
	}

	public String getEncodedEncryptedSessionKey() {
		return encodedEncryptedSessionKey;
	}

	public void setEncodedEncryptedSessionKey(String encodedEncryptedSessionKey) {
		this.encodedEncryptedSessionKey = encodedEncryptedSessionKey;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Builds a JSON-shaped object by joining strings, with each value placed between quotes as it
	 * is, so a null field appears as the text null inside quotes.
	 */
	@Override
	public String toString() {
		return "{\"encodedEncryptedPid\":\"" + encodedEncryptedPid + "\", \"encodedEncryptedHmac\":\""
				+ encodedEncryptedHmac + "\", \"encodedEncryptedSessionKey\":\"" + encodedEncryptedSessionKey
				+ "\", \"timeStamp\":\"" + timeStamp + "\"}";
	}
}
