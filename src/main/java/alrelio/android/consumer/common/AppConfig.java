package alrelio.android.consumer.common;

/**
 * Settings of this build read by list items. They follow StoreFlags, so the list and the map of
 * service centres agree.
 */
public class AppConfig {

    /**
     * Whether a service centre offers directions in the maps app.
     */
    public static boolean directionsEnabled = StoreFlags.isDirectionsEnabled;
}
