// Stand-in of the framework's date utilities.
package kd.tmc.fbp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /** The date the text gives in that pattern; null for a blank or unparsable text. */
    public static Date stringToDate(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatString(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static Date getCurrentTime() {
        return new Date();
    }

    /** The start of that day ({@code start} true) or its last millisecond. */
    public static Date getDataFormat(Date date, boolean start) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, start ? 0 : 23);
        c.set(Calendar.MINUTE, start ? 0 : 59);
        c.set(Calendar.SECOND, start ? 0 : 59);
        c.set(Calendar.MILLISECOND, start ? 0 : 999);
        return c.getTime();
    }
}
