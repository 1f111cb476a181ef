/*
 * Lets each list item report its RecyclerView view type by asking a Visitor.
 */
package alrelio.android.consumer.faqs.types;

public interface FAQItem {

    int type(Visitor visitor);
}
