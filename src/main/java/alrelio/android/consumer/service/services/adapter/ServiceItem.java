package alrelio.android.consumer.service.services.adapter;

/**
 * Each list item reports its adapter view type, given the factory that maps items to layouts.
 */
public interface ServiceItem {
    int type(ServiceItemFactory serviceItemFactory);
}
