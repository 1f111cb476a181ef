/*
 * Wires StartDiagnosisFragment's three views from an inflated layout and routes clicks on btnDone
 * to done(). The constructor fills the fragment's fields and fails if a required view is missing
 * or has the wrong type. unbind reverses the work, clearing the fields and the click listener, and
 * may run only once.
 */
package alrelio.android.consumer.diagnosis;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class StartDiagnosisFragment_ViewBinding implements Unbinder {
    private StartDiagnosisFragment target;
    private View btnDoneView;

    public StartDiagnosisFragment_ViewBinding(final StartDiagnosisFragment target, View source) {
        this.target = target;

        target.rvDiagnosisCategory = Utils.findRequiredViewAsType(source, R.id.rvDiagnosisCategory,
                "field 'rvDiagnosisCategory'", RecyclerView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader,
                "field 'tvHeader'", TextView.class);
        View btnDone = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'done'");
        target.btnDone = Utils.castView(btnDone, R.id.btnDone, "field 'btnDone'", Button.class);
        btnDoneView = btnDone;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a double
        // tap does not call done() twice.
        btnDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.done();
            }
        });
    }

    @Override
    public void unbind() {
        StartDiagnosisFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDiagnosisCategory = null;
        target.tvHeader = null;
        target.btnDone = null;

        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
    }
}
