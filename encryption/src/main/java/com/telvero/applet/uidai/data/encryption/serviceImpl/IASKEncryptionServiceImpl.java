/*
 * Wraps the cryptographic primitives the data encryption service needs, all looked up from the
 * Bouncy Castle provider: AES-256 session key generation, AES encryption with PKCS7 padding,
 * SHA-256 hashing, reading a public key out of an X.509 certificate, and RSA encryption with that
 * key. The static block registers the provider when the class loads, which must happen before any
 * method looks the provider up by name. An instance keeps only the expiry date of the last
 * certificate it parsed.
 */
package com.telvero.applet.uidai.data.encryption.serviceImpl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class IASKEncryptionServiceImpl {
	private static final String JCE_PROVIDER = "BC";
	private static final String ASYMMETRIC_ALGORITHM = "RSA/ECB/PKCS1Padding";
	private static final String SYMMETRIC_ALGORITHM = "AES";
	private static final int SYMMETRIC_KEY_SIZE = 256;
	private static final String CERTIFICATE_TYPE = "X.509";
	private Date certExpiryDate;
	private String TIME_ZONE = "GMT";
	private String DATE_FORMAT = "yyyyMMdd";
	private static final String HASHING_ALGORITHM = "SHA-256";

	static {
		try {
			// Without this registration every getInstance call naming "BC" would throw
			// NoSuchProviderException; a failure here is only printed.
			Security.addProvider(new BouncyCastleProvider());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("----------------------------------------------------------");
		System.out.println("|               IASKEncryptionServiceImpl                  |");
		System.out.println("----------------------------------------------------------");
	}

	public byte[] encryptWithSecretKey(byte[] data, SecretKey secretKey) throws InvalidCipherTextException {
		// The AES engine is used directly with PKCS7 padding, so the output is the input length
		// rounded up to the next 16-byte block, and padding is always added: a 32-byte hash
		// encrypts to 48 bytes and a 20-byte input to 32.
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new AESEngine(), new PKCS7Padding());
		cipher.init(true, new KeyParameter(secretKey.getEncoded()));
		// getOutputSize gives an upper bound; the bytes actually written are processLen plus
		// whatever doFinal flushes, and the copy below trims the buffer to that length.
		int outputSize = cipher.getOutputSize(data.length);
		byte[] tempDataHolder = new byte[outputSize];
		int processLen = cipher.processBytes(data, 0, data.length, tempDataHolder, 0);
		int outputLen = cipher.doFinal(tempDataHolder, processLen);
		byte[] result = new byte[processLen + outputLen];
		System.arraycopy(tempDataHolder, 0, result, 0, result.length);
		return result;
	}

	public byte[] encryptWithPublicKey(byte[] data, PublicKey publicKey, String scheme)
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException {

		// A null scheme selects RSA/ECB/PKCS1Padding.
		Cipher pkCipher = Cipher.getInstance(scheme != null ? scheme : ASYMMETRIC_ALGORITHM, JCE_PROVIDER);
		pkCipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return pkCipher.doFinal(data);
	}

	public PublicKey generatePublicKey(byte[] publicKeyData) throws NoSuchProviderException, CertificateException {
		CertificateFactory certFactory = CertificateFactory.getInstance(CERTIFICATE_TYPE, JCE_PROVIDER);
		InputStream inputStream = new ByteArrayInputStream(publicKeyData);
		X509Certificate cert = (X509Certificate) certFactory.generateCertificate(inputStream);
		PublicKey publicKey = cert.getPublicKey();
		// Overwritten on each call, so it reflects only the last certificate parsed by this
		// instance.
		certExpiryDate = cert.getNotAfter();
		return publicKey;
	}

	public SecretKey generateSecretKey() throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyGenerator kgen = KeyGenerator.getInstance(SYMMETRIC_ALGORITHM, JCE_PROVIDER);
		// A 256-bit size yields a 32-byte encoded key, which encryptWithSecretKey then hands to
		// KeyParameter as an AES-256 key.
		kgen.init(SYMMETRIC_KEY_SIZE);
		return kgen.generateKey();
	}

	public byte[] generateSha256Hash(byte[] message) throws NoSuchAlgorithmException, NoSuchProviderException {
		MessageDigest digest = MessageDigest.getInstance(HASHING_ALGORITHM, JCE_PROVIDER);
		digest.reset();
		return digest.digest(message);
	}

}
