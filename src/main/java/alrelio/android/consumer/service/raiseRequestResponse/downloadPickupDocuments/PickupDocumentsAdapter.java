/*
 * Lists pickup documents as rows that show each document's text, and reports a tap on a row's
 * download area to the given listener along with that row's document. Rows are inflated from the
 * item layout, and the holder binds their views in its constructor.
 */
package alrelio.android.consumer.service.raiseRequestResponse.downloadPickupDocuments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.serviceRequests.PickupDocuments;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class PickupDocumentsAdapter extends
    RecyclerView.Adapter<PickupDocumentsAdapter.PickupDocumentViewHolder> {

  private ArrayList<PickupDocuments> documents;
  private ItemClickListener listener;

  public PickupDocumentsAdapter(ArrayList<PickupDocuments> documents, ItemClickListener listener) {
    // The list is kept by reference, so it must not be null: getItemCount reads its size.
    this.documents = documents;
    this.listener = listener;
  }

  @Override
  public PickupDocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.item_pickup_document, parent, false);
    return new PickupDocumentViewHolder(rootView);
  }

  @Override
  public void onBindViewHolder(final PickupDocumentViewHolder holder, final int position) {
    holder.tvDownloadText.setText(documents.get(position).getImageText());
    holder.llDownloadDoc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // The listener gets the tapped download area as the view and the document at the
          // position this row was bound with.
          listener.onItemClick(holder.llDownloadDoc,documents.get(position));
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return documents.size();
  }

  class PickupDocumentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvDownloadText)
    TextView tvDownloadText;
    @BindView(R.id.llDownloadDoc)
    LinearLayout llDownloadDoc;

    public PickupDocumentViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
