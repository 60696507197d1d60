/*
 * Unchecked exception that carries a string error code alongside an optional message and cause.
 * The three constants are the codes it is raised with. Each constructor sets only the fields it is
 * given, so the others stay null.
 */
package com.telvero.applet.data.encryption.exception;

public class DataEncryptionException extends RuntimeException{

	private String errorCode;
	private String errorMessage;
	private Throwable originalException;
	
	public static final String FP_LIST_IS_NULL_OR_EMPTY = "FP_LIST_IS_NULL_OR_EMPTY";
	public static final String ERROR_OCURED_WHILE_ENCRYPTING_DATA = "ERROR_OCURED_WHILE_ENCRYPTING_DATA";
	public static final String EYE_LIST_IS_NULL_OR_EMPTY = "EYE_LIST_IS_NULL_OR_EMPTY";
	
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	public Throwable getOriginalException() {
		return originalException;
	}

	public DataEncryptionException(String errorCode, String errorMessage,Throwable originalException) {
		super(errorMessage,originalException);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.originalException = originalException;
	}

	public DataEncryptionException(String errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	/**
	 * The code doubles as the superclass message, so getMessage returns the code while
	 * getErrorMessage returns null.
	 */
	public DataEncryptionException(String errorCode, Throwable originalException) {
		super(errorCode,originalException);
		this.errorCode = errorCode;
		this.originalException = originalException;
	}

	public DataEncryptionException(String errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
	}

	/**
	 * errorCode and errorMessage stay null here; the inherited message comes from the cause's
	 * toString.
	 */
	public DataEncryptionException(Throwable originalException) {
		super(originalException);
		this.originalException = originalException;
	}
}
