/*
 * A device-list row: type takes a visitor and returns the view type that DeviceListAdapter
 * inflates as a layout.
 */
package alrelio.android.consumer.ownership.mydevices.adapter;

public interface DeviceListItem {
    int type(MyDevicesVisitor.ItemVisitor visitor);
}
