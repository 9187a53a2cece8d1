/*
 * Turns dates into display strings in several fixed patterns, using some static formatters shared
 * by all callers and others built fresh for each call. It also builds a list of Time beans for
 * today and the following days. For each bean, the weekday text from SimpleDateFormat "E" is
 * reduced to a single Chinese numeral, and only today's bean is marked checked. Two mapping
 * helpers convert weekday text between the numeral form and the 周-prefixed form.
 */
package com.jalvalin.sms.util;

import android.util.Log;

import com.jalvalin.sms.bean.Time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	private final static String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";// 日期转换格式

	/**
	 * Shared by both getTime overloads. Its locale is taken once, when the class loads.
	 */
	private static SimpleDateFormat DATE_FORMAT_yyyyMMddHHmmss = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.getDefault());

	private static SimpleDateFormat yyyyMMdd = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.getDefault());

	private static SimpleDateFormat MMdd = new SimpleDateFormat("MM-dd",
			Locale.getDefault());

	public static String getDate(Date date) {

		return yyyyMMdd.format(date);
	}

	/**
	 * @return 当前时间，格式 MM-dd HH:mm
	 */
	public static String getDate() {
		// Built on each call and has no year. For example, March 5 at 14:07 gives "03-05 14:07".
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.getDefault());

		Date date = new Date();

		return format.format(date);
	}

	public static String getTime() {

		return DATE_FORMAT_yyyyMMddHHmmss.format(new Date());
	}

	public static String getTime(Date date) {

		return DATE_FORMAT_yyyyMMddHHmmss.format(date);
	}

	public static String DateToHourString(Date tempDate) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",
				Locale.getDefault());
		return format.format(tempDate);
	}

	public static String DateToMonthString(Date tempDate) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm",
				Locale.getDefault());
		return format.format(tempDate);
	}

	public static ArrayList<Time> getFutureDateList(int num) {
		ArrayList<Time> times = new ArrayList<Time>();
		// Uses day offsets 0 to num-1, so num=3 gives today, tomorrow and the day after. If num is
		// zero or negative, the list is empty.
		for (int i = 0; i < num; i++) {
			times.add(getFutureDate(i));
		}
		return times;
	}

	public static String getPastDate(int past) {
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so a day-of-year outside the year rolls into the next or
		// previous year. For example, Jan 2 with past=5 sets day -3, which becomes Dec 28 of the
		// year before.
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
				- past);
		Date date = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String result = format.format(date);
		Log.e(null, result);
		return result;
	}

	public static Time getFutureDate(int future) {
		Time time = new Time();
		Calendar calendar = Calendar.getInstance();
		// The same lenient rollover applies here. For example, Dec 30 with future=5 becomes Jan 4
		// of the next year.
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)
				+ future);
		Date date = calendar.getTime();
		// "E" gives the short weekday name in the default locale. The mapper below understands the
		// English abbreviations and the 周 forms; any other text is kept unchanged as the week
		// value.
		SimpleDateFormat format = new SimpleDateFormat("E");
		time.setWeek(TimeUtil.dateEnglishShorthandToChinese(format
				.format(date)));
		format = new SimpleDateFormat("yyyy-MM-dd");
		time.setDate(format.format(date));
		// Only offset 0 (today) is checked, so the first entry of getFutureDateList starts
		// selected.
		if (future == 0) {
			time.setCheck(true);
		} else {
			time.setCheck(false);
		}
		return time;
	}

	public static String dateEnglishShorthandToChinese(String week) {
		// The comparison ignores case, so "MON" or "mon" also maps to 一. Input that matches
		// nothing, including null, is returned as it came in.
		if ("Mon".equalsIgnoreCase(week)) {
			return "一";
		} else if ("tue".equalsIgnoreCase(week)) {
			return "二";
		} else if ("wed".equalsIgnoreCase(week)) {
			return "三";
		} else if ("thu".equalsIgnoreCase(week)) {
			return "四";
		} else if ("fri".equalsIgnoreCase(week)) {
			return "五";
		} else if ("sat".equalsIgnoreCase(week)) {
			return "六";
		} else if ("sun".equalsIgnoreCase(week)) {
			return "日";
		} else if ("周一".equalsIgnoreCase(week)) {
			return "一";
		} else if ("周二".equalsIgnoreCase(week)) {
			return "二";
		} else if ("周三".equalsIgnoreCase(week)) {
			return "三";
		} else if ("周四".equalsIgnoreCase(week)) {
			return "四";
		} else if ("周五".equalsIgnoreCase(week)) {
			return "五";
		} else if ("周六".equalsIgnoreCase(week)) {
			return "六";
		} else if ("周日".equalsIgnoreCase(week)) {
			return "日";
		}
		return week;
	}

	public static String weekTransformation(String week) {
		// Works in the opposite direction by adding the 周 prefix. For example,
		// weekTransformation(dateEnglishShorthandToChinese("Wed")) gives "周三". Input that matches
		// nothing, including null, is returned unchanged.
		if ("一".equalsIgnoreCase(week)) {
			return "周一";
		} else if ("二".equalsIgnoreCase(week)) {
			return "周二";
		} else if ("三".equalsIgnoreCase(week)) {
			return "周三";
		} else if ("四".equalsIgnoreCase(week)) {
			return "周四";
		} else if ("五".equalsIgnoreCase(week)) {
			return "周五";
		} else if ("六".equalsIgnoreCase(week)) {
			return "周六";
		} else if ("日".equalsIgnoreCase(week)) {
			return "周日";
		}
		return week;
	}

}
