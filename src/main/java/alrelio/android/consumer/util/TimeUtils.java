package alrelio.android.consumer.util;

/**
 * Times shown to the user.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * A working-hours time as the service centre map shows it, so the list and the map agree.
     */
    public static String formatTime(String time) {
        return DateUtils2.normalizeDate(time);
    }
}
