/*
 * Checks the three ways a throwable becomes an error report. The JAX-RS mapper builds a Response
 * carrying an ApplicationExceptionEntity, the web handler writes JSON to a servlet response, and
 * the Flex handler throws a MessageException. Coded application exceptions take their message from
 * the bundle, formatted with their parameters. Other throwables report their own message with the
 * ERROR type. A code prefix, where a handler takes one, is put in front of the code.
 */
package com.valvobex.platform.exception.handler;

import static org.junit.Assert.*;

import com.valvobex.platform.exception.AbstractException;
import com.valvobex.platform.exception.ApplicationExceptionEntity;
import com.valvobex.platform.exception.ExceptionHandler;
import com.valvobex.platform.exception.UnrecoverableException;
import com.valvobex.platform.exception.ValidateException;

import flex.messaging.MessageException;

import java.io.EOFException;
import java.io.IOException;

import javax.ws.rs.core.Response;

import org.apache.cxf.interceptor.Fault;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Messages come from src/test/resources/resource/exceptionMessage.properties.
 */
public class ExceptionHandlersTest {
	/**
	 * The bundle formats E001 with "name" as its first parameter.
	 */
	private final ValidateException validate = new ValidateException("E001", new Object[] { "name" });

	private static ApplicationExceptionEntity entity(Response response) {
		return (ApplicationExceptionEntity) response.getEntity();
	}

	@Test
	public void mapperAnswersACodedExceptionWithItsMessage() {
		Response response = new ApplicationExceptionMapper().toResponse(validate);
		// The mapper answers an application exception with status 500.
		assertEquals(500, response.getStatus());
		assertEquals("E001", entity(response).getErrorCode());
		assertEquals(AbstractException.VALIDATE, entity(response).getErrorType());
		assertEquals("The field name is required.", entity(response).getMessage());
		// The bundle gives an empty string for an empty or unlisted code, so the mapper falls back
		// to the exception's own message.
		response = new ApplicationExceptionMapper().toResponse(new ValidateException("", "raw"));
		assertEquals("raw", entity(response).getMessage());
		response = new ApplicationExceptionMapper().toResponse(new ValidateException("E404", "unlisted"));
		assertEquals("unlisted", entity(response).getMessage());
	}

	@Test
	public void mapperKeepsAFaultsStatusAndAPlainMessage() {
		Fault fault = new Fault(new IllegalArgumentException("bad input"));
		// The fault's 400 status is kept; it has no code, and its type is ERROR.
		fault.setStatusCode(400);
		Response response = new ApplicationExceptionMapper().toResponse(fault);
		assertEquals(400, response.getStatus());
		assertNull(entity(response).getErrorCode());
		assertEquals(AbstractException.ERROR, entity(response).getErrorType());
		assertEquals("bad input", entity(response).getMessage());
		// Any other exception defaults to 500 and its own message.
		response = new ApplicationExceptionMapper().toResponse(new IllegalStateException("boom"));
		assertEquals(500, response.getStatus());
		assertEquals("boom", entity(response).getMessage());
	}

	@Test
	public void webHandlerWritesJson() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The prefix joins the code as WEBE001, and zh_CN selects the Chinese text; the stack
		// trace is left out of the JSON.
		new ExceptionWebHandler(response).handleException("WEB", validate, "zh", "CN");
		assertEquals(500, response.getStatus());
		assertEquals("application/json;charset=UTF-8", response.getContentType());
		JSONObject json = new JSONObject(response.getContentAsString());
		assertEquals("WEBE001", json.getString("errorCode"));
		assertEquals(AbstractException.VALIDATE, json.getString("errorType"));
		assertEquals("字段name不能为空。", json.getString("message"));
		assertFalse(json.has("stackTraceMessage"));

		response = new MockHttpServletResponse();
		new ExceptionWebHandler(response).handleException(new IllegalStateException("boom"));
		json = new JSONObject(response.getContentAsString());
		// Without a code, the errorCode key is absent rather than null.
		assertFalse(json.has("errorCode"));
		assertEquals(AbstractException.ERROR, json.getString("errorType"));
		assertEquals("boom", json.getString("message"));
		assertFalse(json.has("stackTraceMessage"));
	}

	/**
	 * The handler must throw. Returning normally fails the test with an AssertionError.
	 */
	private static MessageException flex(String codePrefix, Throwable t) {
		try {
			new ExceptionFlexHandler().handleException(codePrefix, t);
		} catch (MessageException e) {
			return e;
		}
		throw new AssertionError("no MessageException");
	}

	@Test
	public void flexHandlerUnwrapsACodedException() {
		// The validate exception is found inside its RuntimeException wrapper. A validate
		// exception carries no details.
		MessageException e = flex("FX", new RuntimeException(validate));
		assertEquals("FXE001", e.getCode());
		assertEquals("The field name is required.", e.getMessage());
		assertEquals(AbstractException.VALIDATE, e.getExtendedData().get(ExceptionHandler.EXCEPTION_TYPE));
		assertNull(e.getDetails());

		IOException disk = new IOException("disk");
		// A null prefix leaves the code as E002. An unrecoverable exception sends its stack trace
		// as details and its deepest cause as the root cause.
		e = flex(null, new RuntimeException(new UnrecoverableException("E002", disk, new Object[] { "save" })));
		assertEquals("E002", e.getCode());
		assertEquals("Failed on save.", e.getMessage());
		assertEquals(AbstractException.ERROR, e.getExtendedData().get(ExceptionHandler.EXCEPTION_TYPE));
		assertTrue(e.getDetails().startsWith(UnrecoverableException.class.getName()));
		assertSame(disk, e.getRootCause());
	}

	@Test
	public void flexHandlerReportsOtherThrowables() {
		EOFException eof = new EOFException();
		// The wrapper is unwrapped here too, so the message and details describe the IOException,
		// and the root cause is the deepest throwable, the EOFException.
		MessageException e = flex(null, new RuntimeException(new IOException("disk", eof)));
		assertNull(e.getCode());
		assertEquals("disk", e.getMessage());
		assertTrue(e.getDetails().startsWith("java.io.IOException: disk"));
		assertSame(eof, e.getRootCause());

		e = flex("FX", new IllegalStateException("boom"));
		assertEquals("boom", e.getMessage());
		assertTrue(e.getDetails().startsWith("java.lang.IllegalStateException: boom"));
		// An exception with no cause reports a null root cause.
		assertNull(e.getRootCause());
		assertEquals(AbstractException.ERROR, e.getExtendedData().get(ExceptionHandler.EXCEPTION_TYPE));
	}
}
