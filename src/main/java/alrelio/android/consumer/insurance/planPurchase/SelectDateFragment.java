package alrelio.android.consumer.insurance.planPurchase;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Calendar;

import oneplus.consumer.store.R;

/**
 * Bottom sheet with a date picker that opens on today. The picked day goes to the listener as a Calendar (time of day
 * left at now), then the sheet closes. A purchase or damage date lies in the past, so by default no
 * day after today can be picked; a sheet opened for a future date (a warranty end) allows no day
 * before today instead.
 */
public class SelectDateFragment extends BottomSheetDialogFragment {

    public interface DateSelectionListener {
        void onDateSelected(Calendar date);
    }

    @BindView(R.id.tvHeading)
    TextView tvHeading;
    @BindView(R.id.dpDeviceDate)
    DatePicker datePicker;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Kept only in memory: a sheet rebuilt by the system has no listener and closes itself.
     */
    private DateSelectionListener listener;
    private Unbinder unbinder;

    public static SelectDateFragment newInstance(DateSelectionListener listener, String heading) {
        return newInstance(listener, heading, false);
    }

    public static SelectDateFragment newInstance(DateSelectionListener listener, String heading, boolean futureDate) {
        SelectDateFragment fragment = new SelectDateFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("heading", heading);
        args.putBoolean("futureDate", futureDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_select_date, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean futureDate = false;
        Bundle args = getArguments();
        if (args != null) {
            tvHeading.setText(args.getString("heading"));
            futureDate = args.getBoolean("futureDate", false);
        }
        Calendar now = Calendar.getInstance();
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        long today = now.getTimeInMillis();
        if (futureDate)
            datePicker.setMinDate(today);
        else
            datePicker.setMaxDate(today);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar date = Calendar.getInstance();
                date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                listener.onDateSelected(date);
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
