/*
 * Checks that each exception subclass reports its fixed type. It also checks that the shared base
 * keeps the code, message, parameters, stack trace text and root cause.
 */
package com.valvobex.platform.exception;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class ApplicationExceptionTest {

	@Test
	public void eachClassGivesItsType() {
		Object[] parameters = { "x" };
		assertEquals(AbstractException.VALIDATE, new ValidateException("E1", parameters).getExceptionType());
		assertEquals(AbstractException.CONFIRM, new NeedConfirmException("E2", "sure?").getExceptionType());
		// A null message does not change the type.
		assertEquals(AbstractException.CONFIRM, new NeedConfirmException("E2", null, parameters).getExceptionType());
		assertEquals(AbstractException.RECOVERABLE, new RecoverableException("E3").getExceptionType());
		assertEquals(AbstractException.ERROR, new UnrecoverableException("E4", "failed").getExceptionType());
		ApplicationException e = new ValidateException("E5", "bad name");
		assertEquals("E5", e.getExceptionCode());
		assertEquals("bad name", e.getMessage());
		// The message-only constructor leaves the parameters null.
		assertNull(e.getErrorParameters());
		// The text begins the way Throwable.toString does: class name, a colon and the message.
		assertTrue(e.getStackTraceMessage().startsWith(ValidateException.class.getName() + ": bad name"));
	}

	@Test
	public void rootCauseIsTheDeepestCause() {
		IOException disk = new IOException("disk");
		Object[] parameters = { "save" };
		// The root cause follows the chain to its deepest throwable, here through a
		// RuntimeException wrapper down to the IOException.
		assertSame(disk, new UnrecoverableException("E4", new RuntimeException(disk), parameters).getRootCause());
		assertSame(disk, new ValidateException("E1", disk, parameters).getRootCause());
		assertSame(disk, new RecoverableException("E3", disk, parameters).getRootCause());
		assertSame(disk, new NeedConfirmException("E2", disk, parameters).getRootCause());
		assertSame(parameters, new NeedConfirmException("E2", disk, parameters).getErrorParameters());
		// With no cause, the root cause is null, not the exception itself.
		assertNull(new RecoverableException("E3", "retry").getRootCause());
	}
}
