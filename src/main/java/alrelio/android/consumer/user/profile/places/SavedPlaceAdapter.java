/*
 * RecyclerView adapter listing saved addresses. Each row shows the address type, plus the address,
 * landmark and zip code joined by commas, and a tap on the row reports that address and its
 * position to the PositionClickListener. The list is held by reference and replaced as a whole by
 * updateAddresses, which redraws every row.
 */
package alrelio.android.consumer.user.profile.places;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.ConsumerAddress;
import alrelio.android.consumer.util.betterAdapters.PositionClickListener;

public class SavedPlaceAdapter extends RecyclerView.Adapter<SavedPlaceAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; changes made to it elsewhere show only after a notify call.
     */
    private ArrayList<ConsumerAddress> addresses;
    private PositionClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindAddress(holder, position);
    }


    public SavedPlaceAdapter(ArrayList<ConsumerAddress> addresses, PositionClickListener listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_saved_addresses, parent, false));
    }

    public void bindAddress(ViewHolder holder, final int position) {
        final ConsumerAddress address = addresses.get(position);
        holder.tvAddressType.setText(address.getAddressType());
        // Null parts print as "null": address "12 Main St", landmark null and zip "560001" show as
        // "12 Main St,null,560001".
        holder.tvAddress.setText(address.getAddress() + "," + address.getLandmark() + "," + address.getZipcode());
        holder.llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, rows simply ignore taps.
                if (listener != null) {
                    // Reads the current list with the position captured when the row was bound;
                    // updateAddresses rebinds all rows, which keeps the two in step.
                    listener.onItemClick(v, addresses.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public void updateAddresses(ArrayList<ConsumerAddress> addresses) {
        this.addresses = addresses;
        // Redraws all rows instead of animating individual changes.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAddressType)
        TextView tvAddressType;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.llAddress)
        LinearLayout llAddress;


        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the three @BindView fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
