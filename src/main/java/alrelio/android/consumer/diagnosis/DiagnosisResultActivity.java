/*
 * Shows diagnosis results as a list of groups in a RecyclerView. onCreate reads the launching
 * intent's extras. When the screenTag extra equals "FullDiagnosisAdapter" (case ignored), the
 * parcelable list under "selected_diagnosis_array" is used as ready-made groups. Otherwise the
 * same key holds raw features, and buildGroups sorts each feature's extracted event data under its
 * configured group name. The resulting list goes once to a DiagnosisGroupAdapter with a vertical
 * LinearLayoutManager, and leaving the screen with back plays a slide-down exit animation.
 */
package alrelio.android.consumer.diagnosis;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.diagnosis.models.DiagnoseResultTesting;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.diagnosis.models.DiagnosisGroup;
import alrelio.android.consumer.diagnosis.models.events.ConfigEvent;
import alrelio.android.consumer.diagnosis.models.events.EventInfo;
import alrelio.android.consumer.diagnosis.models.events.HistoryData;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DiagnosisManager;

public class DiagnosisResultActivity extends BaseActivity {
    @BindView(R.id.rvDiagnosisGroupResult)
    RecyclerView rvDiagnosisGroupResult;
    int flow;
    ArrayList<DiagnosisFeature> features = new ArrayList<>();
    ArrayList<DiagnoseResultTesting> testingResults = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    DiagnosisGroupAdapter groupAdapter;
    ArrayList<DiagnosisGroup> groups = new ArrayList<>();
    String screenTag = "";
    /**
     * Maps each configured group name to the history entries built for it. buildGroups fills it,
     * and because it is a field it keeps entries from any earlier call.
     */
    HashMap<String, ArrayList<HistoryData>> groupedHistory = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_result_new);

        flow = 0;

        // With no extras, groups stays the empty list from its initializer, so the screen shows no
        // rows.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            screenTag = extras.getString("screenTag");
            flow = extras.getInt("FLOW", 0);
            // A null screenTag takes the else branch, so a missing tag is treated like raw
            // features.
            if (screenTag != null && screenTag.equalsIgnoreCase("FullDiagnosisAdapter")) {
                Logger.i("came from DiagnosisHistoryAdapter");
                groups = extras.getParcelableArrayList("selected_diagnosis_array");
                if (groups != null) {
                    Logger.i("groupArray size " + groups.size());
                }
            } else {
                Logger.i("from results");
                features = extras.getParcelableArrayList("selected_diagnosis_array");
                groups = buildGroups(features);
            }
        }

        setupToolbar("Diagnosis Result", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
        // The adapter gets the list built above and nothing here replaces it, so the rows stay
        // fixed for the life of this activity instance.
        groupAdapter = new DiagnosisGroupAdapter(groups);
        rvDiagnosisGroupResult.setAdapter(groupAdapter);

        layoutManager = new LinearLayoutManager(this);
        rvDiagnosisGroupResult.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view to the tracker on each resume, including returns from other
        // screens.
        CleverTapTracker.getInstance(DiagnosisResultActivity.this).pushScreenViewed("Diagnosis Result", "");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Comes right after super, which finishes the activity, so the slide-down exit animation
        // replaces the default transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
    }

    /**
     * For each feature, extracts its event info through DiagnosisManager into a fresh HistoryData,
     * names it and appends it to groupedHistory under its config's group name, then makes one
     * DiagnosisGroup per map entry. Example: features A and B with group "Battery" and C with
     * group "Audio" give two groups, Battery holding A then B and Audio holding C. Group order
     * follows HashMap iteration, not input order. A null list yields only what groupedHistory
     * already holds.
     */
    private ArrayList<DiagnosisGroup> buildGroups(ArrayList<DiagnosisFeature> features) {
        ArrayList<DiagnosisGroup> groups = new ArrayList<>();
        HistoryData historyData;
        if (features != null) {
            for (int i = 0; i < features.size(); i++) {
                historyData = new HistoryData();
                ConfigEvent eventConfig = features.get(i).getConfigEvent();
                ArrayList<EventInfo> eventInfo = new ArrayList<>();
                // Only features named exactly "NetworkInfo" (case-sensitive) use the network
                // extractor, and all others use the general one. Both also receive the HistoryData
                // being built.
                if (features.get(i).getName().equals("NetworkInfo")) {
                    eventInfo = DiagnosisManager.getInstance().extractNetworkEventInfo
                            (
                                    features.get(i).getEvent(),
                                    eventConfig,
                                    historyData
                            );
                } else {
                    eventInfo = DiagnosisManager.getInstance().extractEventInfo
                            (
                                    features.get(i).getEvent(),
                                    eventConfig,
                                    historyData
                            );
                }

                historyData.setEventData(eventInfo);

                // The config's display name wins, and the feature's own name is the fallback when
                // the feature has no config.
                if (eventConfig != null) {
                    historyData.setName(eventConfig.getDisplayName());
                } else {
                    historyData.setName(features.get(i).getName());
                }

                // A feature without a config has no group name, so its HistoryData is built but
                // placed in no group and never shown.
                if (eventConfig != null) {
                    if (groupedHistory.containsKey(eventConfig.getGroupName())) {
                        groupedHistory.get(eventConfig.getGroupName()).add(historyData);
                    } else {
                        ArrayList<HistoryData> tempHistoryData = new ArrayList<>();
                        tempHistoryData.add(historyData);
                        groupedHistory.put(eventConfig.getGroupName(), tempHistoryData);
                    }
                }

            }
        }
        if (groupedHistory != null) {
            for (Map.Entry<String, ArrayList<HistoryData>> entry : groupedHistory.entrySet()) {
                // Each map entry becomes one group carrying the entry's key and its whole list of
                // HistoryData.
                DiagnosisGroup group = new DiagnosisGroup(0, entry.getKey());
                group.setHistoryData(entry.getValue());
                groups.add(group);
            }
        }

        return groups;
    }
}
