/*
 * Shows a list of ConsumerAddress entries as tappable rows. The address type picks an "+ Add ..."
 * prompt for the row tag. A non-empty address text replaces that prompt with the plain type and
 * shows the full address with the edit icon. Taps are forwarded, with the address and its row
 * position, to the OnPlaceClickListener given at construction.
 */
package alrelio.android.consumer.user.profile.places;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.data.models.ConsumerAddress;

public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.PlacesViewHolder> {
    /**
     * Held by reference, not copied; getItemCount reads its current size.
     */
    ArrayList<ConsumerAddress> addresses;
    OnPlaceClickListener listener;

    /**
     * Implemented by ProfileFragmentPlaces, which opens an area search or the edit screen
     * depending on the tapped address.
     */
    interface OnPlaceClickListener {
        void onItemClick(ConsumerAddress address, int position);
    }
    public PlacesAdapter(ArrayList<ConsumerAddress> addresses, OnPlaceClickListener listener){
        this.addresses = addresses;
        this.listener = listener;
    }


    @Override
    public PlacesAdapter.PlacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View placesView = layoutInflater.inflate(R.layout.item_places_profile,parent,false);
        PlacesViewHolder viewHolder = new PlacesViewHolder(placesView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PlacesAdapter.PlacesViewHolder holder, final int position) {

        final ConsumerAddress address = addresses.get(position);
        final String s = address.getAddressType();

        // A null type skips the switch and gets the generic prompt instead.
        if ( s!= null) {
            // Home and Office differ from Other only in the closing word, "Address" versus
            // "Place".
            switch (s) {
                case "Home":
                    holder.tvPlaceTag.setText("+ Add "+ s+" Address");
                    holder.tvPlaceTag.setTextColor(ContextCompat.getColor(holder.tvPlaceTag.getContext(), R.color.general_text));
                    break;
                case "Office":
                    holder.tvPlaceTag.setText("+ Add "+ s+" Address");
                    holder.tvPlaceTag.setTextColor(ContextCompat.getColor(holder.tvPlaceTag.getContext(), R.color.general_text));
                    break;
                case "Other":
                    holder.tvPlaceTag.setText("+ Add "+ s+" Place");
                    holder.tvPlaceTag.setTextColor(ContextCompat.getColor(holder.tvPlaceTag.getContext(), R.color.general_text));
                    break;
                default:
                    // An unrecognised type also hides the edit icon, but the address check below
                    // sets the icon's visibility again in both of its branches.
                    holder.tvPlaceTag.setText("+ Add an Address");
                    holder.tvPlaceTag.setTextColor(ContextCompat.getColor(holder.tvPlaceTag.getContext(), R.color.general_text));
                    holder.ivEdit.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.tvPlaceTag.setText("+ Add an Address");
            holder.tvPlaceTag.setTextColor(ContextCompat.getColor(holder.tvPlaceTag.getContext(), R.color.general_text));
        }

        // With no address text, the prompt from the switch stays and the edit icon is hidden.
        if (address.getAddress() == null || address.getAddress().isEmpty()) {
            holder.tvPlaceAddress.setVisibility(View.GONE);
            holder.ivEdit.setVisibility(View.GONE);
        } else {
            // The tag shows the raw type string, for example "Office"; a null type leaves the tag
            // empty.
            holder.tvPlaceTag.setText(s);
            holder.tvPlaceAddress.setVisibility(View.VISIBLE);
            holder.ivEdit.setVisibility(View.VISIBLE);
            // For example, address "12 Park St", landmark "Indiranagar" and zip 560038 show as "12
            // Park St, Indiranagar, 560038".
            holder.tvPlaceAddress.setText(address.getAddress() + ", " + address.getLandmark() + ", " + address.getZipcode());
        }

        // The listener is set again on every bind, so a recycled row reports the address and
        // position of its latest bind.
        holder.placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(address,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }



    class PlacesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPlaceTypeText)
        TextView tvPlaceTag;

        @BindView(R.id.tvPlaceAddress)
        TextView tvPlaceAddress;

        @BindView(R.id.ivEdit)
        ImageView ivEdit;

        /**
         * Not annotated, so only the findViewById below fills it; it is the row's tap target.
         */
        RelativeLayout placeHolder;

        public PlacesViewHolder(View itemView) {
            super(itemView);
            tvPlaceTag = (TextView) itemView.findViewById(R.id.tvPlaceTypeText);

            tvPlaceAddress = (TextView) itemView.findViewById(R.id.tvPlaceAddress);

            placeHolder = (RelativeLayout) itemView.findViewById(R.id.rlPlaceHolder);

            // ButterKnife.bind refills the annotated fields from the same item view, after the
            // manual lookups for tag and address.
            ButterKnife.bind(this, itemView);
        }
    }
}
