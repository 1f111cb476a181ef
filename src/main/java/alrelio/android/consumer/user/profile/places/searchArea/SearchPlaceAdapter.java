/*
 * RecyclerView adapter for place search suggestions. Each row shows a suggestion's text, and a tap
 * logs the suggestion and passes its place id, text and position to the OnPlaceClickListener. The
 * suggestion list is held by reference and swapped by updatePlaces, which redraws all rows.
 */
package alrelio.android.consumer.user.profile.places.searchArea;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

public class SearchPlaceAdapter extends RecyclerView.Adapter<SearchPlaceAdapter.ViewHolder> {

    /**
     * Each row reads text and placeId from a SearchAreaActivity.PlaceSuggestion.
     */
    ArrayList<SearchAreaActivity.PlaceSuggestion> places;
    OnPlaceClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindSuggestion(holder, position);
    }


    public SearchPlaceAdapter(ArrayList<SearchAreaActivity.PlaceSuggestion> places, OnPlaceClickListener listener) {
        this.places = places;
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_place_search_suggestion, parent, false));
    }

    public void bindSuggestion(ViewHolder holder, final int position) {
        // Captured by the click listener, so a tap reports the suggestion bound to the row rather
        // than re-reading the list.
        final SearchAreaActivity.PlaceSuggestion suggestion = places.get(position);
        holder.tvAddress.setText(suggestion.text);
        holder.llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(suggestion.text + " " + suggestion.placeId);
                // No null check, so the listener must be set, unlike in SavedPlaceAdapter.
                listener.onPlaceClick(suggestion.placeId, suggestion.text, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public void updatePlaces(ArrayList<SearchAreaActivity.PlaceSuggestion> places) {
        this.places = places;
        // Redraws every row instead of animating individual changes.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llsSuggestionItemHolder)
        LinearLayout llHolder;
        @BindView(R.id.tvSuggestionAddress)
        TextView tvAddress;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receives the tapped suggestion's place id, its text and the row position.
     */
    interface OnPlaceClickListener {

        void onPlaceClick(String placeId, String placeText, int position);

    }
}
