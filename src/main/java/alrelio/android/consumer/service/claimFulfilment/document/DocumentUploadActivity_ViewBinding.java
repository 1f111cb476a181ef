/*
 * Connects DocumentUploadActivity's annotated fields and click methods to its views. Each view is
 * looked up by ID with a type check, so a missing or mistyped view fails at bind time. The submit
 * button and the activity_documents root get debouncing listeners that call onSubmitDocs and
 * dismissActivity, and unbind clears every field and listener once.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import oneplus.consumer.store.R;

public class DocumentUploadActivity_ViewBinding implements Unbinder {
  private DocumentUploadActivity target;

  private View dismissView;

  private View submitView;

  public DocumentUploadActivity_ViewBinding(DocumentUploadActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentUploadActivity_ViewBinding(final DocumentUploadActivity target, View source) {
    this.target = target;

    View view;
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.svDocuments = Utils.findRequiredViewAsType(source, R.id.svDocuments, "field 'svDocuments'", ScrollView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    target.rvDocuments = Utils.findRequiredViewAsType(source, R.id.rvDocuments, "field 'rvDocuments'", RecyclerView.class);
    target.tvDocInfo = Utils.findRequiredViewAsType(source, R.id.tvDocInfo, "field 'tvDocInfo'", TextView.class);
    // One lookup serves both the field and the click method; the view is kept in submitView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnSubmitDocument, "field 'btnSubmitDocument' and method 'onSubmitDocs'");
    target.btnSubmitDocument = Utils.castView(view, R.id.btnSubmitDocument, "field 'btnSubmitDocument'", Button.class);
    submitView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not call
    // onSubmitDocs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitDocs();
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    // The root layout has no field, only a click method, so only the dismissView reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.activity_documents, "method 'dismissActivity'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissActivity();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentUploadActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.svDocuments = null;
    target.vDivider = null;
    target.rvDocuments = null;
    target.tvDocInfo = null;
    target.btnSubmitDocument = null;
    target.loader = null;

    // Listeners are detached so the views no longer call back into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
