/*
 * Produces salted SHA-256 password hashes: the salt followed by the output of Base64.encode on the
 * digest of salt plus password. The one-argument encrypt draws a fresh 7-character salt from
 * SecureRandom. The two-argument form takes a given salt, so a stored value can be recomputed.
 */
package com.valvobex.platform.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 密码加密工具类.<br>
 * 基于SHA256实现加盐加密.
 */
public class PasswordEncryptUtil {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	private static char getRandomChar() {
		short code = (short)RANDOM.nextInt(62);
		// Maps 0–61 onto a–z, A–Z and 0–9: code 30 gives 'E' and code 55 gives '3'.
		if (code < 26)
			return (char)('a' + code);
		else if (code < (26 + 26))
			return (char)('A' + (code - 26));
		else
			return (char)('0' + (code - 26 - 26));
	}
	
	private static String getSalt() {
		return new String(new char[] 
		{
			getRandomChar()
			,getRandomChar()
			,getRandomChar()
			,getRandomChar()
			,getRandomChar()
			,getRandomChar()
			,getRandomChar()
		});
	}
	
	/**
	 * 对输入字符串加密.<br>
	 * 加密算法：基于SHA-256,并采用7位随机字符加盐
	 * @param password
	 * @return
	 */
	public static String encrypt(String password) {
		String salt = getSalt();
		return encrypt(password, salt);
	}
	
	/**
	 * 对输入字符串加密.<br>
	 * 加密算法：基于SHA-256,采用salt加盐
	 * @param password
	 * @return
	 */
	public static String encrypt(String password, String salt) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			password = salt + password;
			// getBytes uses the platform default charset, so non-ASCII passwords hash the same
			// only under the same default.
			byte[] bytes = md.digest(password.getBytes());
			return salt + new String(Base64.encode(bytes));
		} catch (Exception e) {
			throw new NullPointerException("algorithmName argument cannot be null or empty.");
		}
	}

}
