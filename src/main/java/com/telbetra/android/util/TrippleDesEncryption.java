/*
 * Both public methods feed one private routine that Base64-decodes its input and decrypts it with
 * a new DESede cipher under the fixed key. decrypt then reads the plain bytes as UTF-8 text, while
 * decryptImage returns them unchanged.
 */
package com.telbetra.android.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The content server's encoding: 3DES (DESede, ECB, PKCS5 padding) under a shared key, sent as
 * Base64 text. Pack lists are encrypted XML; icon and wallpaper files are encrypted PNG bytes.
 */
public class TrippleDesEncryption {

	private static final byte[] KEY = "DecoLandContentKey2014!#".getBytes();

	private byte[] decryptBytes(byte[] base64) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
		// A wrong key, bad Base64 or broken padding comes back to the caller as an exception.
		return cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
	}

	public String decrypt(String encrypted) throws Exception {
		return new String(decryptBytes(encrypted.getBytes()), "UTF-8");
	}

	public byte[] decryptImage(byte[] encrypted) throws Exception {
		return decryptBytes(encrypted);
	}
}
