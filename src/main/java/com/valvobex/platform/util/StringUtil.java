/*
 * Builds a web application's base URL from the parts of an incoming servlet request.
 */
package com.valvobex.platform.util;

import javax.servlet.http.HttpServletRequest;

public class StringUtil {

	/**
	 * Web应用根路径: scheme://host:port/contextPath/
	 */
	public static String getRequestURL(HttpServletRequest request) {
		return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
				+ request.getContextPath() + "/";
	}

}
