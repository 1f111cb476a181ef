/*
 * Shows a list of issues in a RecyclerView, inflating one item_issue row per issue and marking a
 * row selected when its issue text matches an entry of the selected-issues list, ignoring case.
 * The selected list is held by reference. A caller that passes its own list and edits it inside
 * the click listener gets the new state on the rebind that notifyItemChanged triggers right after.
 * Taps go to the ItemClickListener set through setListener, and do nothing while none is set.
 */
package alrelio.android.consumer.service.issues.addIssue;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class IssuesAdapter extends RecyclerView.Adapter<IssuesAdapter.IssueViewHolder> {

    private ArrayList<Issue> issues;
    private ArrayList<Issue> allIssues;
    private ArrayList<Issue> selectedIssues;
    private ItemClickListener listener;

    /**
     * Both issues and allIssues start as the same list instance. The caller's selectedIssues list
     * is stored as given, so later edits to it show on the next bind.
     */
    public IssuesAdapter(ArrayList<Issue> data, ArrayList<Issue> selectedIssues) {
        this.issues = data;
        this.allIssues = data;
        this.selectedIssues = selectedIssues;
    }

    @Override
    public IssuesAdapter.IssueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issue, parent, false);
        return new IssueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IssuesAdapter.IssueViewHolder holder, final int position) {

        // The issue is captured once so the click handler reports the issue this row was bound
        // with.
        final Issue issue = issues.get(position);
        holder.issueText.setText(issues.get(position).getIssue());
        // The text view is kept non-clickable so that taps reach the listener set on issueLayout
        // below.
        holder.issueText.setClickable(false);

        // Layout and text always get the same selected flag, so both views show the same state.
        if (isSelected(issue)) {
            holder.issueLayout.setSelected(true);
            holder.issueText.setSelected(true);
        } else {
            holder.issueLayout.setSelected(false);
            holder.issueText.setSelected(false);
        }

        holder.issueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null)
                    return;

                listener.onItemClick(holder.issueLayout, issue);

                // Rebinds this row so isSelected runs again after the listener has changed the
                // selection.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return issues.size();
    }

    public Issue getItem(int position) {
        return issues.get(position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Linear scan comparing issue text case-insensitively, so "Battery" and "battery" count as the
     * same issue. An empty selected list returns false.
     */
    public boolean isSelected(Issue issue) {

        boolean selected = false;

        Logger.d("Selected Issues : " + new Gson().toJson(selectedIssues));

        for (Issue selectedIssue : selectedIssues) {
            if (issue.getIssue().equalsIgnoreCase(selectedIssue.getIssue())) {
                selected = true;
                break;
            }
        }

        Logger.d("isSelected : " + selected);

        return selected;
    }

    /**
     * Replaces both the shown list and the selected list, then redraws every row.
     */
    public void updateIssues(ArrayList<Issue> issues, ArrayList<Issue> selectedIssues) {
        notifyDataSetChanged();
        this.issues = issues;
        this.selectedIssues = selectedIssues;
        notifyDataSetChanged();
    }

    public class IssueViewHolder extends RecyclerView.ViewHolder {

        LinearLayout issueLayout;
        TextView issueText;

        public IssueViewHolder(View itemView) {
            super(itemView);

            issueText = (TextView) itemView.findViewById(R.id.tvIssue);
            issueLayout = (LinearLayout) itemView.findViewById(R.id.llIssue);
        }
    }
}
