// Stand-in of the host platform's value converters.
package kd.bos.dataentity.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ObjectConverter {
    public static class DateConverter {
        private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

        /** A date from a date, a time in milliseconds or a text in one of the usual patterns. */
        public Object convert(Object value) {
            if (value == null || value instanceof Date) {
                return value;
            }
            if (value instanceof Number) {
                return new Date(((Number) value).longValue());
            }
            String text = String.valueOf(value).trim();
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                try {
                    if (text.length() == pattern.length()) {
                        return format.parse(text);
                    }
                } catch (ParseException e) {
                    // next pattern
                }
            }
            throw new IllegalArgumentException("not a date: " + text);
        }
    }
}
