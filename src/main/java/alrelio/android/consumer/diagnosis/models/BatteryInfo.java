package alrelio.android.consumer.diagnosis.models;

/**
 * What the battery check hands to its view with the result.
 */
public class BatteryInfo {
    public BatteryInfo() {
    }
}
