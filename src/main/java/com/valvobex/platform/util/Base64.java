/*
 * Wraps the JDK's standard Base64 codec; decode throws IllegalArgumentException on input that is
 * not valid Base64.
 */
package com.valvobex.platform.util;

/**
 * 标准Base64编码与解码(带填充),由java.util.Base64实现
 */
public class Base64 {

	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}

	public static byte[] decode(byte[] bytes) {
		return java.util.Base64.getDecoder().decode(bytes);
	}

}
