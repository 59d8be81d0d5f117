package com.lanlenex.humanaclubapp.Utilities;

import java.util.Calendar;
import java.util.Date;

public class DateUtility {

    //check if two dates are the same day (year, month, day of month)
    public static boolean isSameDay(Date date1, Date date2) {

        // Each date gets its own calendar in the default time zone, so the same instant can fall
        // on different days in different zones.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        // All three fields must match; comparing only day of month would equate 5 March with 5
        // April.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }
}
