/*
 * Lists the document groups of a request, one row per DocumentResponse, with the group's type, its
 * remark while pending, an optional download link and a nested horizontal list of its files. The
 * listener set through setOnItemClickListener receives row taps and is also handed to each nested
 * UserDocumentUploadAdapter, so the activity gets taps from both levels. The list is held by
 * reference, and getDocuments returns that same list to the activity.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.service.claimFulfilment.document.models.DocumentResponse;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Adapter class for list of Pending and Submitted documents
 */
public class DocumentUploadAdapter extends RecyclerView.Adapter<DocumentUploadAdapter.ViewHolder> {

    /**
     * Taken from the parent when a holder is created; used for nested layout managers and cast to
     * BaseActivity for downloads.
     */
    Context context;
    ItemClickListener itemClickListener;

    ArrayList<DocumentResponse> documents = new ArrayList<>();

    public DocumentUploadAdapter(ArrayList<DocumentResponse> documents) {
        // Replaces the initial empty list with the caller's list.
        this.documents = documents;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_document_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Logger.json(new Gson().toJson(documents));

        final DocumentResponse response = documents.get(position);

        holder.tvDocHeading.setText(response.getDocument().getDocumentType());

        // The remark shows only for pending documents; otherwise the text is cleared, which also
        // resets recycled rows.
        if (response.getIsPendingDocument() == 1) {
            holder.tvDocHelp.setText(response.getRemark());
        } else {
            holder.tvDocHelp.setText("");
        }

        // A new nested adapter is built on each bind with the current listener, so a listener set
        // later reaches only rows bound after that.
        UserDocumentUploadAdapter uploadAdapter = new UserDocumentUploadAdapter(response.getConsumerServicerequestDocuments(), itemClickListener);
        // Horizontal scrolling is turned off for the nested file list.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        holder.rvDocs.setLayoutManager(manager);
        holder.rvDocs.setAdapter(uploadAdapter);

        // With a download URL only the link is shown and rvDocs and rlDoc keep their current
        // visibility; without one, the link is hidden and both are forced visible.
        if (!TextUtils.isEmpty(response.getDocument().getDownloadUrl())) {
            holder.tvDownload.setVisibility(View.VISIBLE);

        } else {
            holder.tvDownload.setVisibility(View.GONE);
            holder.rvDocs.setVisibility(View.VISIBLE);
            holder.rlDoc.setVisibility(View.VISIBLE);
        }


        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (response.getDocument() != null) {
                    String url = response.getDocument().getDownloadUrl();

                    if (!TextUtils.isEmpty(url)) {
                        // The cast requires the list to live inside a BaseActivity.
                        BaseActivity activity = (BaseActivity) context;

                        AppUtils.getInstance().showToast(activity, "Download starting...", -1, 0, false);
                        AppUtils.getInstance().downloadFile(url, activity);
                    }
                }
            }
        });

        holder.rlDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The item is looked up by its bound position when the tap happens.
                    itemClickListener.onItemClick(view, documents.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor.
        return documents.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDocHeading)
        TextView tvDocHeading;

        @BindView(R.id.tvDocHelp)
        TextView tvDocHelp;

        @BindView(R.id.tvDownload)
        TextView tvDownload;

        @BindView(R.id.rlDoc)
        RelativeLayout rlDoc;

        @BindView(R.id.rvDocs)
        RecyclerView rvDocs;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ArrayList<DocumentResponse> getDocuments() {
        return documents;
    }
}
