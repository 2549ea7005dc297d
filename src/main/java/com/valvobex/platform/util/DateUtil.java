/*
 * Converts between Date and text in three fixed patterns: date only, time only, and date with
 * time. Parsing methods return null on text that does not match instead of throwing, and
 * toDateTime also accepts ISO 8601 values with a T separator. Formatting, and getDate, which names
 * the year and month some months back, use the default time zone.
 */
package com.valvobex.platform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

public class DateUtil  {
	
	private static final String datePattern = "yyyy-MM-dd";
    private static final String timePattern = "HH:mm:ss";
    private static final String dataTimePattern = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * 将字符串转换为日期，字符串格式为yyyy-MM-dd
     *
     * @param string 格式为yyyy-MM-dd的日期字符串
     * @return 日期，如果出现转换异常，返回null
     * @throws java.text.ParseException
     */
    public static Date toDate(String string) throws ParseException {
        try {
            // A new SimpleDateFormat is built on each call because it keeps mutable parse state
            // and cannot be shared across threads. Parsing is lenient by default, so "2006-13-01"
            // rolls over to 2007-01-01.
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
            return dateFormat.parse(string);
        } catch (ParseException e) {
            return null;
        }
    }
    
    /**
     * 将字符串转换为时间，字符串格式为HH:mm:ss
     *
     * @param string 格式为HH:mm:ss的时间字符串
     * @return 时间，如果出现转换异常，返回null
     * @throws java.text.ParseException
     */
    public static Date toTime(String string) throws ParseException {
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);
            return timeFormat.parse(string);
        } catch (ParseException e) {
            return null;
        }
    }
    
    /**
     * 将字符串转换为日期，字符串格式为yyyy-MM-dd HH:mm:ss
     *
     * @param string 格式为yyyy-MM-dd HH:mm:ss的日期字符串
     * @return 日期，如果出现转换异常，返回null
     * @throws java.text.ParseException
     */
    public static Date toDateTime(String string) throws ParseException {
        try {
        	// Text containing a T is read as an XML Schema dateTime and honours its offset, e.g.
        	// 2012-09-19T14:50:58.375+08:00. A lowercase t is upper-cased first so the same parser
        	// accepts it. The string must not be null, since indexOf runs before any check.
        	if (string.indexOf("T") > -1) {
        		return DatatypeConverter.parseDateTime(string).getTime();
        	}
        	if (string.indexOf("t") > -1) {
        		return DatatypeConverter.parseDateTime(string.replace('t', 'T')).getTime();
        	}
            return new SimpleDateFormat(dataTimePattern).parse(string);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }
    
    /**
     * 将日期转换为日期字符串,默认格式为yyyy-MM-dd
     *
     * @param date 日期
     * @return 格式为yyyy-MM-dd的日期字符串
     */
    public static String toDateString(Date date) {
        return toDateString(date, datePattern);
    }
    
    /**
     * 将日期转换为日期字符串
     *
     * @param date 日期
     * @param pattern 替换格式
     * @return 格式为替换格式的日期字符串
     */
    public static String toDateString(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern );
        return dateFormat.format(date);
    }
        
     /**
     * 将时间转换为时间字符串
     *
     * @param date 日期
     * @return 格式为HH:mm:ss 的时间字符串
     */
    public static String toTimeString(Date date) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern );
        return timeFormat.format(date);
    }
    
    /**
     * 将日期转换为日期字符串
     *
     * @param date 日期
     * @return 格式为yyyy-MM-dd HH:mm:ss的日期字符串
     */
    public static String toDataTimeString(Date date) {
        SimpleDateFormat dataTimeFormat = new SimpleDateFormat(dataTimePattern );
        return dataTimeFormat.format(date);
    }
    
    /**
     * 取当前日期lastNMonth个月之前的年月
     * @param lastNMonth 多少个月前
     * @return 多少个月前的年月,格式为X年X月
     */
    public static String getDate(int lastNMonth){
        StringBuffer sb = new StringBuffer();
        Date current = new Date();
        Calendar cal=Calendar.getInstance();
        cal.setTime(current);
        int year = cal.get(Calendar.YEAR);      //获取年份  
        int month = cal.get(Calendar.MONTH)+1;     //第一个月从0开始，所以得到月份＋1  
        
        // 需要回退的年数
        int y = (lastNMonth-month)/12+1;
        // Steps back lastNMonth months from the current month. In March (month 3) with lastNMonth
        // 5, y = (5-3)/12+1 = 1 and 3-5 <= 0, giving last year and month 3-5+12 = 10, October.
        // With lastNMonth 15, y = 2 and the month is 3-15+24 = 12, December two years back. With
        // lastNMonth 0, y = 1, but 3-0 > 0 takes the else branch and gives the current month.
        if(month-lastNMonth <= 0){
            sb.append(year-y);
            sb.append("年");
            sb.append(month-lastNMonth+y*12);
            sb.append("月");
        }else{
            sb.append(year);
            sb.append("年");
            sb.append(month-lastNMonth);
            sb.append("月");
        }
        return sb.toString();
    }
    
    public static void main(String args[]) throws Exception {
        System.out.println(toDateString(toDate("2006-10-12")));
        System.out.println(toTimeString(toTime("12:34:56")));
        System.out.println(toDataTimeString(toDateTime("2006-10-12 12:34:56")));
        System.out.println(toDateTime("2012-09-19T14:50:58.375+08:00"));
        System.out.println(toDateTime("2012-09-19t14:50:58.375+08:00"));
    	System.out.println(toDataTimeString(toDateTime("2012-09-19T14:50:58.375+08:00")));
    	System.out.println(toDataTimeString(toDateTime("2012-09-19t14:50:58.375+08:00")));
    }

}
