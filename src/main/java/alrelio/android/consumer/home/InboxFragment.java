/*
 * Shows the consumer's notification inbox in a RecyclerView and lets the user mark items read by
 * scrolling and delete either selected items or all of them. The presenter arrives through
 * setPresenter. showProgress asks it for notifications, and the result comes back through
 * showNotifications, which builds an InboxAdapter with this fragment as its click listener. Every
 * change is sent through presenter.editNotifications with a map holding ConsumerID and either a
 * Read or a Deleted list of notification IDs. Several actions use the adapter without a null
 * check, so they rely on showNotifications having run with a non-empty list.
 */
package alrelio.android.consumer.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.home.models.Notification;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class InboxFragment extends BaseFragment implements InboxContract.View2, ItemClickListener {
    @BindView(R.id.rvNotifications)
    RecyclerView rvNotifications;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.flLoader)
    FrameLayout flLoader;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llToolbar)
    RelativeLayout llToolbar;
    @BindView(R.id.tvDeleteAll)
    TextView tvDeleteAll;
    /**
     * Highest list position already passed to markReadUpTo, where -1 means none. showNotifications
     * resets it for each new adapter so the new list is scanned from the top.
     */
    int lastLoadedPosition = -1;
    /**
     * Unread total from the last non-empty load, and -1 until then. markReadUpTo compares it with
     * the scrolled position to decide when to hide the toolbar badge.
     */
    int unreadCount = -1;
    InboxContract.Presenter presenter;
    InboxAdapter adapter;

    //region Overrides

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The new presenter is not stored here; the field is filled only when setPresenter is
        // called.
        new NotificationsPresenter(this, ServiceLocator.createRepository(context), ServiceLocator.provideSettings());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view named Notifications each time the fragment resumes, not only on
        // first creation.
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Notifications","");
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates from the container's context, so container must be non-null here.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_inbox, container, false);
    }

    @Override
    public void setPresenter(final InboxContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // Besides starting the load, this recolors the toolbar for light brands and the Edit and
        // Delete All labels for dark brands. The two checks are independent, so a store flagged
        // for both gets both.
        HashMap<String,Object> request = new HashMap<>();
        request.put("ConsumerID",getConsumerId());
        presenter.loadNotifications(request);
        if(StoreFlags.isLightBrand || StoreFlags.isLightSubBrand){
            llToolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            tvTitle.setTextColor(ContextCompat.getColor(context,R.color.general_text));
            ivBack.setColorFilter(ContextCompat.getColor(context,R.color.general_text));
        }

        if(StoreFlags.isDarkBrand){
            tvEdit.setTextColor(ContextCompat.getColor(context,R.color.white));
            tvDeleteAll.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
    }

    @Override
    public void hideProgress() {
        // Shows the loader overlay and hides Edit while it is up; showEmpty reverses both.
        flLoader.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        flLoader.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(final String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    @Override
    public void showNotifications(final ArrayList<Notification> notifications, int unreadCount) {
        // An empty list leaves the stored unreadCount, adapter and scroll listener as they were.
        if (notifications.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvNotifications.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
        } else {
            this.unreadCount = unreadCount;
            tvEdit.setVisibility(View.VISIBLE);
            rvNotifications.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            lastLoadedPosition = -1;
            adapter = new InboxAdapter(notifications, context,  this);
            rvNotifications.setAdapter(adapter);
            rvNotifications.setLayoutManager(new LinearLayoutManager(context));

            // Old listeners are removed first so repeated loads don't stack listeners that each
            // mark items read.
            rvNotifications.clearOnScrollListeners();
            rvNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visiblePosition = ((LinearLayoutManager) rvNotifications.getLayoutManager()).findLastVisibleItemPosition();
                    // Only a position past the high-water mark triggers a call, so scrolling back
                    // up sends nothing. For example, with lastLoadedPosition -1 and the last
                    // visible item at 4, positions 0..4 are marked and 4 is stored. Back at 2
                    // nothing is sent, and at 6 markReadUpTo rescans 0..6.
                    if (visiblePosition > lastLoadedPosition) {
                        lastLoadedPosition = visiblePosition;
                        markReadUpTo(visiblePosition);
                    }
                }
            });
        }

    }

    @Override
    public void reloadAndExitEditMode() {
        // Restarts the load through showProgress, then leaves edit mode. The adapter is used
        // unchecked, so a list must have been shown before.
        showProgress();
        tvEdit.setText("Edit");
        adapter.stopEditMode();
        adapter.clearSelection();
        btnDelete.setVisibility(View.GONE);
        tvDeleteAll.setVisibility(View.GONE);
    }

    //endregion

    //region events

    @OnClick(R.id.tvEdit)
    public void enableEditMode() {
        // Does nothing before any list has loaded. Leaving edit mode also clears the selection and
        // hides both delete controls; entering shows them and relabels the toggle Done.
        if (adapter != null) {
            if (adapter.isInEditMode()) {
                tvEdit.setText("Edit");
                adapter.stopEditMode();
                adapter.clearSelection();
                btnDelete.setVisibility(View.GONE);
                tvDeleteAll.setVisibility(View.GONE);
            } else {
                adapter.startEditMode();
                tvEdit.setText("Done");
                btnDelete.setVisibility(View.VISIBLE);
                tvDeleteAll.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btnDelete)
    public void deleteNotifications() {
        ArrayList<Notification> removeNotifications = adapter.getSelectedNotifications();
        // With nothing selected only an error toast is shown, and no request is sent.
        if (removeNotifications.size() == 0) {
            showMessage("Please select a notification to delete", true);
        } else {
            HashMap<String, Object> request = new HashMap<>();
            ArrayList<Integer> deleted = new ArrayList<>();
            for (Notification notification : removeNotifications) {
                deleted.add(notification.getNotificationID());
            }
            request.put("ConsumerID", getConsumerId());
            request.put("Deleted", deleted);
            // Deletions pass true as the second argument, while read updates from markReadUpTo
            // pass false.
            presenter.editNotifications(request, true);
        }
    }

    @OnClick(R.id.tvDeleteAll)
    public void showDeleteNotificationConfirmation() {
        // The sheet must exist in the hosting activity's layout under R.id.bottomsheet; this
        // fragment does not create it.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View sheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_actions, bottomSheet, false);
        sheetView.findViewById(R.id.llBottomSheetTitle).setVisibility(View.GONE);
        ((TextView) sheetView.findViewById(R.id.tvBottomSheetDescription)).setText("Are you sure you want to Delete All Notifications?");
        ((TextView) sheetView.findViewById(R.id.tvBottomSheetDescription)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons call bottomSheet.dismissSheet(). Only btnYes then goes on to delete
                // everything.
                switch (v.getId()) {
                    case R.id.btnYes:
                        bottomSheet.dismissSheet();
                        deleteAllNotifications();
                        break;
                    case R.id.btnNo:
                        bottomSheet.dismissSheet();
                        break;
                }
            }
        };
        sheetView.findViewById(R.id.btnYes).setOnClickListener(onClickListener);
        sheetView.findViewById(R.id.btnNo).setOnClickListener(onClickListener);
        bottomSheet.showWithSheetView(sheetView);
    }

    private void deleteAllNotifications(){
        // Sends every ID in the adapter's list, not just the selected ones. A null list sends
        // nothing, while an empty list still sends a request with an empty Deleted list.
        ArrayList<Notification> removeNotifications = adapter.getNotifications();
        if(removeNotifications != null){
            HashMap<String, Object> request = new HashMap<>();
            ArrayList<Integer> deleted = new ArrayList<>();
            for (Notification notification : removeNotifications) {
                deleted.add(notification.getNotificationID());
            }
            request.put("ConsumerID", getConsumerId());
            request.put("Deleted", deleted);
            presenter.editNotifications(request, true);
        }
    }

    void markReadUpTo(int position) {
        ArrayList<Notification> notifications = adapter.getNotifications();
        HashMap<String, Object> request = new HashMap<>();
        ArrayList<Integer> read = new ArrayList<>();
        // Scans from 0 through position inclusive, so the list must hold at least position+1
        // entries. Null entries and items whose getIsRead() is not 0 are skipped.
        for (int i = 0; i <= position; i++) {
            if (notifications.get(i) != null && notifications.get(i).getIsRead() == 0)
                read.add(notifications.get(i).getNotificationID());
        }
        request.put("ConsumerID", getConsumerId());
        request.put("Read", read);

        // The presenter is called only when at least one unread ID was found, so scrolling over
        // read items sends no request.
        if(read!= null && read.size()>0){
            presenter.editNotifications(request, false);
        }

        //hide notification icon in toolbar when no more unread items
        if(unreadCount<=position){
            if(getActivity()!= null)
                getActivity().findViewById(R.id.tvNotificationCount).setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ivBack)
    public void exit() {
        // Hands the back action to the hosting activity's back handling.
        getActivity().onBackPressed();
    }

    // Styles the delete button as active or inactive
    @Override
    public void onItemClick(final View viewItem, final Object clickedItem) {
        // The adapter must pass a Boolean. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        boolean enableDelete = (boolean)clickedItem;
        if(enableDelete){
            btnDelete.setBackgroundResource(R.drawable.accent_button_ripple);
            btnDelete.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            btnDelete.setBackgroundResource(R.drawable.gray_corner_radius);
            btnDelete.setTextColor(ContextCompat.getColor(context,R.color.faded_text));
        }
    }

    @Override
    public void onDestroy() {
        // presenter may still be null if setPresenter never ran. It is called before super.onDestroy().
        if (presenter != null)
            presenter.execute2();
        super.onDestroy();
    }
    //endregion

}
