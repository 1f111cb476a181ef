/*
 * Lists the per-feature results of one diagnosis group and turns each HistoryData status code into
 * a label and a colour. DiagnosisGroupAdapter creates one of these per row and refills it through
 * setItems whenever the row is rebound.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.diagnosis.models.events.HistoryData;

public class DiagnosisResultAdapter extends RecyclerView.Adapter<DiagnosisResultAdapter.ResultViewHolder> {

    /**
     * The adapter owns this list. setItems copies into it, so later changes to the caller's list
     * do not show here until setItems is called again.
     */
    ArrayList<HistoryData> items = new ArrayList<>();
    Context context;

    public DiagnosisResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is cleared before the new items are copied in, so the previous contents are fully
     * replaced. A null argument makes addAll throw NullPointerException after the list has already
     * been cleared.
     */
    public void setItems(ArrayList<HistoryData> items) {

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup vg, int position) {
        ResultViewHolder rvh = createResultViewHolder(vg, position);
        return rvh;
    }

    public ResultViewHolder createResultViewHolder(ViewGroup vg, int position) {
        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_diagnosis_result, vg, false);
        ResultViewHolder rvh = new ResultViewHolder(v);
        return rvh;
    }

    @Override
    public void onBindViewHolder(ResultViewHolder resultViewHolder, int position) {
        bindResultViewHolder(resultViewHolder, position);
    }

    public void bindResultViewHolder(ResultViewHolder rvh, int position) {
        HistoryData data = items.get(position);
        rvh.bind(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This holder is an inner class, not a static one, so bind can use the adapter's context to
     * look up colours.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView resultText;


        public ResultViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.tvFeatureName);
            resultText = (TextView) v.findViewById(R.id.tvFeatureResult);
        }

        public void bind(HistoryData data) {

            nameText.setText(data.getName());

            // Status 1 reads as working in green and 2 as faulty in red. -1 reads as not
            // available, and any other value, such as 0, reads as skipped, both in the general
            // text colour.
            if (data.getStatus() == 1) {
                resultText.setText("Seems to be working");
                resultText.setTextColor(ContextCompat.getColor(context, R.color.alrelioGreen));
            } else if (data.getStatus() == 2) {
                resultText.setText("Seems to be faulty");
                resultText.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else if (data.getStatus() == -1) {
                resultText.setText("Not Available");
                resultText.setTextColor(ContextCompat.getColor(context, R.color.general_text));
            } else {
                resultText.setText("Skipped");
                resultText.setTextColor(ContextCompat.getColor(context, R.color.general_text));
            }


        }
    }
}
