/*
 * Connects SpeakIssueActivity to its layout. It looks up each bound view, assigns it to the
 * activity's field, and routes clicks on the five tappable views to recordVoice, playVoice,
 * stopVoice, clearRecordedVoice and submitVoice. The tappable views are also kept here so that
 * unbind can detach their listeners after clearing the activity's fields, and a second unbind is
 * refused.
 */
package alrelio.android.consumer.service.issues.speakIssue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class SpeakIssueActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SpeakIssueActivity target;

  /**
   * These references exist only so that unbind can remove the click listeners; the activity holds
   * its own fields for the views.
   */
  private View viewRecordVoice;

  private View viewPlayVoice;

  private View viewStopVoice;

  private View viewClearRecordedVoice;

  private View viewSubmitRecordedVoice;

  public SpeakIssueActivity_ViewBinding(SpeakIssueActivity target) {
    // With only the activity given, views are looked up under its window's decor view, so this
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SpeakIssueActivity_ViewBinding(final SpeakIssueActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is not found in the layout or the
    // view has the wrong type.
    target.tvMicrophoneRecordTime = Utils.findRequiredViewAsType(source, R.id.tvMicrophoneRecordTime, "field 'tvMicrophoneRecordTime'", TextView.class);
    target.ivLoaderStill = Utils.findRequiredViewAsType(source, R.id.ivLoaderStill, "field 'ivLoaderStill'", ImageView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.pbRecordVoice = Utils.findRequiredViewAsType(source, R.id.pbRecordVoice, "field 'pbRecordVoice'", HoloCircularProgressBar.class);
    // Each tappable view is found once and then used three ways: cast into the field, kept for
    // unbind, and given a listener that calls the handler.
    view = Utils.findRequiredView(source, R.id.ivRecordVoice, "field 'ivRecordVoice' and method 'recordVoice'");
    target.ivRecordVoice = Utils.castView(view, R.id.ivRecordVoice, "field 'ivRecordVoice'", ImageView.class);
    viewRecordVoice = view;
    // DebouncingOnClickListener forwards to doClick while collapsing rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayVoice, "field 'ivPlayVoice' and method 'playVoice'");
    target.ivPlayVoice = Utils.castView(view, R.id.ivPlayVoice, "field 'ivPlayVoice'", ImageView.class);
    viewPlayVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStopVoice, "field 'ivStopVoice' and method 'stopVoice'");
    target.ivStopVoice = Utils.castView(view, R.id.ivStopVoice, "field 'ivStopVoice'", ImageView.class);
    viewStopVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stopVoice();
      }
    });
    target.llDoneButtons = Utils.findRequiredViewAsType(source, R.id.llDoneButtons, "field 'llDoneButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnClearRecordedVoice, "field 'btnClearRecordedVoice' and method 'clearRecordedVoice'");
    target.btnClearRecordedVoice = Utils.castView(view, R.id.btnClearRecordedVoice, "field 'btnClearRecordedVoice'", Button.class);
    viewClearRecordedVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearRecordedVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmitRecordedVoice, "field 'btnSubmitRecordedVoice' and method 'submitVoice'");
    target.btnSubmitRecordedVoice = Utils.castView(view, R.id.btnSubmitRecordedVoice, "field 'btnSubmitRecordedVoice'", Button.class);
    viewSubmitRecordedVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitVoice();
      }
    });
    target.tvStartInstruction = Utils.findRequiredViewAsType(source, R.id.tvStartInstruction, "field 'tvStartInstruction'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeakIssueActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so it is already null when the fields below are
    // nulled.
    this.target = null;

    target.tvMicrophoneRecordTime = null;
    target.ivLoaderStill = null;
    target.loader = null;
    target.pbRecordVoice = null;
    target.ivRecordVoice = null;
    target.ivPlayVoice = null;
    target.ivStopVoice = null;
    target.llDoneButtons = null;
    target.btnClearRecordedVoice = null;
    target.btnSubmitRecordedVoice = null;
    target.tvStartInstruction = null;

    // Listeners are removed so the views stop calling into the activity.
    viewRecordVoice.setOnClickListener(null);
    viewRecordVoice = null;
    viewPlayVoice.setOnClickListener(null);
    viewPlayVoice = null;
    viewStopVoice.setOnClickListener(null);
    viewStopVoice = null;
    viewClearRecordedVoice.setOnClickListener(null);
    viewClearRecordedVoice = null;
    viewSubmitRecordedVoice.setOnClickListener(null);
    viewSubmitRecordedVoice = null;
  }
}
