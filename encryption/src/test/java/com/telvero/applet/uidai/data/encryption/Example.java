package com.telvero.applet.uidai.data.encryption;

import com.telvero.applet.data.encryption.IDataEncryptionService;
import com.telvero.applet.data.encryption.exception.DataEncryptionException;
import com.telvero.applet.data.entities.FpAuthData;
import com.telvero.applet.data.entities.FpEnum;
import com.telvero.applet.data.entities.FpMode;
import com.telvero.applet.uidai.data.encryption.serviceImpl.IASKDataEncryptionServiceImpl;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * An example caller. Arguments: a PEM certificate file, then items, each POSITION=FILE (an FpEnum name and a
 * file of captured data; an eye is an iris) or a bare OTP. One item is SINGLE_FP, several are MULTIPLE_FP.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String certificate = new String(Files.readAllBytes(Paths.get(args[0])));
		List<FpAuthData> fpList = new ArrayList<>();
		for (int i = 1; i < args.length; i++) {
			FpAuthData fpAuthData = new FpAuthData();
			String[] item = args[i].split("=", 2);
			if (item.length == 2) {
				fpAuthData.setFpIndex(FpEnum.valueOf(item[0]));
				fpAuthData.setIris(item[0].endsWith("_EYE"));
				fpAuthData.setFpData(Files.readAllBytes(Paths.get(item[1])));
			} else {
				fpAuthData.setNonFpData(args[i]);
			}
			fpList.add(fpAuthData);
		}
		IDataEncryptionService service = new IASKDataEncryptionServiceImpl();
		try {
			System.out.println(service.getEncryptedEncodedData(fpList,
					fpList.size() == 1 ? FpMode.SINGLE_FP : FpMode.MULTIPLE_FP, certificate));
		} catch (DataEncryptionException e) {
			System.out.println(e.getErrorCode() + ": " + e.getMessage());
		}
	}
}
