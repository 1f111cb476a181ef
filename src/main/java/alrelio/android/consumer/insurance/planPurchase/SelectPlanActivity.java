/*
 * Full-screen host for SelectPlanFragment. createIntent packs the plan group, a source label and a
 * push flag into the intent, and onCreate reads them back, installs the fragment and shows either
 * a back arrow or a close cross. Both icons lead to onBackPressed.
 */
package alrelio.android.consumer.insurance.planPurchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.insurance.models.PlanGroup;

public class SelectPlanActivity extends BaseActivity2{
    @BindView(R.id.ivCross)
    ImageView ivCross;

    /**
     * shouldPop is stored under the key "isPushed". The three keys here must match the ones
     * onCreate reads.
     */
    public static Intent createIntent(Context context, PlanGroup planGroup, String source, boolean shouldPop) {
        Intent intent = new Intent(context, SelectPlanActivity.class);
        intent.putExtra("planGroup", planGroup);
        intent.putExtra("isPushed", shouldPop);
        intent.putExtra("Source", source);
       return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_plan);
        // The inherited toolbar is hidden, and ivCross serves as the only navigation control.
        toolbar.setVisibility(View.GONE);
        Intent intent = getIntent();
        // isPushed belongs to BaseActivity2. A missing extra reads as false, which selects the
        // close cross.
        isPushed = intent.getBooleanExtra("isPushed", false);
        String source = intent.getStringExtra("Source");
        PlanGroup planGroup = intent.getParcelableExtra("planGroup");
        // The plan group and source are passed through unchanged. planGroup is null if the extra
        // was absent.
        replaceFragment(SelectPlanFragment.newInstance(planGroup, source));
        if(isPushed)
        {
            ivCross.setImageResource(R.drawable.ic_back);
            ivCross.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_back));

        }else {
            ivCross.setImageResource(R.drawable.ic_clear_black_24dp);
            ivCross.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_cross));
        }
    }

    /**
     * Names the container frame from activity_select_plan for the base class.
     */
    @Override
    protected int getContainerId() {
        return R.id.flContainer;
    }

    /**
     * Both icon variants do the same thing; only the drawable and its tint differ.
     */
    @OnClick(R.id.ivCross)
    public void exit() {
        onBackPressed();
    }
}
