/*
 * Checks that a hash begins with its seven-character salt, so re-encrypting with that salt
 * reproduces it, while a changed password or a fresh unsalted call gives a different hash.
 */
package com.valvobex.platform.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PasswordEncryptUtilTest {

	@Test
	public void hashIsRecomputableFromItsSalt() {
		assertEquals("abvvqomulptaxxsarOVeLeXGrLxVrBW+QZ66r/nx3E0WWPIerD=", PasswordEncryptUtil.encrypt("secret", "abcdefg"));
		String hash = PasswordEncryptUtil.encrypt("secret");
		String salt = hash.substring(0, 7);
		assertEquals(hash, PasswordEncryptUtil.encrypt("secret", salt));
		assertFalse(hash.equals(PasswordEncryptUtil.encrypt("Secret", salt)));
		assertFalse(hash.equals(PasswordEncryptUtil.encrypt("secret")));
	}
}
