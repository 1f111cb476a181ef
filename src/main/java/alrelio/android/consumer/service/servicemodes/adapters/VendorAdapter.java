/*
 * Lists vendors in a RecyclerView, giving each row a name, a remark and a divider. Tapping a row's
 * container hands the Vendor and its index to the PositionClickListener. Tapping the item view
 * itself makes the adapter redraw every row through onVendorClicked.
 */
package alrelio.android.consumer.service.servicemodes.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.Vendor;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class VendorAdapter extends RecyclerView.Adapter {

    private ArrayList<Vendor> vendors;
    private PositionClickListener clickListener;

    public VendorAdapter(ArrayList<Vendor> vendors, PositionClickListener clickListener) {
        this.vendors = vendors;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public VendorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_partner, null);
        return new VendorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVendor((VendorViewHolder) holder, position);
    }

    public void bindVendor(VendorViewHolder holder, int position) {
        final Vendor vendor = vendors.get(position);

        // The name falls back from the display name to the vendor name, and stays empty when both
        // are empty.
        String vendorName = "";
        if (!TextUtils.isEmpty(vendor.getDisplayName())) {
            vendorName = vendor.getDisplayName();
        } else if (!TextUtils.isEmpty(vendor.getVendorName())) {
            vendorName = vendor.getVendorName();
        }

        if (!TextUtils.isEmpty(vendorName)) {
            // Priority 1 is marked as recommended only when there is a choice: with vendors A
            // (priority 1) and B the row reads "A (Recommended)", but a lone vendor A shows just
            // "A". An empty name never gets the suffix.
            if (vendor.getPriority() == 1 && vendors.size() != 1) {
                vendorName += " (Recommended)";
            }
        }
        Logger.d("Vendor : " + vendorName);

        holder.nameView.setText(vendorName);
        holder.instructionView.setText(vendor.getVendorRemark());
        // The listener is replaced on every bind, so a recycled row reports the vendor and
        // position it was last bound to; a null clickListener makes taps do nothing.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.container, vendor, position);
                }
            }
        });

        // The last row hides its divider, and every other row turns it back on, since a recycled
        // holder may carry the hidden state.
        if(position == vendors.size()-1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return vendors.size();
    }

    /**
     * Redraws all rows; the position argument does not change which rows refresh.
     */
    public void onVendorClicked(int position) {
        notifyDataSetChanged();
    }

    /**
     * Non-static so its click handler can reach the enclosing adapter's onVendorClicked.
     */
    public class VendorViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView nameView;
        TextView instructionView;
        View divider;

        public VendorViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rlLSP);
            nameView = itemView.findViewById(R.id.tvLSPName);
            instructionView = itemView.findViewById(R.id.tvLSPInstruction);
            divider = itemView.findViewById(R.id.vDivider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onVendorClicked(getLayoutPosition());
                }
            });
        }
    }
}
