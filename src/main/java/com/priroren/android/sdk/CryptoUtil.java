/*
 * encrypt and decrypt are inverses under the same key text. Both derive the AES key through
 * secret, and decrypt expects the layout that encrypt produces: a 16-byte IV followed by the
 * cipher text.
 */
package com.priroren.android.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request payloads: AES/CBC/PKCS5Padding under the first 16 bytes of SHA-256 of the key
 * text, a random IV before the cipher text, the whole as URL-safe Base64.
 */
public class CryptoUtil {

	public static String encrypt(String key, byte[] plain) throws Exception {
		byte[] iv = new byte[16];
		// A fresh random IV on every call makes equal plaintexts encrypt differently.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secret(key), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(plain);
		// Example: a 20-byte plaintext pads to 32 cipher bytes, which makes 48 bytes with the IV
		// and 64 Base64 characters. An empty plaintext still gives one 16-byte block.
		byte[] all = Arrays.copyOf(iv, iv.length + body.length);
		System.arraycopy(body, 0, all, iv.length, body.length);
		return Base64.encodeToString(all, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}

	public static byte[] decrypt(String key, String text) throws Exception {
		byte[] all = Base64.decode(text, Base64.URL_SAFE);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// A different key, damaged data, or fewer than 16 decoded bytes makes this call or doFinal
		// throw.
		cipher.init(Cipher.DECRYPT_MODE, secret(key), new IvParameterSpec(all, 0, 16));
		return cipher.doFinal(all, 16, all.length - 16);
	}

	private static SecretKeySpec secret(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		// Only the first 16 of the 32 hash bytes are used, so the key is AES-128.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
