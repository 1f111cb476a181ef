/*
 * Callback through which a Banners value is passed to its receiver.
 */
package alrelio.android.consumer.home.callbacks;

import alrelio.android.consumer.data.models.Banners;

public interface BannersListener {
    void onBanners(Banners banners);
}
