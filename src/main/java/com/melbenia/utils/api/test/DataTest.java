/*
 * Runs from main and prints whether the current time falls inside a window. The window starts at
 * midnight of a start day and ends at 23:59:59 of an end day. It then prints one message for
 * inside the window, before it, or after it.
 */
package com.melbenia.utils.api.test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataTest {
	
    /**
     * Parses only the date part, so any time text after the date is ignored.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    
	private static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static void main(String[] args) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.getTime();
		String startdaytime = "2016-12-01 11:59";
		String enddaytime = "2016-12-02 12:01";
		Calendar startTime= Calendar.getInstance();
	    Calendar endTime = Calendar.getInstance();
	    // Parsing stops after the date, so the hours and minutes in the string are dropped and the
	    // start is midnight of that day.
	    startTime.setTime(sdf.parse(startdaytime));
	    endTime.set(Calendar.HOUR_OF_DAY, 23);
	    startTime.set(Calendar.SECOND, 00);
	    startTime.set(Calendar.MINUTE, 00);
	    System.out.println("startTime : "+sdf1.format(startTime.getTime()));
	    endTime.setTime(sdf.parse(enddaytime));
	    // The end becomes the last second of the end day; the milliseconds stay zero from the
	    // parse.
	    endTime.set(Calendar.HOUR_OF_DAY, 23);
	    endTime.set(Calendar.SECOND, 59);
	    endTime.set(Calendar.MINUTE, 59);
	    System.out.println("endTime : "+sdf1.format(endTime.getTime()));
	    Calendar current = Calendar.getInstance();
	    System.out.println("current : "+sdf1.format(current.getTime()));
	    System.out.println(current.compareTo(startTime));
	    System.out.println(current.compareTo(endTime));
	    // Calendar.compareTo yields -1, 0 or 1, so this test includes both ends of the window.
	    if ((current.compareTo(startTime)==1 || current.compareTo(startTime)==0) && (current.compareTo(endTime)==-1 || current.compareTo(endTime)==0) ) {
	    	 System.out.println("--允许捐赠---------");
		}
	    if (current.compareTo(startTime)==-1) {
	    	 System.out.println("--捐赠未开始---------");
		}
	    if (current.compareTo(endTime)==1) {
	    	 System.out.println("--捐赠已结束---------");
		}
	}

}
