/*
 * Lists notifications in a RecyclerView with an optional multi-select mode. Each row shows the
 * title, the message, a formatted creation date and an unread marker. While selectionMode is on, a
 * tap on the row or its checkbox toggles the notification in selectedNotifications and shades the
 * row. The listener receives true on each addition and false when the selection becomes empty.
 * startEditMode and stopEditMode flip the mode and rebind every row, and callers read the
 * selection and the backing list through getters that return the adapter's own lists.
 */
package alrelio.android.consumer.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.home.models.Notification;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.NotificationHolder> {
    private ArrayList<Notification> notifications;
    /**
     * Selection is tracked by notification object, so contains and remove rely on Notification's
     * equals. The selection survives rebinding and is emptied only by clearSelection.
     */
    private ArrayList<Notification> selectedNotifications = new ArrayList<>();
    boolean selectionMode = false;

    private Context context;
    private ItemClickListener listener;

    InboxAdapter(ArrayList<Notification> notificationArrayList, Context context, ItemClickListener listener) {
        this.notifications = notificationArrayList;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification,parent,false));
    }

    @Override
    public void onBindViewHolder(final NotificationHolder holder, int position) {
        final Notification notification = notifications.get(position);
        notification.getNotificationData();
        holder.tvNotificationTitle.setText(notification.getTitle());
        holder.tvNotificationDescription.setText(notification.getMessage());
        // Each bind first resets the background to white, because a recycled row may still carry
        // the selection shade; in selection mode, selected rows get the shade back below.
        holder.rlNotification.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        //createdDate tvNotificationTime
        holder.tvNotificationTime.setText(DateUtils2.convertDate(notification.getCreatedDate(), "dd MMM yyyy"));
        // An isRead value of 0 means unread and shows the status icon; any other value hides it.
        if (notification.getIsRead() == 0) {
            holder.ivNotificationStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivNotificationStatus.setVisibility(View.GONE);
        }
        /**
         * 这里设置了视图点击事件的反馈
         * 首先判断选择列表中（selectedNotifications）是否存在该视图的通知相关信息
         * 如果不存在,将其加入到列表中，
         * 再将其选择框置于勾选状态，
         * 然后改变该条notification信息的背景色，
         * 并通知监听器；
         * 如果已存在，将其移出列表并取消勾选，列表为空时通知监听器，再恢复白色背景
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selectedNotifications.contains(notification)) {
                    selectedNotifications.add(notification);
                    holder.cbSelect.setChecked(true);
                    holder.rlNotification.setBackgroundColor(ContextCompat.getColor(context,R.color.background_divider_spacing));
                    // The listener receives true on every addition, including when other items are
                    // already selected.
                    listener.onItemClick(holder.rlNotification, true);
                } else {
                    selectedNotifications.remove(notification);
                    holder.cbSelect.setChecked(false);
                    // false is sent only when the last selected notification is removed; for
                    // example, unselecting one of two selected items sends nothing.
                    if (selectedNotifications.size() == 0) {
                        listener.onItemClick(holder.rlNotification, false);
                    }
                    holder.rlNotification.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                }
            }
        };
        if (selectionMode) {
            holder.cbSelect.setVisibility(View.VISIBLE);
            // The checkbox is cleared and then set again from selectedNotifications, so a recycled
            // holder shows this notification's own state.
            holder.cbSelect.setChecked(false);
            holder.rlNotification.setClickable(true);
            holder.rlNotification.setOnClickListener(clickListener);
            holder.cbSelect.setOnClickListener(clickListener);
            holder.cbSelect.setClickable(true);
            if (selectedNotifications.contains(notification)) {
                holder.cbSelect.setChecked(true);
                holder.rlNotification.setBackgroundColor(ContextCompat.getColor(context,R.color.background_divider_spacing));
            }
            else{
                holder.cbSelect.setChecked(false);
                holder.rlNotification.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            }
        } else {
            // Outside selection mode the checkbox is hidden and both views are made unclickable,
            // so taps do nothing.
            holder.cbSelect.setVisibility(View.GONE);
            holder.rlNotification.setClickable(false);
            holder.cbSelect.setClickable(false);
        }
    }

    class NotificationHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNotificationTitle)
        TextView tvNotificationTitle;
        @BindView(R.id.tvNotificationDescription)
        TextView tvNotificationDescription;
        @BindView(R.id.cbSelect)
        CheckBox cbSelect;
        @BindView(R.id.ivNotificationStatus)
        ImageView ivNotificationStatus;
        @BindView(R.id.tvNotificationTime)
        TextView tvNotificationTime;
        @BindView(R.id.rlNotificationHolder)
        RelativeLayout rlNotification;


        NotificationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void startEditMode() {
        selectionMode = true;
        // Rebinds every row so each checkbox, background and click handler reflects the new mode.
        notifyItemRangeChanged(0, notifications.size());
    }

    public void stopEditMode() {
        selectionMode = false;
        notifyItemRangeChanged(0, notifications.size());
    }

    public boolean isInEditMode() {
        return selectionMode;
    }

    /**
     * Only empties the list; rows keep their shading until they are rebound, for example through
     * stopEditMode.
     */
    public void clearSelection() {
        selectedNotifications.clear();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by the caller alter the
     * selection directly.
     */
    public ArrayList<Notification> getSelectedNotifications() {
        return selectedNotifications;
    }

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

}
