/*
 * Runs fingerprint, iris and OTP inputs through the encryption service against a certificate read
 * from a PKCS12 test resource. It then decrypts the result as a server would and parses the plain
 * bytes as protobuf messages: Auth.Pid for SINGLE_FP and Bfd.Rbd for MULTIPLE_FP.
 * encryptAndDecrypt stores the returned AuthData and the decrypted hash in fields, so a test must
 * call it before reading either. Other tests check the error codes for refused input and the nfiq
 * order that sorting gives.
 */
package com.telvero.applet.uidai.data.encryption.serviceImpl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telvero.applet.data.encryption.IDataEncryptionService;
import com.telvero.applet.data.encryption.exception.DataEncryptionException;
import com.telvero.applet.data.entities.FpAuthData;
import com.telvero.applet.data.entities.FpEnum;
import com.telvero.applet.data.entities.FpMode;
import com.telvero.applet.uidai.data.encryption.entities.Auth;
import com.telvero.applet.uidai.data.encryption.entities.AuthData;
import com.telvero.applet.uidai.data.encryption.entities.Bfd;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IASKDataEncryptionServiceImplTest {
	/**
	 * Fixed bytes that tests compare byte for byte with the decrypted bio content.
	 */
	private static final byte[] CAPTURED = { 1, 2, 3, 4 };
	/**
	 * Filled once by loadServerKeys and shared by all tests; it decrypts the session key that the
	 * service encrypted for the certificate below.
	 */
	private static PrivateKey serverKey;
	private static String certificate;

	private final IDataEncryptionService service = new IASKDataEncryptionServiceImpl();
	/**
	 * Set on each encryptAndDecrypt call; under JUnit's default per-method lifecycle every test
	 * gets a fresh instance, so these never carry over between tests.
	 */
	private AuthData authData;
	private byte[] hash;

	@BeforeAll
	static void loadServerKeys() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		// A missing resource gives a null stream, load then makes an empty store, and
		// getCertificate below returns null and fails.
		try (InputStream in = IASKDataEncryptionServiceImplTest.class.getResourceAsStream("/server.p12")) {
			store.load(in, "changeit".toCharArray());
		}
		serverKey = (PrivateKey) store.getKey("server", "changeit".toCharArray());
		// Wraps the DER certificate in PEM armour; the MIME encoder breaks the Base64 text into
		// 76-character lines.
		certificate = "-----BEGIN CERTIFICATE-----\n"
				+ Base64.getMimeEncoder().encodeToString(store.getCertificate("server").getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
	}

	/**
	 * Leaves iris and nonFpData at their defaults, so callers set those themselves.
	 */
	private static FpAuthData fp(FpEnum fpIndex, byte[] fpData, int numberOfAttempts, int nfiq) {
		FpAuthData fpAuthData = new FpAuthData();
		fpAuthData.setFpIndex(fpIndex);
		fpAuthData.setFpData(fpData);
		fpAuthData.setNumberOfAttempts(numberOfAttempts);
		fpAuthData.setNfiq(nfiq);
		return fpAuthData;
	}

	// Decrypts as the server would: the session key with the private key, then pid and hash with the session key.
	private byte[] encryptAndDecrypt(List<FpAuthData> fpList, FpMode fpMode) throws Exception {
		// The cast relies on the service returning an AuthData here.
		authData = (AuthData) service.getEncryptedEncodedData(fpList, fpMode, certificate);
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, serverKey);
		byte[] sessionKey = rsa.doFinal(Base64.getDecoder().decode(authData.getEncodedEncryptedSessionKey()));
		// A 32-byte session key means AES-256.
		assertEquals(32, sessionKey.length);
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
		// doFinal resets the cipher to its initialised state, so the same cipher then decrypts the
		// pid.
		hash = aes.doFinal(Base64.getDecoder().decode(authData.getEncodedEncryptedHmac()));
		return aes.doFinal(Base64.getDecoder().decode(authData.getEncodedEncryptedPid()));
	}

	/**
	 * assertThrows returns the thrown exception, so callers can check its error code.
	 */
	private DataEncryptionException refused(List<FpAuthData> fpList, FpMode fpMode, String certificate) {
		return assertThrows(DataEncryptionException.class,
				() -> service.getEncryptedEncodedData(fpList, fpMode, certificate));
	}

	@Test
	void singleFingerprintGivesFmrPidAndItsHash() throws Exception {
		byte[] pidBlock = encryptAndDecrypt(List.of(fp(FpEnum.LEFT_INDEX, CAPTURED, 1, 2)), FpMode.SINGLE_FP);
		Auth.Pid pid = Auth.Pid.parseFrom(pidBlock);
		assertEquals(authData.getTimeStamp(), pid.getTs());
		assertEquals("1.0", pid.getVer());
		assertEquals(1, pid.getBios().getBioCount());
		Auth.Bio bio = pid.getBios().getBio(0);
		assertEquals(Auth.BioType.FMR, bio.getType());
		// A finger captured at LEFT_INDEX still comes out with position UNKNOWN, while the iris
		// test expects its eye.
		assertEquals(Auth.Position.UNKNOWN, bio.getPosh());
		assertArrayEquals(CAPTURED, bio.getContent().toByteArray());
		// The hash is SHA-256 over the plain pid bytes, not over the encrypted ones.
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(pidBlock), hash);
	}

	@Test
	void irisGivesIirBioAtItsEye() throws Exception {
		FpAuthData eye = fp(FpEnum.RIGHT_EYE, CAPTURED, 1, 2);
		eye.setIris(true);
		Auth.Pid pid = Auth.Pid.parseFrom(encryptAndDecrypt(List.of(eye), FpMode.SINGLE_FP));
		assertEquals(1, pid.getBios().getBioCount());
		Auth.Bio bio = pid.getBios().getBio(0);
		assertEquals(Auth.BioType.IIR, bio.getType());
		assertEquals(Auth.Position.RIGHT_EYE, bio.getPosh());
		assertArrayEquals(CAPTURED, bio.getContent().toByteArray());
	}

	@Test
	void otpGivesPidWithOtpAlone() throws Exception {
		// An OTP item has no position and no data; only nonFpData is set.
		FpAuthData otp = fp(null, null, 0, 0);
		otp.setNonFpData("123456");
		Auth.Pid pid = Auth.Pid.parseFrom(encryptAndDecrypt(List.of(otp), FpMode.SINGLE_FP));
		assertEquals(authData.getTimeStamp(), pid.getTs());
		assertEquals("123456", pid.getPv().getOtp());
		assertFalse(pid.getPv().hasPin());
		assertFalse(pid.hasBios());
	}

	@Test
	void bestFingerDetectionGivesOneBioForEachCapturedFinger() throws Exception {
		byte[] other = { 5, 6 };
		// RIGHT_RING has null data and must be dropped, which leaves two bios in input order with
		// their attempts and nfiq copied.
		Bfd.Rbd rbd = Bfd.Rbd.parseFrom(encryptAndDecrypt(List.of(fp(FpEnum.LEFT_THUMB, CAPTURED, 2, 3),
				fp(FpEnum.RIGHT_RING, null, 1, 1), fp(FpEnum.RIGHT_INDEX, other, 1, 4)), FpMode.MULTIPLE_FP));
		assertEquals(authData.getTimeStamp(), rbd.getTs());
		assertEquals("1.0", rbd.getVer());
		assertEquals(2, rbd.getBios().getBioCount());
		Bfd.BfdBio thumb = rbd.getBios().getBio(0);
		assertEquals(Bfd.FingerPosition.LEFT_THUMB, thumb.getPos());
		assertEquals(2, thumb.getNa());
		assertEquals(3, thumb.getNfiq());
		assertArrayEquals(CAPTURED, thumb.getContent().toByteArray());
		Bfd.BfdBio index = rbd.getBios().getBio(1);
		assertEquals(Bfd.FingerPosition.RIGHT_INDEX, index.getPos());
		assertEquals(1, index.getNa());
		assertEquals(4, index.getNfiq());
		assertArrayEquals(other, index.getContent().toByteArray());
	}

	@Test
	void refusedInputGivesItsErrorCode() {
		List<FpAuthData> finger = List.of(fp(FpEnum.LEFT_INDEX, CAPTURED, 1, 2));
		// A null list and an empty list give the same code.
		assertEquals(DataEncryptionException.FP_LIST_IS_NULL_OR_EMPTY,
				refused(null, FpMode.SINGLE_FP, certificate).getErrorCode());
		assertEquals(DataEncryptionException.FP_LIST_IS_NULL_OR_EMPTY,
				refused(List.of(), FpMode.SINGLE_FP, certificate).getErrorCode());
		// A malformed certificate gives the general encryption code and keeps the underlying
		// exception as the cause.
		DataEncryptionException badCertificate = refused(finger, FpMode.SINGLE_FP, "no certificate");
		assertEquals(DataEncryptionException.ERROR_OCURED_WHILE_ENCRYPTING_DATA, badCertificate.getErrorCode());
		assertNotNull(badCertificate.getCause());
		// A finger and an eye in one MULTIPLE_FP request are refused with this code string.
		assertEquals("KEY_ERROR_WHILE_GENERATING_PID_BLOCK", refused(
				List.of(finger.get(0), fp(FpEnum.LEFT_EYE, CAPTURED, 1, 2)), FpMode.MULTIPLE_FP, certificate)
				.getErrorCode());
	}

	@Test
	void sortingPutsLowestNfiqFirst() {
		List<FpAuthData> fpList = new ArrayList<>(List.of(fp(FpEnum.LEFT_INDEX, CAPTURED, 1, 3),
				fp(FpEnum.RIGHT_INDEX, CAPTURED, 1, 1), fp(FpEnum.LEFT_THUMB, CAPTURED, 1, 2)));
		// Sorts ascending by nfiq, so inputs 3, 1, 2 come out as 1, 2, 3.
		Collections.sort(fpList);
		assertEquals(List.of(1, 2, 3), fpList.stream().map(FpAuthData::getNfiq).toList());
		// compareTo refuses null with IllegalArgumentException rather than NullPointerException.
		assertThrows(IllegalArgumentException.class, () -> fpList.get(0).compareTo(null));
	}
}
