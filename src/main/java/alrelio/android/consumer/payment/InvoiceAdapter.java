/*
 * Turns a list of invoice line items into RecyclerView rows, each inflated from one layout that
 * holds both a regular and a bold name/value pair. onBindViewHolder picks the pair per item: an
 * item named "total" or "amount payable" (any case) uses the bold pair, and every other item uses
 * the regular pair. The constructor keeps the caller's list by reference, so getItemCount reports
 * whatever that list holds at the time.
 */
package alrelio.android.consumer.payment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import oneplus.consumer.store.R;

import alrelio.android.consumer.payment.models.InvoiceItem;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
  /**
   * Looks up all four text views once per inflated row, so binding only changes text, colour and
   * visibility.
   */
  public class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public TextView itemName;
    public TextView itemValue;
    public TextView itemNameBold;
    public TextView itemValueBold;

    public InvoiceViewHolder(View view) {
      super(view);
      itemName = (TextView) view.findViewById(R.id.tvItemName);
      itemValue = (TextView) view.findViewById(R.id.tvItemValue);
      itemNameBold = (TextView) view.findViewById(R.id.tvItemNameBold);
      itemValueBold = (TextView) view.findViewById(R.id.tvItemValueBold);
    }
  }

  private List<InvoiceItem> items;
  private Context context;

  public InvoiceAdapter(Context context, List<InvoiceItem> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_invoice, parent, false);

    return new InvoiceViewHolder(view);
  }

  @Override
  public void onBindViewHolder(InvoiceViewHolder holder, int position) {
    InvoiceItem item = items.get(position);
    // Totals are shown in the bold row, every other item in the regular row
    if (item.getItemName().equalsIgnoreCase("total")
        || item.getItemName().equalsIgnoreCase("amount payable")) {
      // Each branch sets the visibility of both pairs because holders are recycled; without this,
      // a row last bound to a total would still show its bold views.
      holder.itemName.setVisibility(View.GONE);
      holder.itemValue.setVisibility(View.GONE);
      holder.itemNameBold.setText(item.getItemName());
      // The value is prefixed with the rupee sign and a space, so a value of 450 shows as "₹ 450".
      holder.itemValueBold.setText("\u20B9 " + item.getValue());
      holder.itemNameBold.setVisibility(View.VISIBLE);
      holder.itemValueBold.setVisibility(View.VISIBLE);
    } else {
      holder.itemName.setText("" + item.getItemName());
      holder.itemNameBold.setVisibility(View.GONE);
      holder.itemValueBold.setVisibility(View.GONE);
      holder.itemName.setVisibility(View.VISIBLE);
      holder.itemValue.setVisibility(View.VISIBLE);
      // A sign of 0 is shown in green with a leading minus, so a value of 200 becomes "-₹ 200";
      // any other sign shows the plain amount in the general text colour.
      if (item.getSign() == 0) {
        holder.itemValue.setTextColor(ContextCompat.getColor(context, R.color.alrelioGreen));
        holder.itemValue.setText("-\u20B9 " + item.getValue());
      } else {
        holder.itemValue.setTextColor(ContextCompat.getColor(context, R.color.general_text));
        holder.itemValue.setText("\u20B9 " + item.getValue());
      }
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
