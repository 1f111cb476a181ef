/*
 * Finds the RecyclerView and the save Button in the activity's views, assigns them to the
 * activity's fields and wires the button to saveImages through a debouncing listener. unbind
 * clears both fields and the listener, and a second unbind throws IllegalStateException.
 */
package alrelio.android.consumer.service.issues.issueImage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class IssueImagesActivity_ViewBinding implements Unbinder {
    private IssueImagesActivity target;
    private View btnSaveView;

    public IssueImagesActivity_ViewBinding(IssueImagesActivity target) {
        // Binds against the window's decor view, so both views are looked up across the whole
        // activity layout.
        this(target, target.getWindow()
                .getDecorView()
        );
    }

    public IssueImagesActivity_ViewBinding(final IssueImagesActivity target, View source) {
        this.target = target;

        target.rvIssueImages = Utils.findRequiredViewAsType(source, R.id.rvIssueImages, "field 'rvIssueImages'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnSaveIssueImages, "field 'btnSaveIssueImages' and method 'saveImages'");

        target.btnSaveIssueImages = Utils.castView(view, R.id.btnSaveIssueImages, "field 'btnSaveIssueImages'", Button.class);
        // The button is kept here so unbind can detach the click listener later.
        btnSaveView = view;
        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveImages();
            }
        });
    }

    @Override
    public void unbind() {
        IssueImagesActivity target = this.target;
        // The held activity doubles as the bound flag, so once it is nulled any repeated unbind
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvIssueImages = null;
        target.btnSaveIssueImages = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
