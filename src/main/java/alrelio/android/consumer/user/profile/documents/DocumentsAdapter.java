/*
 * Lists DocumentCategory entries vertically. Each row shows the category heading, optional help
 * text and a horizontal RecyclerView of that category's documents, driven by a new
 * UserDocumentAdapter. The listener set through setListener is handed to each inner adapter when
 * its row is bound, so every document tap in every category reaches that one listener.
 */
package alrelio.android.consumer.user.profile.documents;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.user.profile.documents.a.DocumentCategory;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.ViewHolder> {
    ArrayList<DocumentCategory> documents;
    Context context;
    /**
     * Read at bind time, so it must be set before rows are bound. Rows bound earlier keep the
     * listener they were given.
     */
    ItemClickListener listener;

    public DocumentsAdapter(ArrayList<DocumentCategory> documents) {
        this.documents = documents;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent's Context is kept for building the inner LinearLayoutManager. A holder is
        // always created before it is bound, so this field is set by the first bind.
        this.context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DocumentCategory document = documents.get(position);
        holder.tvDocHeading.setText(document.getDocumentType());
        // If the help text is null or empty, tvDocHelp is hidden. Any other text is shown. Both
        // branches set visibility because a recycled holder may carry the previous row's state.
        if (document.getHelpText() != null && !document.getHelpText().isEmpty()) {
            holder.tvDocHelp.setText(document.getHelpText());
            holder.tvDocHelp.setVisibility(View.VISIBLE);
        } else {
            holder.tvDocHelp.setVisibility(View.GONE);
        }

        // A new inner adapter and horizontal layout manager are made on every bind, replacing
        // whatever the recycled holder held.
        UserDocumentAdapter documentAdapter = new UserDocumentAdapter(document.getDocuments(), listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.rvDocs.setLayoutManager(layoutManager);
        holder.rvDocs.setAdapter(documentAdapter);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDocHeading)
        TextView tvDocHeading;

        @BindView(R.id.tvDocHelp)
        TextView tvDocHelp;

        @BindView(R.id.rvDocs)
        RecyclerView rvDocs;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
