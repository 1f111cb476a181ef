/*
 * A list row reports its view type by asking the given factory to choose it.
 */
package alrelio.android.consumer.insurance.planPurchase;

public interface ListItem {

    int type(ViewHolderFactory viewTypeFactory);
}
