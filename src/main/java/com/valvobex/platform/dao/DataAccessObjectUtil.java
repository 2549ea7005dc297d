/*
 * Static helpers that turn loosely typed query arguments into the forms that Spring's
 * named-parameter templates accept.
 */
package com.valvobex.platform.dao;

import com.valvobex.platform.util.Detect;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public abstract class DataAccessObjectUtil extends Detect {
	/**
	 * Returns the given map, or a new empty mutable map for null, so callers can add entries
	 * without a null check.
	 */
	public static Map<String, Object> safeParameters(Map<String, Object> parameters) {
		if (null == parameters) {
			parameters = new HashMap<String, Object>();
		}
		return parameters;
	}

	public static Map<String, Object> onlyParameter(String onlyParameterKey, Object onlyParameterValue) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put(onlyParameterKey, onlyParameterValue);
		return parameters;
	}

	/**
	 * Null stays null; a SqlParameterSource passes through; a Map is read by key; any other object
	 * is read through its bean properties, so a parameter :id calls getId().
	 */
	public static SqlParameterSource safeSqlParameterSource(Object parameter) {
		SqlParameterSource o = null;
		if (null != parameter) {
			if (parameter instanceof SqlParameterSource) {
				o = (SqlParameterSource) parameter;
			} else if (parameter instanceof Map) {
				o = new MapSqlParameterSource((Map<String, ?>) parameter);
			} else {
				o = new BeanPropertySqlParameterSource(parameter);
			}
		}
		return o;
	}

	public int toPrimitive(Integer integer) {
		return null == integer ? 0 : integer.intValue();
	}
}
