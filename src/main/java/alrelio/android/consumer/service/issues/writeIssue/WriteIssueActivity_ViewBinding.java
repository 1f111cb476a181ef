/*
 * Wires WriteIssueActivity to its layout through ButterKnife: the constructor looks up the text
 * field and button in the given view tree, stores them on the activity and makes a button click
 * call addIssueDescription. unbind reverses this once.
 */
package alrelio.android.consumer.service.issues.writeIssue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class WriteIssueActivity_ViewBinding implements Unbinder {
  private WriteIssueActivity target;

  private View addIssueDescriptionView;

  public WriteIssueActivity_ViewBinding(WriteIssueActivity target) {
    // With no view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WriteIssueActivity_ViewBinding(final WriteIssueActivity target, View source) {
    this.target = target;

    View view;
    target.etIssueDescription = Utils.findRequiredViewAsType(source, R.id.etIssueDescription, "field 'etIssueDescription'", EditText.class);
    // The button view is kept so unbind can later detach its click listener.
    view = Utils.findRequiredView(source, R.id.btnAddIssuesDescription, "field 'btnAddIssuesDescription' and method 'addIssueDescription'");
    target.btnAddIssuesDescription = Utils.castView(view, R.id.btnAddIssuesDescription, "field 'btnAddIssuesDescription'", Button.class);
    addIssueDescriptionView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not finish the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addIssueDescription();
      }
    });
  }

  @Override
  public void unbind() {
    WriteIssueActivity target = this.target;
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etIssueDescription = null;
    target.btnAddIssuesDescription = null;

    addIssueDescriptionView.setOnClickListener(null);
    addIssueDescriptionView = null;
  }
}
