/*
 * Formats the current time with SimpleDateFormat in the default locale to produce widget labels.
 * Every date method replaces 周 with 星期, so when the locale's weekday names start with 周 the output
 * reads 星期 instead. The methods that take a pattern return an empty string when the pattern is
 * invalid.
 */
package com.zalrevio.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeFormatUtil {
	/**
	 * 获得widgettime（时间）
	 * @return String
	 * */
	public static String getWidgetTime() {
        Date d=new Date();
        // Twenty-four-hour clock with padded fields, e.g. 09:05 or 14:30.
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        String Date=sdf.format(d);
        return Date;
	}
	/**
	 * 获得widgetdate（日期）
	 * @return String
	 * */
    public static CharSequence getWidgetDate() {
        Date d=new Date();
        // Month and day are unpadded, two spaces come before the weekday and one follows it, so
        // the result ends with a space.
        SimpleDateFormat sdf=new SimpleDateFormat("M月d日  E ");
        String Date=sdf.format(d);
        if(Date.contains("周")){
        	Date=Date.replace("周", "星期");
        }
        return Date;
	}
    /**
     * 获得widgetdate （日期，中的6月23日）
     */
    public static CharSequence getWidgetDateSingle() {
        Date d=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("M月d日");
        String Date=sdf.format(d);
        if(Date.contains("周")){
        	Date=Date.replace("周", "星期");
        }
        return Date;
	}
    /**
     * 获取星期
     */
    public static  CharSequence getWidgetWeekSingle() {
        Date d=new Date();
        // Only the weekday, followed by a trailing space; callers may need to trim it.
        SimpleDateFormat sdf=new SimpleDateFormat("E ");
        String Date=sdf.format(d);
        if(Date.contains("周")){
        	Date=Date.replace("周", "星期");
        }
        return Date;
	}
    /**
     * 根据格式转换数据格式（带星期）
     */
    public static CharSequence getDateWeekFormate(String fromate) {
        String Date="";
		try {
			Date d = new Date();
			// An invalid pattern throws IllegalArgumentException, which is caught, so the initial
			// "" is returned.
			SimpleDateFormat sdf = new SimpleDateFormat(fromate);
			Date = sdf.format(d);
			if (Date.contains("周")) {
				Date = Date.replace("周", "星期");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Date;
	}
    /**
     * 根据格式转换数据格式（带星期）
     */
    public static CharSequence getDateByFormate(String fromate) {
        // Same steps as getDateWeekFormate: any pattern is accepted and the 周 replacement applies
        // to the whole output.
        String Date="";
		try {
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat(fromate);
			Date = sdf.format(d);
			if (Date.contains("周")) {
				Date = Date.replace("周", "星期");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Date;
	}
    /**
     * 获取星期
     */
    public static  CharSequence getWeekByFromate(String fromate) {

        // Identical to getDateByFormate; whether only a weekday comes out depends entirely on the
        // pattern passed in.
        String Date="";
		try {
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat(fromate);
			Date = sdf.format(d);
			if (Date.contains("周")) {
				Date = Date.replace("周", "星期");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Date;

	}
}
