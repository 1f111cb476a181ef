/*
 * Shows a plan's activation steps before the purchase-date screen. createIntent packs the plan
 * list and a screen tag as extras, and onCreate reads them back. It then fills the header, the
 * step list and an optional footer from the first plan's activation info. The next button passes
 * the same plan list and tag, unchanged, to DevicePurchaseDateActivity. The activity also
 * subscribes to "finishActivity" on the app event bus, so a later screen can close it when the
 * flow ends.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import rx.functions.Action1;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.insurance.models.ActivationInfo;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.EventBus;

public class ActivationIntroActivity extends BaseActivity {

    @BindView(R.id.rvActivationSteps) RecyclerView rvActivationSteps;
    @BindView(R.id.tvHeader) TextView tvHeader;
    @BindView(R.id.tvFooter) TextView tvFooter;

    /**
     * Screen name sent to the analytics tracker each time the activity resumes.
     */
    private String screenName = "811 Account Activation Steps";

    ArrayList<PlanDetail> planDetails;
    /**
     * Selects the flow variant and is only passed on to the next screen; it stays 0 when the extra
     * is missing.
     */
    int screenTag = 0;


    /**
     * The extra keys "PlanDetails" and "screenTag" must match the keys that loadIntentExtras reads
     * back.
     */
    public static Intent createIntent(Context context, ArrayList<PlanDetail> planDetails, int screenTag) {
        Intent intent = new Intent(context, ActivationIntroActivity.class);
        intent.putExtra("PlanDetails", planDetails);
        intent.putExtra("screenTag", screenTag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_intro);
        setupToolbar("Activate Plan", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);

        // Extras must be read first, because bindActivationSteps works from planDetails.
        loadIntentExtras();
        bindActivationSteps();

        // Any value posted under this key closes the activity; the payload itself is never read.
        EventBus.subscribe("finishActivity", this, new Action1<Object>() {
            @Override public void call(Object shouldFinish) {
                finish();
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(this).pushScreenViewed(screenName, "");
    }

    void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "PlanDetails" extra leaves planDetails null, and bindActivationSteps then
            // skips all binding.
            planDetails = intent.getParcelableArrayListExtra("PlanDetails");
            screenTag = intent.getIntExtra("screenTag", 0);
        }
    }

    /**
     * Moves to Purchase screen with proper data
     */
    @OnClick public void goToDevicePurchaseDate() {
        startActivity(DevicePurchaseDateActivity.createIntent(this, planDetails, screenTag));
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
    }

    /**
     * Reads activation steps from plan config and populates the recyclerview with those.
     */
    void bindActivationSteps() {
        // Only the first plan drives the content. With a null or empty list, or a plan without
        // activation info, no adapter is set and the header is never written.
        if (planDetails != null && planDetails.size() > 0) {
            PlanDetail planDetail = planDetails.get(0);
            if (planDetail.getPlanConfig() != null && planDetail.getPlanConfig().getActivationInfo() != null) {
                ActivationInfo activationInfo = planDetail.getPlanConfig().getActivationInfo();
                // The layout manager is set together with the adapter, so the RecyclerView gets
                // both or neither.
                rvActivationSteps.setLayoutManager(new LinearLayoutManager(context));
                ActivationIntroAdapter activationIntroAdapter = new ActivationIntroAdapter(activationInfo.getActivationSteps());
                rvActivationSteps.setAdapter(activationIntroAdapter);

                tvHeader.setText(activationInfo.getTitle());
                // The footer is made visible only when text exists; otherwise the visibility set
                // in the layout is left as it is.
                if (activationInfo.getFooter() != null) {
                    tvFooter.setVisibility(View.VISIBLE);
                    tvFooter.setText(activationInfo.getFooter());
                }
            }
        }
    }
}
