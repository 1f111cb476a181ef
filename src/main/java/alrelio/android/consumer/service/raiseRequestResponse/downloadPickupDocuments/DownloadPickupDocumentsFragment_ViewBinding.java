/*
 * Finds the documents screen's views by id and assigns them to the fragment's fields. It also
 * wires the Got documents button to next and the email row to showDescriptionBS through debouncing
 * click listeners. Each lookup is required and throws when the layout lacks the id, so the
 * fragment's layout must contain all six ids. unbind clears the five fields and both listeners,
 * and it refuses a second call.
 */
package alrelio.android.consumer.service.raiseRequestResponse.downloadPickupDocuments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class DownloadPickupDocumentsFragment_ViewBinding implements Unbinder {
  private DownloadPickupDocumentsFragment target;

  private View gotDocumentsView;

  private View emailDocsView;

  @UiThread
  public DownloadPickupDocumentsFragment_ViewBinding(final DownloadPickupDocumentsFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDocumentsDescription = Utils.findRequiredViewAsType(source, R.id.tvDocumentsDescription, "field 'tvDocumentsDescription'", TextView.class);
    target.rvPickupDocument = Utils.findRequiredViewAsType(source, R.id.rvPickupDocument, "field 'rvPickupDocument'", RecyclerView.class);
    target.rlLoader = Utils.findRequiredViewAsType(source, R.id.rlLoader, "field 'rlLoader'", RelativeLayout.class);
    target.rlDocuments = Utils.findRequiredViewAsType(source, R.id.rlDocuments, "field 'rlDocuments'", RelativeLayout.class);
    // The button is both a field and a click target, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnGotDocuments, "field 'btnGotDocuments' and method 'next'");
    target.btnGotDocuments = Utils.castView(view, R.id.btnGotDocuments, "field 'btnGotDocuments'", Button.class);
    gotDocumentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // The email row has no field on the fragment; it is held here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.llEmailDocs, "method 'showDescriptionBS'");
    emailDocsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDescriptionBS();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadPickupDocumentsFragment target = this.target;
    // Clearing target first means a second unbind call finds it null and throws instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocumentsDescription = null;
    target.rvPickupDocument = null;
    target.rlLoader = null;
    target.rlDocuments = null;
    target.btnGotDocuments = null;

    gotDocumentsView.setOnClickListener(null);
    gotDocumentsView = null;
    emailDocsView.setOnClickListener(null);
    emailDocsView = null;
  }
}
