package alrelio.android.consumer.addDevice.models;

import alrelio.android.consumer.addDevice.RowFactory;
import alrelio.android.consumer.addDevice.RowItem;

/**
 * A fixed row of the model list that offers an action, e.g. adding a brand that is not listed.
 */
public class FixedAction implements RowItem {
    private String text;

    public FixedAction(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int type(RowFactory factory) {
        return factory.getRowType(this);
    }
}
