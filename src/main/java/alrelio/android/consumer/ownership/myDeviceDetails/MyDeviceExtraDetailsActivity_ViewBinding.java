/*
 * Butter Knife binding for MyDeviceExtraDetailsActivity: it looks up each annotated view by id,
 * stores it in the matching activity field, and attaches click listeners that call the activity's
 * handler methods. The views are found when the binding is constructed, and unbind reverses that
 * work by clearing every field and detaching every listener. Both the Update button and the Skip
 * text call updateDetails, and tapping the whole warranty status row opens the date sheet.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class MyDeviceExtraDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which marks the binding as cleared.
     */
    private MyDeviceExtraDetailsActivity target;
    /**
     * Clickable views are kept in fields so unbind can remove their listeners later.
     */
    private View ivBackView;
    private View btnUpdateView;
    private View rlWarrantyStatusView;
    private View btnYesView;
    private View btnNoView;
    private View tvSkipView;

    public MyDeviceExtraDetailsActivity_ViewBinding(MyDeviceExtraDetailsActivity myDeviceExtraDetailsActivity) {
        // Searches the activity's whole window, starting from its decor view.
        this(myDeviceExtraDetailsActivity, myDeviceExtraDetailsActivity.getWindow().getDecorView());
    }

    public MyDeviceExtraDetailsActivity_ViewBinding(final MyDeviceExtraDetailsActivity myDeviceExtraDetailsActivity, View view) {
        this.target = myDeviceExtraDetailsActivity;
        // Required lookups fail if the id is missing or the view has the wrong type; the message
        // names the field to help trace a layout mismatch.
        myDeviceExtraDetailsActivity.etProductTag = Utils.findRequiredViewAsType(view, R.id.etProductTag, "field 'etProductTag'", EditText.class);
        myDeviceExtraDetailsActivity.etProuctUniqueId = Utils.findRequiredViewAsType(view, R.id.etProuctUniqueId, "field 'etProuctUniqueId'", EditText.class);
        myDeviceExtraDetailsActivity.etProductAlternateKey = Utils.findRequiredViewAsType(view, R.id.etProductAlternateKey, "field 'etProductAlternateKey'", EditText.class);
        myDeviceExtraDetailsActivity.etProductSerial = Utils.findRequiredViewAsType(view, R.id.etProductSerial, "field 'etProductSerial'", EditText.class);
        myDeviceExtraDetailsActivity.etModelNumber = Utils.findRequiredViewAsType(view, R.id.etModelNumber, "field 'etModelNumber'", AutoCompleteTextView.class);
        View clickableView = Utils.findRequiredView(view, R.id.ivBack, "field 'ivBack' and method 'goBack'");
        myDeviceExtraDetailsActivity.ivBack = Utils.castView(clickableView, R.id.ivBack, "field 'ivBack'", ImageView.class);
        this.ivBackView = clickableView;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
        // tap triggers goBack only once.
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myDeviceExtraDetailsActivity.goBack();
            }
        });
        clickableView = Utils.findRequiredView(view, R.id.btnUpdate, "field 'btnUpdate' and method 'updateDetails'");
        myDeviceExtraDetailsActivity.btnUpdate = Utils.castView(clickableView, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        this.btnUpdateView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myDeviceExtraDetailsActivity.updateDetails();
            }
        });
        myDeviceExtraDetailsActivity.llIMEI1 = Utils.findRequiredViewAsType(view, R.id.llIMEI1, "field 'llIMEI1'", LinearLayout.class);
        myDeviceExtraDetailsActivity.llIMEI2 = Utils.findRequiredViewAsType(view, R.id.llIMEI2, "field 'llIMEI2'", LinearLayout.class);
        myDeviceExtraDetailsActivity.llLoading = Utils.findRequiredViewAsType(view, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
        myDeviceExtraDetailsActivity.llWarrantySelector = Utils.findRequiredViewAsType(view, R.id.llWarrantySelector, "field 'llWarrantySelector'", LinearLayout.class);
        // The whole warranty status row is clickable and opens the date sheet through
        // showSelectDateSheet.
        clickableView = Utils.findRequiredView(view, R.id.rlWarrantyStatus, "field 'rlWarrantyStatus' and method 'showSelectDateSheet'");
        myDeviceExtraDetailsActivity.rlWarrantyStatus = Utils.castView(clickableView, R.id.rlWarrantyStatus, "field 'rlWarrantyStatus'", RelativeLayout.class);
        this.rlWarrantyStatusView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myDeviceExtraDetailsActivity.showSelectDateSheet();
            }
        });
        myDeviceExtraDetailsActivity.tvWarrantyTillDate = Utils.findRequiredViewAsType(view, R.id.tvWarrantyTillDate, "field 'tvWarrantyTillDate'", TextView.class);
        clickableView = Utils.findRequiredView(view, R.id.btnYes, "field 'btnYes' and method 'setWarrantyYes'");
        myDeviceExtraDetailsActivity.btnYes = Utils.castView(clickableView, R.id.btnYes, "field 'btnYes'", TextView.class);
        this.btnYesView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myDeviceExtraDetailsActivity.setWarrantyYes();
            }
        });
        clickableView = Utils.findRequiredView(view, R.id.btnNo, "field 'btnNo' and method 'setWarrantyNo'");
        myDeviceExtraDetailsActivity.btnNo = Utils.castView(clickableView, R.id.btnNo, "field 'btnNo'", TextView.class);
        this.btnNoView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myDeviceExtraDetailsActivity.setWarrantyNo();
            }
        });
        myDeviceExtraDetailsActivity.tvModelNumberHeader = Utils.findRequiredViewAsType(view, R.id.tvModelNumberHeader, "field 'tvModelNumberHeader'", TextView.class);
        // Skip is wired to the same updateDetails as the Update button, so it submits whatever the
        // form currently holds.
        clickableView = Utils.findRequiredView(view, R.id.tvSkip, "field 'tvSkip' and method 'updateDetails'");
        myDeviceExtraDetailsActivity.tvSkip = Utils.castView(clickableView, R.id.tvSkip, "field 'tvSkip'", TextView.class);
        this.tvSkipView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                myDeviceExtraDetailsActivity.updateDetails();
            }
        });
    }

    /**
     * Must be called at most once per binding; fields and listeners are cleared so the activity no
     * longer holds views after teardown.
     */
    public void unbind() {
        MyDeviceExtraDetailsActivity myDeviceExtraDetailsActivity = this.target;
        // A second call finds target already null and throws.
        if (myDeviceExtraDetailsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myDeviceExtraDetailsActivity.etProductTag = null;
        myDeviceExtraDetailsActivity.etProuctUniqueId = null;
        myDeviceExtraDetailsActivity.etProductAlternateKey = null;
        myDeviceExtraDetailsActivity.etProductSerial = null;
        myDeviceExtraDetailsActivity.etModelNumber = null;
        myDeviceExtraDetailsActivity.ivBack = null;
        myDeviceExtraDetailsActivity.btnUpdate = null;
        myDeviceExtraDetailsActivity.llIMEI1 = null;
        myDeviceExtraDetailsActivity.llIMEI2 = null;
        myDeviceExtraDetailsActivity.llLoading = null;
        myDeviceExtraDetailsActivity.llWarrantySelector = null;
        myDeviceExtraDetailsActivity.rlWarrantyStatus = null;
        myDeviceExtraDetailsActivity.tvWarrantyTillDate = null;
        myDeviceExtraDetailsActivity.btnYes = null;
        myDeviceExtraDetailsActivity.btnNo = null;
        myDeviceExtraDetailsActivity.tvModelNumberHeader = null;
        myDeviceExtraDetailsActivity.tvSkip = null;
        // Listeners are removed before the view references are dropped, so the views stop calling
        // back into the activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.btnUpdateView.setOnClickListener(null);
        this.btnUpdateView = null;
        this.rlWarrantyStatusView.setOnClickListener(null);
        this.rlWarrantyStatusView = null;
        this.btnYesView.setOnClickListener(null);
        this.btnYesView = null;
        this.btnNoView.setOnClickListener(null);
        this.btnNoView = null;
        this.tvSkipView.setOnClickListener(null);
        this.tvSkipView = null;
    }
}
