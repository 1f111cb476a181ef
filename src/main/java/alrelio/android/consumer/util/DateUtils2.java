/*
 * Static helpers for date text: stamping the current date and time, reformatting date strings from
 * one pattern to another, parsing to Date, and turning epoch timestamps into labels such as
 * yesterday. Each call builds its own SimpleDateFormat, so no formatter state is shared between
 * calls. Conversions parse in one time zone and format in the device default zone, so output shows
 * local time. Failures are handled per method: several return an empty string, convertDateFormat
 * and convertDate return null, and parseDate returns the current moment.
 */
package alrelio.android.consumer.util;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import oneplus.consumer.store.R;

public class DateUtils2 {

    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("", Locale.ENGLISH);
        Date date = new Date();

        return simpleDateFormat.format(date);
    }

    /**
     * Formats the current instant in the device's default time zone; the English locale keeps
     * digits and names in English whatever the device language.
     */
    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static String getCurrentDateTime() {
        return getCurrentDate() + " " + getCurrentTime();
    }

    /**
     * Builds an offset timestamp from the calendar day of date in the device zone plus the
     * caller's time string, with milliseconds fixed at .000; a parse failure is printed and yields
     * an empty string.
     */
    public static String toIsoDateTime(String date, String time) {
        DateFormat df =
                new SimpleDateFormat("", Locale.ENGLISH);
        String iso = "";
        Date d = null;

        try {
            if (date.endsWith("")) {
                date = date.replace("", "+00:00");
                df.setTimeZone(TimeZone.getTimeZone("GMT"));
            } else {
                df.setTimeZone(TimeZone.getDefault());
            }
            d = df.parse(date);
            DateFormat onlyDate =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            onlyDate.setTimeZone(TimeZone.getDefault());
            // Only the day survives from the parsed date; its time of day is discarded in favour
            // of the time argument.
            String formatDate = onlyDate.format(d);
            String gmtTimeStamp = getGmtTimestamp();
            // The offset stamp is split after its third character with a colon inserted, so a
            // stamp such as +0530 becomes +05:30.
            iso = formatDate + "" + time + ".000"
                    + gmtTimeStamp.substring(0, 3) + ":"
                    + gmtTimeStamp.substring(3, gmtTimeStamp.length());
        } catch (ParseException ignore) {
            ignore.printStackTrace();
        }
        return iso;
    }

    public static String getGmtTimestamp() {
        // The calendar's GMT zone does not reach the formatter, which uses the device's default
        // zone; only the instant is taken from the calendar.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                Locale.getDefault());
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat(
                "");
        return date.format(currentLocalTime);
    }

    /**
     * Returns an empty string for null input but null when parsing fails, so callers see two
     * different empty results; both input and output are logged.
     */
    public static String convertDateFormat(final String requestedDate,
                                           final String currentFormat,
                                           final String requiredFormat) {

        if (requestedDate == null) {
            return "";
        } else {
            Logger.d("Input date " + requestedDate);
            // Source and target patterns use the device's default locale, unlike the
            // English-locale helpers, so month and day names follow the device language.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(currentFormat);
            String finalDate = requestedDate;
            if (finalDate.endsWith("")) {
                finalDate = finalDate.replace("", "+00:00");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            } else {
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
            }
            SimpleDateFormat targetFormat = new SimpleDateFormat(requiredFormat);
            targetFormat.setTimeZone(TimeZone.getDefault());
            String convertedDate = null;
            try {
                convertedDate = targetFormat.format(simpleDateFormat.parse(finalDate));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            Logger.d("Output date " + convertedDate);
            return convertedDate;
        }

    }

    /**
     * Like getHour and toFormattedDate, returns an empty string when parsing fails rather than
     * throwing.
     */
    public static String normalizeDate(final String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("",
                Locale.ENGLISH);
        SimpleDateFormat normalizeFormat = new SimpleDateFormat("",
                Locale.ENGLISH);
        String convertDate;
        try {
            convertDate = normalizeFormat.format(simpleDateFormat.parse(date));
        } catch (ParseException pe) {
            pe.printStackTrace();
            convertDate = "";
        }
        return convertDate;
    }

    public static String getHour(final String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("",
                Locale.ENGLISH);
        // hh is the 12-hour clock field, so 13:00 and 01:00 both give 01.
        SimpleDateFormat normalizeFormat = new SimpleDateFormat("hh",
                Locale.ENGLISH);
        String convertDate;
        try {
            convertDate = normalizeFormat.format(simpleDateFormat.parse(date));
        } catch (ParseException pe) {
            pe.printStackTrace();
            convertDate = "";
        }
        return convertDate;
    }

    public static String toFormattedDate(final String date) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("",
                        Locale.ENGLISH);
        SimpleDateFormat normalizeFormat =
                new SimpleDateFormat("",
                        Locale.ENGLISH);
        String formattedDate;
        try {
            formattedDate = normalizeFormat.format(simpleDateFormat.parse(date));
        } catch (ParseException pe) {
            pe.printStackTrace();
            formattedDate = "";
        }

        return formattedDate;
    }

    public static String getSyncDate() {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("", Locale.ENGLISH);
        Date date = new Date();
        String syncDate = simpleDateFormat.format(date);
        Logger.i("SYNC DATE ", syncDate);
        return syncDate;
    }

    public static Date parseDate(String date) {
        // Starts as the current instant, so a string that fails to parse returns now instead of
        // null; the printed stack trace is the only sign of the failure.
        Date d = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);
        if (date.endsWith("")) {
            date = date.replace("", "+00:00");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        } else {
            dateFormat.setTimeZone(TimeZone.getDefault());
        }
        try {
            d = dateFormat.parse(date);
            System.out.println(d);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return d;
    }

    /**
     * Same flow as convertDateFormat but without logging; the target pattern uses the English
     * locale while the source uses the device default.
     */
    public static String convertDate(final String date, final String convertFormat) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
            String finalDate = date;
            if (finalDate.endsWith("")) {
                finalDate = finalDate.replace("", "+00:00");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            } else {
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
            }
            SimpleDateFormat targetFormat = new SimpleDateFormat(convertFormat, Locale.ENGLISH);
            targetFormat.setTimeZone(TimeZone.getDefault());
            String convertedDate = null;
            try {
                convertedDate = targetFormat.format(simpleDateFormat.parse(finalDate));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            return convertedDate;
        }

    }

    public static String formatCalendar(final Calendar calendar, final String dateFormat) {
        String date = null;
        // A null calendar or null pattern returns null rather than an empty string.
        if (calendar == null || dateFormat == null) {
            return date;
        }
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        date = format.format(calendar.getTime());
        return date;
    }

    public static String getRelativeTime(final Context context, long timeStamp) {
        String relativeTime = "";
        final long MILLISECONDS = 1000;
        // Values below 10^12 are taken as seconds and scaled to milliseconds, so 1,500,000,000
        // becomes 1,500,000,000,000.
        if (timeStamp < 1000000000000L) {
            timeStamp *= MILLISECONDS; // timestamp given in seconds
        }
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // Timestamps in the future, and zero or negative ones, give an empty label.
        if (timeStamp > now || timeStamp <= 0) {
            return relativeTime;
        }
        long difference = now - timeStamp;
        // Buckets are checked from smallest upward using whole-unit integer division: 30 s gives
        // just now, 90 s the minute label, 49 min 59 s gives 49 minutes, anything from 50 to 119
        // minutes the hour label, 150 minutes gives 2 hours, 30 hours gives yesterday, and 72
        // hours gives 3 days.
        if (difference < 1 * MILLISECONDS * 60) {
            relativeTime = context.getResources().getString(R.string.just_now);
        } else if (difference < 2 * MILLISECONDS * 60) {
            relativeTime = context.getResources().getString(R.string.minute_ago);
        } else if (difference < 50 * MILLISECONDS * 60) {
            relativeTime = difference / (MILLISECONDS * 60) + " " + context.getResources().getString(R.string.minutes_ago);
        } else if (difference < 120 * MILLISECONDS * 60) {
            relativeTime = context.getResources().getString(R.string.hour_ago);
        } else if (difference < 24 * MILLISECONDS * 60 * 60) {
            relativeTime = difference / (MILLISECONDS * 60 * 60) + " " + context.getResources().getString(R.string.hours_ago);
        } else if (difference < 48 * MILLISECONDS * 60 * 60) {
            relativeTime = context.getResources().getString(R.string.yesterday);
        } else {
            relativeTime = difference / (MILLISECONDS * 60 * 60 * 24) + " " + context.getResources().getString(R.string.days_ago);
        }
        return relativeTime;
    }
}
