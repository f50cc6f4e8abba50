/*
 * Hashes a string with MD5 over its default-charset bytes and returns 32 lowercase hex digits, or
 * null if hashing fails.
 */
package com.zalrevio.tools;

import java.security.MessageDigest;

public class MD5 {
	public static String getMd5(String toMd5Str){
		StringBuffer sb = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(toMd5Str.getBytes());
			byte[] encryption = md.digest();
			
			sb = new StringBuffer("");
			for (int i = 0; i < encryption.length; i++) {
				int j = encryption[i];
				// Bytes are signed, so negative values are shifted into 0–255 and values below 16
				// get a leading zero: -1 becomes 255, written "ff", and 10 becomes "0a".
				if (j < 0) {
					j += 256;
				}
				if (j < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(j));
			}
			System.out.println("result: " + sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String Md5Result=null;
		if(null!=sb){
			Md5Result=sb.toString();
		}
		return Md5Result;
	}
}
