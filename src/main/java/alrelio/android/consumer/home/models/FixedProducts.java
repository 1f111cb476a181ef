/*
 * Small model holding a device tag string and an int tag that can sit in both the home list and
 * the device list. Each list resolves its layout through its own type overload: one takes a
 * HomeTypeFactory, the other a MyDevicesVisitor.ItemVisitor.
 */
package alrelio.android.consumer.home.models;

import alrelio.android.consumer.home.HomeTypeFactory;
import alrelio.android.consumer.home.Typeable;
import alrelio.android.consumer.ownership.mydevices.adapter.DeviceListItem;
import alrelio.android.consumer.ownership.mydevices.adapter.MyDevicesVisitor;

public class FixedProducts implements Typeable, DeviceListItem{

    private String DeviceTag;
    private int Tag;

    public FixedProducts(String deviceTag, int tag) {
        DeviceTag = deviceTag;
        Tag = tag;
    }

    /**
     * Leaves DeviceTag null and Tag at 0 until the setters run.
     */
    public FixedProducts() {
    }

    @Override
    public int type(HomeTypeFactory homeTypeFactory) {
        return homeTypeFactory.getLayoutId(this);
    }

    public String getDeviceTag() {
        return DeviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        DeviceTag = deviceTag;
    }

    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    /**
     * Visitor dispatch: layoutFor is resolved against the static type FixedProducts.
     */
    @Override
    public int type(MyDevicesVisitor.ItemVisitor visitor) {
        return visitor.layoutFor(this);
    }
}
