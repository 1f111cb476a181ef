/*
 * Maps track items to layouts, and layouts to view holders. An item asks HolderFactory for its
 * layout id, which the adapter then uses as the view type. createHolder turns the inflated view of
 * that same id back into the matching holder. DefaultHolderFactory gives groups the timeline
 * layout and logs the box layout.
 */
package alrelio.android.consumer.service.track.adapter;

import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.track.holders.TrackGroupsVH;
import alrelio.android.consumer.service.track.holders.TrackLogsVH;
import alrelio.android.consumer.service.track.models.GroupDetail;
import alrelio.android.consumer.service.track.models.TrackLogs;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public interface TrackHolderFactory {

    interface HolderFactory {

        BetterViewHolder createHolder(View view, int viewType);

        int getGroupLayout(GroupDetail trackGroups);

        int getLogLayout(TrackLogs trackLogs);
    }

    class DefaultHolderFactory implements HolderFactory {
        /**
         * These are passed into holders only when createHolder runs, so a listener set later does
         * not reach holders already made.
         */
        private ItemClickListener logClickListener, logSecondaryListener, groupClickListener;

        @Override
        public int getLogLayout(TrackLogs trackLogs) {
            return R.layout.item_track_box;
        }

        @Override
        public int getGroupLayout(GroupDetail trackGroups) {
            return R.layout.item_track_timeline;
        }

        @Override
        public BetterViewHolder createHolder(View view, int viewType) {
            // Any view type other than the two layout ids leaves this null, and null is returned.
            BetterViewHolder holder = null;
            // view types are the layout ids returned above
            switch (viewType) {
                case R.layout.item_track_box:
                    holder = new TrackLogsVH(view, logClickListener, logSecondaryListener);
                    break;
                case R.layout.item_track_timeline:
                    holder = new TrackGroupsVH(view, groupClickListener);
                    break;
            }
            return holder;
        }

        /**
         * Sets only the log listener, which becomes each later log holder's main click listener.
         */
        public void setClickListener(ItemClickListener clickListener) {
            this.logClickListener = clickListener;
        }
    }

}
