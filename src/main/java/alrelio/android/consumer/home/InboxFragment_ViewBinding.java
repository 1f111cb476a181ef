/*
 * Connects InboxFragment to its inflated layout by looking up each annotated view by id in source
 * and assigning it to the fragment's field. The four clickable views also get
 * DebouncingOnClickListeners that call the matching fragment methods, so rapid repeat taps are
 * dropped. unbind undoes all of it and may run only once per binding.
 */
package alrelio.android.consumer.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class InboxFragment_ViewBinding implements Unbinder {
    private InboxFragment target;

    /**
     * The four clickable views are kept here so unbind can detach their listeners after the
     * fragment's own fields are cleared.
     */
    private View tvEditView;
    private View tvDeleteAllView;
    private View btnDeleteView;
    private View ivBackView;

    public InboxFragment_ViewBinding(final InboxFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, and the description string names the field (and method) for the
        // error raised when the id is absent from the layout.
        target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'rvNotifications'", RecyclerView.class);
        // Views that also carry a click method are found first as plain Views and then cast, so
        // the same view can receive the listener.
        view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'enableEditMode'");
        target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enableEditMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDeleteAll, "field 'tvDeleteAll' and method 'showDeleteNotificationConfirmation'");
        target.tvDeleteAll = Utils.castView(view, R.id.tvDeleteAll, "field 'tvDeleteAll'", TextView.class);
        tvDeleteAllView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDeleteNotificationConfirmation();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'deleteNotifications'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteNotifications();
            }
        });
        target.flLoader = Utils.findRequiredViewAsType(source, R.id.flLoader, "field 'flLoader'", FrameLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'exit'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.llToolbar, "field 'llToolbar'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        InboxFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws here instead of touching
        // null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNotifications = null;
        target.tvEdit = null;
        target.tvDeleteAll = null;
        target.btnDelete = null;
        target.flLoader = null;
        target.tvEmpty = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.llToolbar = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the fragment.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        tvDeleteAllView.setOnClickListener(null);
        tvDeleteAllView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
