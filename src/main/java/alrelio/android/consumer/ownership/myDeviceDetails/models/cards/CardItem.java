/*
 * Holds the content of one card; every value is set in the constructor and only read afterwards,
 * since there are no setters.
 */
package alrelio.android.consumer.ownership.myDeviceDetails.models.cards;

/**
 * A card of the device screen: header, texts and an optional action button (text and what it runs).
 */
public class CardItem {
    private String header;

    private String description;

    private String subDescription;

    private String actionText;

    /**
     * Stored as given; the class never runs it itself and only hands it out through getAction.
     */
    private Runnable action;

    public CardItem(String header, String description, String subDescription, String actionText, Runnable action) {
        this.header = header;
        this.description = description;
        this.subDescription = subDescription;
        this.actionText = actionText;
        this.action = action;
    }

    public String getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getActionText() {
        return actionText;
    }

    public Runnable getAction() {
        return action;
    }
}
