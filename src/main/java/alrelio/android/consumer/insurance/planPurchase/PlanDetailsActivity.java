/*
 * Hosts the plan details screen. A static intent builder packs a plan group, the chosen plan, a
 * screen tag and a push flag as extras, and onCreate unpacks them into a PlanDetailsFragment shown
 * in flContainer. It hides the inherited toolbar, titles its own toolbar with the group's first
 * plan header, and picks a back arrow or a close icon from the push flag; a tap on the icon simply
 * runs the back press.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.insurance.models.PlanGroup;

public class PlanDetailsActivity extends BaseActivity2 {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * The extra keys here must match those read in onCreate; planGroup and planDetail are stored
     * as parcelables.
     */
    public static Intent createIntent(Context context, PlanGroup product, PlanDetail planDetail, String screenTag, boolean isPushed) {
        Intent intent = new Intent(context, PlanDetailsActivity.class);
        intent.putExtra("planGroup", product);
        intent.putExtra("PlanDetails", planDetail);
        intent.putExtra("screenTag", screenTag);
        intent.putExtra("isPushed", isPushed);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details);

        baseToolbar.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Writes the inherited isPushed field; a missing extra counts as false.
        isPushed = intent.getBooleanExtra("isPushed", false);
        showFragment(PlanDetailsFragment.newInstance((PlanGroup) intent.getParcelableExtra("planGroup"), (PlanDetail) intent.getParcelableExtra("PlanDetails"), intent.getStringExtra("screenTag")));
        // The title comes from the group's first plan, not from the PlanDetails extra, so the
        // group must be present with at least one plan.
        PlanDetail planDetail = ((PlanGroup) intent.getParcelableExtra("planGroup")).getPlanObject().get(0);
        tvTitleToolbar.setText(planDetail.getPlanHeader());

        if (isPushed) {
            ivBack.setImageResource(R.drawable.ic_back);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_back));
        } else {
            ivBack.setImageResource(R.drawable.ic_clear_black_24dp);
            ivBack.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_cross));
        }
    }

    @Override
    protected int getContainerId() {
        return R.id.flContainer;
    }

    @OnClick(R.id.ivBack)
    public void dismissView(){
        onBackPressed();
    }
}
