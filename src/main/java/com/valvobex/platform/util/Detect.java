/*
 * Static null and emptiness checks shared by other utility and data access classes.
 */
package com.valvobex.platform.util;

import java.util.Collection;
import java.util.List;

/**
 * 常用判断方法,供各工具类与数据访问类继承或直接调用
 */
public abstract class Detect {

	/**
	 * 非null且长度大于0
	 */
	public static boolean notEmpty(String value) {
		return null != value && value.length() > 0;
	}

	/**
	 * 非null且至少含一个元素
	 */
	public static boolean notEmpty(Collection<?> values) {
		return null != values && !values.isEmpty();
	}

	/**
	 * 非空且只含数字
	 */
	public static boolean isNumeric(String value) {
		if (!notEmpty(value)) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			// Character.isDigit also accepts digits from non-Latin scripts, not only 0 to 9.
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Zero counts as not positive.
	 */
	public static boolean isPositive(long value) {
		return value > 0;
	}

	/**
	 * 列表的第一个元素,列表为null或为空时返回null
	 */
	public static <T> T firstOf(List<T> values) {
		return notEmpty(values) ? values.get(0) : null;
	}

}
