/*
 * Builds the protobuf-serialized pid blocks that the data encryption service hashes and encrypts.
 * Each builder stamps the caller's timestamp and version 1.0. One variant holds a single biometric
 * record, one holds an otp with an optional pin, and one holds a list of finger records, each with
 * its position, attempt count and NFIQ. getTimeStamp supplies the timestamp string that callers
 * pass in.
 */
package com.telvero.applet.uidai.data.encryption.serviceImpl;

import com.google.protobuf.ByteString;
import com.telvero.applet.data.encryption.exception.DataEncryptionException;
import com.telvero.applet.data.entities.FpAuthData;
import com.telvero.applet.uidai.data.encryption.entities.Auth;
import com.telvero.applet.uidai.data.encryption.entities.Bfd;
import com.telvero.applet.uidai.data.encryption.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IASKPidServiceImpl {
	public static final String KEY_VERSION = "1.0";
	public static final String KEY_TIME_STAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public byte[] getAuthPidBlock(FpAuthData fpAuthData, String timeStamp) throws DataEncryptionException {
		byte[] pid = null;
		Auth.Pid.Builder pidBuilder = Auth.Pid.newBuilder();
		pidBuilder.setTs(timeStamp);
		pidBuilder.setVer(KEY_VERSION);
		// An entry without biometric bytes produces no block, and the method returns null.
		if (fpAuthData.getFpData() != null && fpAuthData.getFpData().length > 0) {
			Auth.Bios.Builder bios = Auth.Bios.newBuilder();
			Auth.Bio.Builder bio = Auth.Bio.newBuilder();
			// Iris data is typed IIR, with a position derived from the entry's index; any other
			// data is typed FMR with position UNKNOWN.
			if (fpAuthData.isIris()) {
				bio.setType(Auth.BioType.IIR);
				bio.setPosh(Auth.Position.valueOf(Util.getOrdinalForAuth(fpAuthData.getFpIndex())));
			} else {
				bio.setType(Auth.BioType.FMR);
				bio.setPosh(Auth.Position.UNKNOWN);
			}			
			bio.setContent(ByteString.copyFrom(fpAuthData.getFpData()));
			bios.addBio(bio);
			pidBuilder.setBios(bios);
			pid = pidBuilder.build().toByteArray();
		} else {
			System.out.println("Raw fp is not present ");
		}
		return pid;
	}


	public byte[] getAuthPidBlock(String otp, String pin, String timeStamp) throws DataEncryptionException {
		Auth.Pid.Builder pidBuilder = Auth.Pid.newBuilder();
		Auth.Pv.Builder otpBuilder = Auth.Pv.newBuilder();
		pidBuilder.setTs(timeStamp);
		pidBuilder.setVer(KEY_VERSION);
		otpBuilder.setOtp(otp);
		// Generated protobuf setters reject null, so the pin is set only when one is given.
		if (pin != null) {
			otpBuilder.setPin(pin);
		}
		pidBuilder.setPv(otpBuilder);
		return pidBuilder.build().toByteArray();
	}

	
	public byte[] getBfdPidBlock(List<FpAuthData> fpList, String timeStamp) throws DataEncryptionException {
		Bfd.Rbd.Builder rbd = Bfd.Rbd.newBuilder();
		Bfd.BfdBios.Builder bfdBios = Bfd.BfdBios.newBuilder();
		Bfd.BfdBio.Builder bfdBio = null;
		try {
			for (FpAuthData fp : fpList) {
				// Entries without fingerprint bytes are skipped, so a list in which every entry is
				// empty still returns an Rbd with zero bios.
				if (fp.getFpData() != null && fp.getFpData().length > 0) {
					System.out.println("Processing "+ Bfd.FingerPosition.valueOf(Util.getOrdinalForBFD(fp.getFpIndex())));
					bfdBio = Bfd.BfdBio.newBuilder();
					bfdBio.setContent(ByteString.copyFrom(fp.getFpData()));
					bfdBio.setPos(Bfd.FingerPosition.valueOf(Util.getOrdinalForBFD(fp.getFpIndex())));
					bfdBio.setNa(fp.getNumberOfAttempts());
					bfdBio.setNfiq(fp.getNfiq());
					bfdBios.addBio(bfdBio);
				}
			}
			System.out.println("Processed "+bfdBios.getBioCount()+" finger prints");
			rbd.setBios(bfdBios);
			rbd.setTs(timeStamp);
			rbd.setVer(KEY_VERSION);
		} catch (Exception ex) {
			// Any exception raised while building the records is rethrown wrapped in a
			// DataEncryptionException with this key.
			throw new DataEncryptionException("KEY_ERROR_WHILE_GENERATING_PID_BLOCK", ex);
		}

		return rbd.build().toByteArray();
	}

	
	public String getTimeStamp() {
		// A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
		// being shared between threads; the output uses the JVM's default time zone and carries no
		// zone marker.
		SimpleDateFormat formatter = new SimpleDateFormat(KEY_TIME_STAMP_FORMAT);
		
		return formatter.format(new Date());
	}	
}
