/*
 * Checks lookup of messages by code in the exception message bundle: formatting with parameters,
 * choosing a locale with fallback to the base bundle, and the result for unknown or empty codes.
 */
package com.valvobex.platform.i18n;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Reads src/test/resources/resource/exceptionMessage*.properties; assumes a default locale other
 * than zh_CN.
 */
public class ExceptionMessageHandlerTest {
	private final ExceptionMessageHandler handler = ExceptionMessageHandler.getInstance();
	private final Object[] name = { "name" };

	@Test
	public void formatsTheMessageOfACode() {
		assertEquals("The field name is required.", handler.getMessage("E001", name));
		// Without parameters, the pattern comes back unformatted, placeholder included.
		assertEquals("Failed on {0}.", handler.getMessage("E002"));
	}

	@Test
	public void givenLocaleFallsBackToTheBaseBundle() {
		assertEquals("字段name不能为空。", handler.getMessage("E001", name, "zh", "CN"));
		assertEquals("字段{0}不能为空。", handler.getMessage("E001", "zh", "CN"));
		assertEquals("Failed on save.", handler.getMessage("E002", new Object[] { "save" }, "zh", "CN"));
		// No fr_FR bundle exists here, so the base text is used; a null country does the same.
		assertEquals("The field name is required.", handler.getMessage("E001", name, "fr", "FR"));
		assertEquals("The field name is required.", handler.getMessage("E001", name, "fr", null));
	}

	@Test
	public void emptyOrUnknownCodeGivesAnEmptyMessage() {
		// A null, empty or unlisted code yields an empty string, not null and not an exception.
		assertEquals("", handler.getMessage(null, name));
		assertEquals("", handler.getMessage("E404", name));
		assertEquals("", handler.getMessage("E404", name, "zh", "CN"));
		assertEquals("", handler.getMessage("E404", "zh", "CN"));
		assertEquals("", handler.getMessage("", name, "zh", "CN"));
		assertEquals("", handler.getMessage("", "zh", "CN"));
	}
}
