/*
 * A RecyclerView adapter that shows plan and service items in one list, ordered newest first. Each
 * item's view type comes from its type(factory) call and is used as a layout resource id:
 * onCreateViewHolder inflates that layout and lets the factory build the matching holder, and
 * binding hands the item at that position to the holder. addDataList replaces the whole list with
 * plans followed by service history, sorts it by creation date and then redraws everything.
 */
package alrelio.android.consumer.service.services;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.service.services.adapter.ServiceItem;
import alrelio.android.consumer.service.services.adapter.ServiceItemFactory;
import alrelio.android.consumer.util.betterAdapters.BetterViewHolder;

public class ServicesAdapter extends RecyclerView.Adapter {
    /**
     * Single backing list; its order after sorting defines the positions used by getItemViewType
     * and bindHolder.
     */
    private ArrayList<ServiceItem> items = new ArrayList<>();
    private ServiceItemFactory itemFactory;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BetterViewHolder) holder, position);
    }

    public ServicesAdapter (ServiceItemFactory itemFactory){
        this.itemFactory = itemFactory;
    }

    /**
     * viewType must be a layout resource id because it goes straight to inflate; attachToRoot is
     * false since RecyclerView attaches the item view itself.
     */
    public BetterViewHolder createHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return itemFactory.createHolder(itemView, viewType);
    }

    public void bindHolder(BetterViewHolder holder, int position) {
        // The cast in onBindViewHolder relies on every holder having come from
        // itemFactory.createHolder.
        holder.onBindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        ServiceItem item = items.get(i);
        // The item chooses its view type by calling back into the factory, so adapter and factory
        // agree on one id per item kind.
        return item.type(itemFactory);
    }

    public void addDataList(ArrayList<ServiceItem> plansDetail, ArrayList<ServiceItem> serviceHistoryList) {
        // Clearing first makes each call replace the list rather than append to it.
        items.clear();
        items.addAll(plansDetail);
        items.addAll(serviceHistoryList);
        // Sorting happens before notifyDataSetChanged so the redraw sees the final positions.
        sortByDate();
        Logger.d("addDataList called with size : " + items.size());
        notifyDataSetChanged();
    }

    // Newest first; items with no date sort after dated ones and compare as equal among themselves.
    public void sortByDate() {

         Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((ServiceItem) o1, (ServiceItem) o2);
            }

            public int compareDates(ServiceItem serviceItemLeft, ServiceItem serviceItemRight) {
                Date fromDate = null;
                Date toDate = null;
                // The trailing Z is matched as a literal, so the text is parsed in the device's
                // default time zone; a new formatter is built on every comparison.
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                Calendar fromTime = Calendar.getInstance();
                Calendar toTime = Calendar.getInstance();

                // A date that fails to parse stays null, so that item counts as undated.
                try {
                    // Only ConsumerProduct (through its service request's created date) and
                    // PlanDetail are read; items of any other class stay undated.
                    if (serviceItemLeft instanceof ConsumerProduct) {
                        ConsumerProduct consumerProduct = (ConsumerProduct) serviceItemLeft;
                        if (consumerProduct.getConsumerServiceRequest() != null && !TextUtils.isEmpty(consumerProduct.getConsumerServiceRequest().getCreatedDate())) {
                            fromDate = formatDate.parse(consumerProduct.getConsumerServiceRequest().getCreatedDate());
                            fromTime.setTime(fromDate);
                        }
                    } else if (serviceItemLeft instanceof PlanDetail) {
                        PlanDetail planDetail = (PlanDetail) serviceItemLeft;
                        if (!TextUtils.isEmpty(planDetail.getCreatedDate())) {
                            fromDate = formatDate.parse(planDetail.getCreatedDate());
                            fromTime.setTime(fromDate);
                        }
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    if (serviceItemRight instanceof ConsumerProduct) {
                        ConsumerProduct consumerProduct = (ConsumerProduct) serviceItemRight;
                        if (consumerProduct.getConsumerServiceRequest() != null && !TextUtils.isEmpty(consumerProduct.getConsumerServiceRequest().getCreatedDate())) {
                            toDate = formatDate.parse(consumerProduct.getConsumerServiceRequest().getCreatedDate());
                            toTime.setTime(toDate);
                        }
                    } else if (serviceItemRight instanceof PlanDetail) {
                        PlanDetail planDetail = (PlanDetail) serviceItemRight;
                        if (!TextUtils.isEmpty(planDetail.getCreatedDate())) {
                            toDate = formatDate.parse(planDetail.getCreatedDate());
                            toTime.setTime(toDate);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both dated: the right time is compared to the left, which reverses natural
                // order, so if left is newer the result is negative and left comes first. Only
                // left dated gives -1, only right dated gives 1.
                if (fromDate != null && toDate != null)
                    return toTime.getTime().compareTo(fromTime.getTime());
                else if (fromDate != null) return -1;
                else if (toDate != null) return 1;
                else return 0;
            }
        });
    }

}
