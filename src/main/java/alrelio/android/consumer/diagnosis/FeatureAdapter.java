/*
 * Shows a list of diagnosis features as rows, each with a name and a checkbox, and reports row
 * taps to a listener. The int mode given at construction decides two things: the checkbox is
 * hidden for 1, and taps are reported only for 2. Any other value shows the checkbox but ignores
 * taps. setFeatures must be called to fill the list, and setOnFeatureClickListener must be called
 * before taps can reach a caller.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

    Context context;
    /**
     * The adapter owns this list. setFeatures copies entries into it, so later edits to the
     * caller's list are not seen until setFeatures runs again.
     */
    ArrayList<DiagnosisFeature> features = new ArrayList<>();
    OnFeatureClickListener listener;
    int mode;

    public FeatureAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;

    }


    public void setFeatures(ArrayList<DiagnosisFeature> features) {
        this.features.clear();
        this.features.addAll(features);
        notifyDataSetChanged();
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnosis_category, parent, false);
        return new FeatureViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        holder.bind(features.get(position));
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    public void setOnFeatureClickListener(OnFeatureClickListener listener) {
        this.listener = listener;
    }

    public interface OnFeatureClickListener {
        void onItemClick(CheckBox checkBox, int position);
    }

    public class FeatureViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView nameText;
        CheckBox checkBox;
        RelativeLayout container;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tvFeatureName);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbFeatureSelect);
            // Taps on the box itself are turned off. Selection goes only through the row's click
            // listener, which hands the box to the caller to change.
            checkBox.setClickable(false);
            container=(RelativeLayout)itemView.findViewById(R.id.rlDiagnosisFeature);

            if (mode == 1) {
                checkBox.setVisibility(View.GONE);
            }
        }

        public void bind(DiagnosisFeature feature) {
            Logger.i(feature.getName());

            // A configured display name takes precedence over the raw feature name.
            if(feature.getConfigEvent()!=null){
                nameText.setText(feature.getConfigEvent().getDisplayName());
            }
            else {

                nameText.setText(feature.getName());
            }

          container.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  if(mode==2)
                  {
                      if (listener != null) {
                          // The layout position is read at tap time, so it matches the row's
                          // current place even if the list changed after bind.
                          listener.onItemClick(checkBox, getLayoutPosition());
                      }
                  }

              }
          });
        }
    }
}
