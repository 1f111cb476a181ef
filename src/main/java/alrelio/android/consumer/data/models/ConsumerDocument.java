package alrelio.android.consumer.data.models;

/**
 * A document stored for the consumer.
 */
public class ConsumerDocument {
    public ConsumerDocument() {
    }
}
