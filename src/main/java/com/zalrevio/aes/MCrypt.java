/*
 * Encrypts and decrypts with AES in CBC mode, using one key and one IV held in fields. encrypt
 * pads text with spaces to whole 16-byte blocks and returns raw bytes. decrypt expects the hex
 * form that bytesToHex produces and returns raw bytes, or null on failure. Every call
 * re-initialises the single Cipher, so calls on one instance must not overlap.
 */
package com.zalrevio.aes;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MCrypt 
{
	private String ivText = "REPLACE_ME_IV_16";
	private String keyText = "REPLACE_ME_KEY16";

	/**
	 * getBytes uses the default charset; AES needs a 16-byte IV and a 16-, 24- or 32-byte key.
	 */
	private IvParameterSpec ivSpec = new IvParameterSpec(ivText.getBytes());

	private SecretKeySpec keySpec = new SecretKeySpec(keyText.getBytes(), "AES");

	private Cipher cipher;

	public MCrypt() {
			try {
				// If this fails, cipher stays null: encrypt then throws a wrapped exception and
				// decrypt returns null.
				cipher = Cipher.getInstance("AES/CBC/NoPadding");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			}
	}
	
	public byte[] encrypt(String text) throws Exception
	{
		if (text == null || text.length() == 0)
			throw new Exception("Empty string");

		byte[] encrypted = null;
		
		try 
		{
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

			// NoPadding accepts only whole blocks, which is why pad runs first.
			encrypted = cipher.doFinal(pad(text).getBytes());
		} 
		catch (Exception e) 
		{	
			throw new Exception("[encrypt] " + e.getMessage());
		}

		return encrypted;		
	}

	public byte[] decrypt(String code)
	{
		byte[] decrypted = null;
		
		if (code == null || code.length() == 0)
			return decrypted;

		try 
		{
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

			// The result keeps the trailing padding spaces, which callers must strip.
			decrypted = cipher.doFinal(hexToBytes(code));
		} catch (Exception e) 
		{
			// failures yield null
		}

		return decrypted;
	}

	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		}

		int len = data.length;
		String str = "";
		for (int i = 0; i < len; i++) {
			// Zero-pads single digits, e.g. byte -1 gives 255, "ff", and 10 gives "0a".
			if ((data[i] & 0xFF) < 16)
				str = str + "0" + java.lang.Integer.toHexString(data[i] & 0xFF);
			else
				str = str + java.lang.Integer.toHexString(data[i] & 0xFF);
		}
		return str;
	}

	public static byte[] hexToBytes(String str) {
		if (str == null) {
			return null;
		} else if (str.length() < 2) {
			return null;
		} else {
			// An odd trailing digit is dropped, e.g. "abc" gives one byte 0xAB; non-hex text makes
			// parseInt throw.
			int len = str.length() / 2;
			byte[] buffer = new byte[len];
			for (int i = 0; i < len; i++) {
				buffer[i] = (byte) Integer.parseInt(str.substring(i * 2,
						i * 2 + 2), 16);
			}
			return buffer;
		}
	}

	// pads with spaces to a multiple of 16 bytes, always adding at least one
	private static String pad(String str)
	{
		int len = str.getBytes().length;
		int x = len % 16;
		// Example: 20 bytes gives x = 4 and add = 12, for 32 bytes in total.
		int add = 16 - x;
		for(int i = 0; i < add; i++)
		{
			 str += ' ';
		}
		
		return 	str;
	}
}
