/*
 * Lets JAXB map Date fields through DateUtil: they are written as yyyy-MM-dd HH:mm:ss and read in
 * that form or ISO 8601.
 */
package com.valvobex.platform.util;

import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DateAdapter  extends XmlAdapter<String, Date> { 
        
    @Override
    public Date unmarshal(String v) throws Exception {
		return DateUtil.toDateTime(v);
    }
    
   @Override
    public String marshal(Date v) throws Exception {
	   return DateUtil.toDataTimeString(v);
    }
}
