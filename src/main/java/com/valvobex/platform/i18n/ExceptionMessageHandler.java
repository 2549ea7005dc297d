/*
 * Turns exception codes into readable messages from the exceptionMessage properties bundle,
 * optionally filling placeholders with MessageFormat. Callers use the one shared instance and call
 * a getMessage overload. Each overload asks getResourceBundle for a bundle in the JVM default
 * locale or in a given language and country, then looks the code up. An empty code, or one absent
 * from the bundle, yields an empty string, except in the one-argument overload.
 */
package com.valvobex.platform.i18n;

import com.valvobex.platform.util.Detect;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionMessageHandler {
	
	private static Logger log = LoggerFactory.getLogger(ExceptionMessageHandler.class);
	
	private static ExceptionMessageHandler instance;
	
	public static final String MESSAGE_FILE_BASE_NAME = "exceptionMessage";
	
	private ExceptionMessageHandler() {
		
	}
	
	/**
	 * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
	 * and the inner test under the class lock stops two racing threads from each creating one.
	 */
	public static ExceptionMessageHandler getInstance() {
		if (null == instance) {
			synchronized (ExceptionMessageHandler.class) {
				if (null == instance) {
					instance = new ExceptionMessageHandler();
				}
			}
		}
		return instance;
	}
	
	private ResourceBundle getResourceBundle(String language, String country) {
		Locale locale = null;
		// The JVM default locale is used only when both language and country are empty. Otherwise
		// a missing part becomes "", so language "zh" with no country gives Locale("zh", "").
		if (!Detect.notEmpty(language) && !Detect.notEmpty(country)) {
			locale = Locale.getDefault();
		} else {
			locale = new Locale(null == language ? "" : language, null == country ? "" : country);
		}
		ResourceBundle resourceBundle = null;
		try {
			// Looks first under the classpath folder resource/. Any failure there falls through to
			// the bundle beside this class's package, and only if both fail does the method log
			// and throw a RuntimeException.
			resourceBundle = ResourceBundle.getBundle("resource/"+MESSAGE_FILE_BASE_NAME, locale);
		} catch (Exception use_current_package_resource) {
			try {
				resourceBundle = ResourceBundle.getBundle(ExceptionMessageHandler.class.getPackage()
						.getName().replaceAll("[.]", "/")
						+ "/"+MESSAGE_FILE_BASE_NAME, locale);
			} catch (Exception e) {
				String msg = "Cannot find the resource file["+MESSAGE_FILE_BASE_NAME+"] at classpath[/resource/; /"
					+ ExceptionMessageHandler.class.getPackage()
			          .getName().replaceAll("[.]", "/")
			    + "/]";
				log.error(msg, use_current_package_resource);
				throw new RuntimeException(msg, use_current_package_resource);
			}
		}
		return resourceBundle;
	}
	
	/**
	 * 根据异常码以及参数返回格式化后的异常描述信息
	 * @param exceptionCode 异常码,为空或无对应描述时返回空字符串
	 * @param params 参数列表，按顺序填入异常描述文本中
	 * @return 格式化后的异常描述信息
	 */
	public String getMessage(String exceptionCode, Object[] params) {
		if (Detect.notEmpty(exceptionCode)) {
			ResourceBundle resourceBundle = getResourceBundle(null, null);
			if (!resourceBundle.containsKey(exceptionCode)) {
				return "";
			}
			// The bundle text is a MessageFormat pattern, so {0}, {1} take params in order: "Order
			// {0} not found" with {"A7"} gives "Order A7 not found". Single quotes in the text act
			// as escapes.
			MessageFormat messageFormat = 
				new MessageFormat(resourceBundle
					.getString(exceptionCode));
			return messageFormat.format(params);
		}
		return "";
	}
	
	/**
	 * 根据异常码返回异常描述信息
	 * @param exceptionCode 异常码,注意不可为空,否则异常
	 * @return 异常描述信息
	 */
	public String getMessage(String exceptionCode) {
		// There is no containsKey check here, so a missing code makes ResourceBundle.getString
		// throw MissingResourceException instead of returning an empty string.
		return getResourceBundle(null, null).getString(exceptionCode);
	}
	
	/**
	 * 根据指定语言环境，取得异常码对应的描述信息
	 * @param exceptionCode 异常码
	 * @param params 参数列表，按顺序填入异常描述文本中
	 * @param language 语言
	 * @param country 国家
	 * @return 本地化后的异常描述信息
	 */
	public String getMessage(String exceptionCode, Object[] params, String language, String country) {
		if (Detect.notEmpty(exceptionCode)) {
			ResourceBundle resourceBundle = getResourceBundle(language, country);
			if (!resourceBundle.containsKey(exceptionCode)) {
				return "";
			}
			MessageFormat messageFormat = 
				new MessageFormat(resourceBundle
						.getString(exceptionCode));
			return messageFormat.format(params);
		}
		return "";
	}
	
	/**
	 * 根据指定语言环境，取得异常码对应的描述信息
	 * @param exceptionCode 异常码
	 * @param language 语言
	 * @param country 国家
	 * @return 本地化后的异常描述信息
	 */
	public String getMessage(String exceptionCode, String language, String country) {
		if (Detect.notEmpty(exceptionCode)) {
			ResourceBundle resourceBundle = getResourceBundle(language, country);
			return resourceBundle.containsKey(exceptionCode) ? resourceBundle.getString(exceptionCode) : "";
		}
		return "";
	}
	
}
