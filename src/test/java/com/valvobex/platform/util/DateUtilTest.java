/*
 * Checks DateUtil's parsing and formatting of date, time and date-time text, and its label for the
 * month n months back. It also checks DateAdapter used through JAXB with XMLUtil, both to a string
 * and to a file.
 */
package com.valvobex.platform.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DateUtilTest {

	@XmlRootElement
	public static class Shipment {
		public String name = "Box";
		@XmlJavaTypeAdapter(DateAdapter.class)
		public Date shipped;
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void parsesAndFormats() throws Exception {
		assertEquals("2012-09-19 14:50:58", DateUtil.toDataTimeString(DateUtil.toDateTime("2012-09-19 14:50:58")));
		// The ISO form with milliseconds and an offset parses to an exact instant, and a
		// lower-case t separator is accepted too.
		assertEquals(1348037458375L, DateUtil.toDateTime("2012-09-19T14:50:58.375+08:00").getTime());
		assertEquals(1348037458375L, DateUtil.toDateTime("2012-09-19t14:50:58.375+08:00").getTime());
		// Without an offset, the text is read in the default zone and formats back unchanged.
		assertEquals("2012-09-19 14:50:58", DateUtil.toDataTimeString(DateUtil.toDateTime("2012-09-19t14:50:58")));
		assertEquals("2006-10-12", DateUtil.toDateString(DateUtil.toDate("2006-10-12")));
		assertEquals("12:34:56", DateUtil.toTimeString(DateUtil.toTime("12:34:56")));
		assertEquals("12/10/2006", DateUtil.toDateString(DateUtil.toDate("2006-10-12"), "dd/MM/yyyy"));
		// Text in any other layout gives null instead of throwing.
		assertNull(DateUtil.toDate("12/10/2006"));
		assertNull(DateUtil.toTime("noon"));
		// A date alone is not accepted as a date-time.
		assertNull(DateUtil.toDateTime("2012-09-19"));
		assertNull(new DateAdapter().unmarshal("yesterday"));
	}

	@Test
	public void labelsTheMonthNMonthsAgo() {
		// Thirty months back crosses several year boundaries. The label is the year, 年, the month
		// counted from 1, and 月.
		for (int n = 0; n <= 30; n++) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -n);
			assertEquals(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月", DateUtil.getDate(n));
		}
	}

	@Test
	public void marshalsThroughTheDateAdapter() throws Exception {
		Shipment shipment = new Shipment();
		shipment.shipped = new DateAdapter().unmarshal("2012-09-19T14:50:58");
		String xml = XMLUtil.marshal(shipment);
		// endsWith skips the XML declaration; the adapter writes a space instead of T and drops
		// milliseconds.
		assertTrue(xml, xml.endsWith("<shipment><name>Box</name><shipped>2012-09-19 14:50:58</shipped></shipment>"));
		File file = folder.newFile("shipment.xml");
		XMLUtil.marshal(shipment, file);
		// The file must match the string byte for byte when read as UTF-8.
		assertEquals(xml, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}
}
