/*
 * Connects the activity's layout to its fields and click handlers. It assigns the bottom_sheet
 * field and attaches debounced click listeners to five views, each calling a method on the
 * activity. unbind undoes every assignment and listener so the views no longer hold the activity.
 */
package alrelio.android.consumer.util.ImageUtility;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class ImageUtilityActivity_ViewBinding implements Unbinder {
    private ImageUtilityActivity target;
    private View viewEmptyScreen;
    private View viewMainContent;
    private View viewClose;
    private View viewCameraClick;
    private View viewGallery;

    /**
     * Uses the window's decor view as the root, so every id is looked up across the whole window.
     */
    public ImageUtilityActivity_ViewBinding(ImageUtilityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageUtilityActivity_ViewBinding(final ImageUtilityActivity target, View source) {
        this.target = target;
        // The quoted description only names the target in the error raised when a required view is
        // absent from the layout.
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", NestedScrollView.class);
        viewEmptyScreen = Utils.findRequiredView(source, R.id.svEmptyScreen, "method 'emptyScreenClicked'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled, so a double tap calls the handler once.
        viewEmptyScreen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emptyScreenClicked();
            }
        });
        // A second view routed to emptyScreenClicked, so both svEmptyScreen and main_content close
        // the screen.
        viewMainContent = Utils.findRequiredView(source, R.id.main_content, "method 'emptyScreenClicked'");
        viewMainContent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emptyScreenClicked();
            }
        });
        viewClose = Utils.findRequiredView(source, R.id.tvClose, "method 'closeActivity'");
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeActivity();
            }
        });
        viewCameraClick = Utils.findRequiredView(source, R.id.tvCameraClick, "method 'clickedCamera'");
        viewCameraClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedCamera();
            }
        });
        viewGallery = Utils.findRequiredView(source, R.id.tvGallery, "method 'clickedGallery'");
        viewGallery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedGallery();
            }
        });
    }

    @Override
    public void unbind() {
        // target is set to null below, so a second unbind call returns here without touching the
        // already cleared views.
        if (target == null) {
            return;
        }
        target.bottom_sheet = null;
        target = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        viewEmptyScreen.setOnClickListener(null);
        viewEmptyScreen = null;
        viewMainContent.setOnClickListener(null);
        viewMainContent = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewCameraClick.setOnClickListener(null);
        viewCameraClick = null;
        viewGallery.setOnClickListener(null);
        viewGallery = null;
    }
}
