/*
 * Lets each item name its own layout id through the holder factory.
 */
package alrelio.android.consumer.service.track.adapter;

public interface TrackItem {
    int type(TrackHolderFactory.HolderFactory holderFactory);
}
