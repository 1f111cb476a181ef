/*
 * Shows diagnosis groups as a list, with each row holding a group name above a nested list of that
 * group's results. Each row holder owns its own DiagnosisResultAdapter and a vertical
 * LinearLayoutManager whose scrolling is switched off, so drags scroll the outer list.
 */
package alrelio.android.consumer.diagnosis;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.diagnosis.models.DiagnosisGroup;

public class DiagnosisGroupAdapter extends RecyclerView.Adapter<DiagnosisGroupAdapter.GroupViewHolder> {

    /**
     * The list is kept by reference and not copied. Changes the caller makes to it show only after
     * a notify call on this adapter.
     */
    ArrayList<DiagnosisGroup> groups;

    public DiagnosisGroupAdapter(ArrayList<DiagnosisGroup> groups) {

        this.groups = groups;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GroupViewHolder gvh = createGroupViewHolder(viewGroup, i);
        return gvh;
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup vg, int position) {
        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_diagnosis_group_result, vg, false);
        GroupViewHolder gvh = new GroupViewHolder(v);
        return gvh;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder groupViewHolder, int position) {
        bindGroupViewHolder(groupViewHolder, position);
    }

    /**
     * A recycled holder keeps its inner adapter. setItems replaces that adapter's contents with
     * the new group's results, so a reused row never shows the previous group's data.
     */
    public void bindGroupViewHolder(GroupViewHolder gvh, int position) {

        DiagnosisGroup group = groups.get(position);
        gvh.groupName.setText(group.getGroupName());
        gvh.resultsAdapter.setItems(group.getHistoryData());
        gvh.resultsList.setAdapter(gvh.resultsAdapter);
        gvh.resultsList.setLayoutManager(gvh.resultsLayoutManager);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView groupName;
        RecyclerView resultsList;
        RecyclerView.LayoutManager resultsLayoutManager;
        DiagnosisResultAdapter resultsAdapter;

        public GroupViewHolder(View v) {
            super(v);
            groupName = (TextView) v.findViewById(R.id.tvGroupName);
            resultsList = (RecyclerView) v.findViewById(R.id.rvDiagnosisResults);
            resultsAdapter = new DiagnosisResultAdapter(v.getContext());
            // The anonymous subclass exists only to return false from canScrollVertically. The
            // inner list therefore never takes vertical scrolls and leaves them to the outer one.
            resultsLayoutManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }

    }

}
