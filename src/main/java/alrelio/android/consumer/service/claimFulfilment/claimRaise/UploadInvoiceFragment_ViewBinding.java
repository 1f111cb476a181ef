/*
 * Attaches UploadInvoiceFragment's nine view fields from an inflated layout and links three of
 * those views to its click methods. The constructor looks up each required view and assigns it to
 * the fragment; btnNext, tvYes and tvNo also get debouncing listeners that call next,
 * setWarrantyStatusYes and setWarrantyStatusNo. unbind reverses this by clearing the fragment's
 * fields, detaching the listeners and dropping every stored reference, and it can run only once
 * per binding.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class UploadInvoiceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses it to detect a second call.
     */
    private UploadInvoiceFragment target;

    /**
     * The three clickable views are kept here only so that unbind can detach their listeners.
     */
    private View view2131296324;

    private View view2131296726;

    private View view2131296723;

    public UploadInvoiceFragment_ViewBinding(final UploadInvoiceFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw when the layout lacks the ID or the view has a
        // different type, so the layout must contain all nine views.
        target.rvProductInvoice = Utils.findRequiredViewAsType(source, R.id.rvProductInvoice, "field 'rvProductInvoice'", RecyclerView.class);
        target.tvInvoiceHelpTitle = Utils.findRequiredViewAsType(source, R.id.tvInvoiceHelpTitle, "field 'tvInvoiceHelpTitle'", TextView.class);
        target.tvInvoiceHelp = Utils.findRequiredViewAsType(source, R.id.tvInvoiceHelp, "field 'tvInvoiceHelp'", TextView.class);
        target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
        target.rlUploadInvoice = Utils.findRequiredViewAsType(source, R.id.rlUploadInvoice, "field 'rlUploadInvoice'", RelativeLayout.class);
        target.rlWarrantyStatus = Utils.findRequiredViewAsType(source, R.id.rlWarrantyStatus, "field 'rlWarrantyStatus'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'next'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        view2131296324 = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being handled in the same frame, so one tap on btnNext runs next only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvYes, "field 'tvYes' and method 'setWarrantyStatusYes'");
        target.tvYes = Utils.castView(view, R.id.tvYes, "field 'tvYes'", TextView.class);
        view2131296726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setWarrantyStatusYes();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNo, "field 'tvNo' and method 'setWarrantyStatusNo'");
        target.tvNo = Utils.castView(view, R.id.tvNo, "field 'tvNo'", TextView.class);
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setWarrantyStatusNo();
            }
        });
    }

    @Override
    public void unbind() {
        UploadInvoiceFragment target = this.target;
        // A second call throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProductInvoice = null;
        target.tvInvoiceHelpTitle = null;
        target.tvInvoiceHelp = null;
        target.rlLoader = null;
        target.rlUploadInvoice = null;
        target.rlWarrantyStatus = null;
        target.btnNext = null;
        target.tvYes = null;
        target.tvNo = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the fragment.
        view2131296324.setOnClickListener(null);
        view2131296324 = null;
        view2131296726.setOnClickListener(null);
        view2131296726 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
    }
}
