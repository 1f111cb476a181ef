/*
 * Plain holder for one invoice line, filled through setters; the amount stays text, and its
 * direction is kept apart in the sign field.
 */
package alrelio.android.consumer.payment.models;

/**
 * One line of an invoice: its name, amount text and sign (1 added, -1 deducted).
 */
public class InvoiceItem {
    private String itemName;

    private String value;

    /**
     * A default instance has sign 0, neither added nor deducted, until setSign runs.
     */
    private int sign;

    private String type;

    public InvoiceItem() {
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setType(String type) {
        this.type = type;
    }
}
