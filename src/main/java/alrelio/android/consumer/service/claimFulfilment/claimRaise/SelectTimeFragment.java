/*
 * Shows a heading and a time picker in a bottom sheet. newInstance stores the listener in a field
 * and the heading in the arguments. onViewCreated closes the sheet when the listener is gone;
 * otherwise it shows the heading and wires the button, which builds the Calendar and hands it over
 * before dismissing.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Calendar;

import oneplus.consumer.store.R;

/**
 * Bottom sheet with a time picker. The picked hour and minute go to the listener as a Calendar
 * of today, then the sheet closes.
 */
public class SelectTimeFragment extends BottomSheetDialogFragment {

    public interface TimeSelectionListener {
        void onTimeSelected(Calendar time);
    }

    @BindView(R.id.tvHeading)
    TextView tvHeading;
    @BindView(R.id.tpDamageTime)
    TimePicker timePicker;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Kept only in memory: a sheet rebuilt by the system has no listener and closes itself.
     */
    private TimeSelectionListener listener;
    private Unbinder unbinder;

    /**
     * The heading survives recreation through the arguments; the listener does not.
     */
    public static SelectTimeFragment newInstance(TimeSelectionListener listener, String heading) {
        SelectTimeFragment fragment = new SelectTimeFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("heading", heading);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_select_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            // dismissAllowingStateLoss does not throw if the activity's state has already been
            // saved, which a plain dismiss would.
            dismissAllowingStateLoss();
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            tvHeading.setText(args.getString("heading"));
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from now, so the date is today; picking 14:05 gives today at
                // 14:05:00.000.
                Calendar time = Calendar.getInstance();
                // HOUR_OF_DAY takes the picker's 0 to 23 hour directly, so afternoon times need no
                // AM/PM step.
                time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                // Zeroing seconds and milliseconds makes two picks of the same minute give equal
                // times.
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                listener.onTimeSelected(time);
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset stop a second call from unbinding twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
