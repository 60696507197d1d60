/*
 * Turns a list of captured finger or iris entries into an AuthData ready to send. One timestamp is
 * taken first and written into both the protobuf pid block and the result, so the two always
 * agree. The pid is hashed with SHA-256. The pid and the hash are then AES-encrypted under a fresh
 * session key, and the session key itself is RSA-encrypted with the public key read from the
 * certificate text. Failures during the encryption steps are printed and rethrown wrapped in a
 * DataEncryptionException.
 */
package com.telvero.applet.uidai.data.encryption.serviceImpl;

import com.telvero.applet.data.encryption.IDataEncryptionService;
import com.telvero.applet.data.encryption.exception.DataEncryptionException;
import com.telvero.applet.data.entities.FpAuthData;
import com.telvero.applet.data.entities.FpMode;
import com.telvero.applet.uidai.data.encryption.entities.AuthData;
import com.telvero.applet.uidai.data.encryption.util.Util;

import java.security.PublicKey;
import java.util.List;

import javax.crypto.SecretKey;

public class IASKDataEncryptionServiceImpl implements IDataEncryptionService {

	@Override
	public Object getEncryptedEncodedData(List<FpAuthData> fpList, FpMode fpMode, String publicKeyContent) {
		IASKEncryptionServiceImpl encryptionService = new IASKEncryptionServiceImpl();
		IASKPidServiceImpl pidService = new IASKPidServiceImpl();
		AuthData authData = null;
		String timeStamp = pidService.getTimeStamp();
		byte[] pid = null;
		// A null or empty list skips all work and throws FP_LIST_IS_NULL_OR_EMPTY from the else
		// branch.
		if (fpList != null && !fpList.isEmpty()) {
			switch (fpMode) {
			case SINGLE_FP:
				// A list holding one entry with no fingerprint bytes is treated as an OTP request:
				// that entry's non-fp data becomes the otp and no pin is set. In every other case
				// the first entry carrying fingerprint bytes is used, falling back to the first
				// entry of the list.
				if (fpList.size() == 1
						&& (fpList.get(0).getFpData() == null || fpList.get(0).getFpData().length == 0)) {
					pid = pidService.getAuthPidBlock(fpList.get(0).getNonFpData(), null, timeStamp);
				} else {
					pid = pidService.getAuthPidBlock(fpList.stream()
							.filter(fp -> fp.getFpData() != null && fp.getFpData().length > 0).findFirst()
							.orElse(fpList.get(0)), timeStamp);
				}
				break;
			case MULTIPLE_FP:
				pid = pidService.getBfdPidBlock(fpList, timeStamp);
				break;
			default:
				break;
			}
			SecretKey secretKey = null;
			byte[] hmacForPid = null;
			try {
				System.out.println("Generating secret key");
				secretKey = encryptionService.generateSecretKey();
				System.out.println("Session key generated\n" + "Generating hmac for pid");
				hmacForPid = encryptionService.generateSha256Hash(pid);
				System.out.println("Hmac for pid generated\n" + "Getting time stamp");
				System.out.println("Time stamp obtained " + timeStamp);
				byte[] encryptedPid = encryptionService.encryptWithSecretKey(pid, secretKey);
				byte[] encryptedHmac = encryptionService.encryptWithSecretKey(hmacForPid, secretKey);
				// The certificate text is turned into bytes with the platform default charset
				// before it is parsed.
				PublicKey publicKey = encryptionService.generatePublicKey(publicKeyContent.getBytes());
				// Encrypting the session key with the public key from the certificate
				byte[] encryptedSessionKey = encryptionService.encryptWithPublicKey(secretKey.getEncoded(), publicKey,
						null);
				authData = new AuthData();
				authData.setEncodedEncryptedPid(Util.encode(encryptedPid));
				authData.setEncodedEncryptedHmac(Util.encode(encryptedHmac));
				authData.setEncodedEncryptedSessionKey(Util.encode(encryptedSessionKey));
				authData.setTimeStamp(timeStamp);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new DataEncryptionException(DataEncryptionException.ERROR_OCURED_WHILE_ENCRYPTING_DATA,
						"Error occured while encrypting data", ex);
			}
		} else {
			throw new DataEncryptionException(DataEncryptionException.FP_LIST_IS_NULL_OR_EMPTY);
		}
		return authData;
	}

}
