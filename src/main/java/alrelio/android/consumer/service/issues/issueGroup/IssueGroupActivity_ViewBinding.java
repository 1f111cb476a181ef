/*
 * Binds the activity's lvIssueGroups ListView by id, searching the window's decor view when no
 * source view is given, and unbind sets the field back to null.
 */
package alrelio.android.consumer.service.issues.issueGroup;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class IssueGroupActivity_ViewBinding implements Unbinder {
  private IssueGroupActivity target;

  public IssueGroupActivity_ViewBinding(IssueGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IssueGroupActivity_ViewBinding(IssueGroupActivity target, View source) {
    this.target = target;

    target.lvIssueGroups = Utils.findRequiredViewAsType(source, R.id.lvIssueGroups, "field 'lvIssueGroups'", ListView.class);
  }

  @Override
  public void unbind() {
    IssueGroupActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvIssueGroups = null;
  }
}
