/*
 * Checks that LocatorParam yields one candidate key per chain prefix, and that empty entries drop
 * out of candidates but stay in toString.
 */
package com.valvobex.platform.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class LocatorParamTest {

	@Test
	public void possibleKeysGrowAlongTheChain() {
		LocatorParam param = new LocatorParam().add("100").add(5L).add("*Log");
		// A null suffix with an empty separator gives dot-joined prefixes.
		assertEquals(Arrays.asList("100", "100.5", "100.5.*Log"), param.buildPossibleEntryKey(null, ""));
		// With suffix "tpl" and separator "/", every prefix is slash-joined and ends in "/tpl".
		assertEquals(Arrays.asList("100/tpl", "100/5/tpl", "100/5/*Log/tpl"), param.buildPossibleEntryKey("tpl", "/"));
		assertEquals("100.5.*Log", param.toString());
	}

	@Test
	public void emptyEntryKeysAreSkipped() {
		LocatorParam param = new LocatorParam("100").add("").add("*Log");
		assertEquals(Arrays.asList("100", "100.*Log"), param.buildPossibleEntryKey(null, null));
		assertEquals("100..*Log", param.toString());
	}
}
