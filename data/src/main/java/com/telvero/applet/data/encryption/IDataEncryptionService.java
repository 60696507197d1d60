package com.telvero.applet.data.encryption;

import com.telvero.applet.data.entities.FpAuthData;
import com.telvero.applet.data.entities.FpMode;

import java.util.List;

/**
 * Return type is Object, so callers must know the concrete encoded form.
 */
public interface IDataEncryptionService {

	/**
	 * Encrypts and encodes the given biometric and non-biometric data.
	 */
    Object getEncryptedEncodedData(List<FpAuthData> fpAuthDataList,FpMode fpMode,String publicKeyContent);
}
