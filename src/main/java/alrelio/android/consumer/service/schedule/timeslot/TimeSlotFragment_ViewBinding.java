/*
 * Wires a TimeSlotFragment's widget fields to views found in a layout and attaches the schedule
 * button's click handler, then undoes both on unbind. The constructor must run against an inflated
 * view that contains every listed id, because each lookup is required and fails otherwise. unbind
 * is meant to be called once, after which the fragment's fields are null and the button holds no
 * listener.
 */
package alrelio.android.consumer.service.schedule.timeslot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class TimeSlotFragment_ViewBinding implements Unbinder {
    private TimeSlotFragment target;

    /**
     * Kept apart from the fragment's field so unbind can still detach the listener after
     * target.btnSchedule has been nulled.
     */
    private View btnScheduleView;

    public TimeSlotFragment_ViewBinding(final TimeSlotFragment target, View source) {
        this.target = target;

        View view;
        target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
        target.llChooseDay = Utils.findRequiredViewAsType(source, R.id.llChooseDay, "field 'llChooseDay'", LinearLayout.class);
        target.llPreferredTimeSlot = Utils.findRequiredViewAsType(source, R.id.llPreferredTimeSlot, "field 'llPreferredTimeSlot'", LinearLayout.class);
        target.tvServiceCenterDisclaimer = Utils.findRequiredViewAsType(source, R.id.tvServiceCenterDisclaimer, "field 'tvServiceCenterDisclaimer'", TextView.class);
        target.rvDateSelect = Utils.findRequiredViewAsType(source, R.id.rvDateSelect, "field 'rvDateSelect'", RecyclerView.class);
        target.rvSlotSelect = Utils.findRequiredViewAsType(source, R.id.rvSlotSelect, "field 'rvSlotSelect'", RecyclerView.class);
        // The button is looked up as a plain View first so the same reference serves both the
        // field cast and the click listener.
        view = Utils.findRequiredView(source, R.id.btnSchedule, "field 'btnSchedule' and method 'schedule'");
        target.btnSchedule = Utils.castView(view, R.id.btnSchedule, "field 'btnSchedule'", Button.class);
        btnScheduleView = view;
        // DebouncingOnClickListener debounces clicks so quick repeated taps do not each trigger
        // schedule().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.schedule();
            }
        });
        target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
        target.tvSingleTime = Utils.findRequiredViewAsType(source, R.id.tvSingleTime, "field 'tvSingleTime'", TextView.class);
        target.tvPreferredTime = Utils.findRequiredViewAsType(source, R.id.tvPreferredTime, "field 'tvPreferredTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TimeSlotFragment target = this.target;
        // Nulling target first makes a second unbind fail fast with this exception instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvServiceAddress = null;
        target.llChooseDay = null;
        target.llPreferredTimeSlot = null;
        target.tvServiceCenterDisclaimer = null;
        target.rvDateSelect = null;
        target.rvSlotSelect = null;
        target.btnSchedule = null;
        target.rlLoader = null;
        target.tvSingleTime = null;
        target.tvPreferredTime = null;

        btnScheduleView.setOnClickListener(null);
        btnScheduleView = null;
    }
}
