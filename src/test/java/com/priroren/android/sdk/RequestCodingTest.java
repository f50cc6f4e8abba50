/*
 * Checks request coding: CryptoUtil must round-trip a UTF-8 JSON payload under one key and refuse
 * it under another, and ResponseParser must turn an answer with no id into null.
 */
package com.priroren.android.sdk;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class RequestCodingTest {

	@Test
	public void payloadDecryptsOnlyUnderItsKey() throws Exception {
		String sealed = CryptoUtil.encrypt("k1", "{\"fun\":\"show\"}".getBytes(StandardCharsets.UTF_8));
		assertEquals("{\"fun\":\"show\"}", new String(CryptoUtil.decrypt("k1", sealed), StandardCharsets.UTF_8));
		assertNotEquals(sealed, CryptoUtil.encrypt("k1", "{\"fun\":\"show\"}".getBytes(StandardCharsets.UTF_8)));
		// The AssertionError is not a BadPaddingException, so if decryption under k2 returns, the
		// error escapes the catch and fails the test.
		try {
			CryptoUtil.decrypt("k2", sealed);
			throw new AssertionError("decrypted under another key");
		} catch (javax.crypto.BadPaddingException expected) {
		}
	}

	@Test
	public void answersWithoutAnIdAreNoAd() {
		assertNull(ResponseParser.parseWaitingAd("{}", "utf-8", ""));
		assertNull(ResponseParser.parseConfig("{\"param\":\"x\"}", "utf-8", ""));
		WaitingAdInfo ad = ResponseParser.parseWaitingAd("{\"adId\":\"a\",\"adType\":1,\"costType\":\"cps\"}", "utf-8", "");
		assertEquals(1, ad.getAdType());
		assertEquals("cps", ad.getCostType());
		// A field absent from the answer comes back as an empty string, not null.
		assertEquals("", ad.getDownloadFlag());
	}
}
