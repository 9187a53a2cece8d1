package com.jalvalin.sms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvalin.sms.bean.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    /** The booking board's date strip: max_days days from today, only today chosen. */
    @Test
    public void futureDateListStartsTodayAndCoversMaxDays() {
        ArrayList<Time> times = TimeUtil.getFutureDateList(15);
        assertEquals(15, times.size());
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (int i = 0; i < times.size(); i++) {
            assertEquals(format.format(day.getTime()), times.get(i).getDate());
            assertEquals(i == 0, times.get(i).isCheck());
            assertTrue("一二三四五六日".contains(times.get(i).getWeek()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        assertTrue(TimeUtil.getFutureDateList(0).isEmpty());
    }
}
