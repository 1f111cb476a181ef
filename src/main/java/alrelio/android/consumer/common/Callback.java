package alrelio.android.consumer.common;

/**
 * Base of the contracts' presenters. The view drives its presenter through these calls; each has
 * an empty default body, so a presenter overrides only the steps it has.
 */
public interface Callback {

    default void execute() {
    }

    default void execute2() {
    }

    default void start() {
    }

    default void stop() {
    }

    default void subscribe() {
    }

    default void unsubscribe() {
    }

    /**
     * Drops the requests still in flight, so their answers no longer reach the view.
     */
    default void cancelRequests() {
    }
}
