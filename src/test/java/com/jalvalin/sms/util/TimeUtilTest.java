/*
 * Checks that the date list built by TimeUtil gives each of seven days from today the weekday
 * character of its real weekday, under both an English and a Chinese default locale.
 */
package com.jalvalin.sms.util;

import static org.junit.Assert.assertEquals;

import com.jalvalin.sms.bean.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    /** The date strip's weekday: the right character for each date, under an English or a Chinese phone. */
    @Test
    public void futureDatesCarryTheirWeekdayCharacter() {
        // The default locale is saved so the finally block can restore it and leave later tests
        // unaffected.
        Locale before = Locale.getDefault();
        try {
            for (Locale locale : new Locale[]{Locale.US, Locale.CHINA}) {
                Locale.setDefault(locale);
                ArrayList<Time> times = TimeUtil.getFutureDateList(7);
                Calendar day = Calendar.getInstance();
                for (Time time : times) {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
                    // the seven-character string, which begins with Sunday.
                    String expected = String.valueOf("日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1));
                    assertEquals(locale + " " + time.getDate(), expected, time.getWeek());
                    day.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
