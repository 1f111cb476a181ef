/*
 * Shows a swipeable series of claim instruction pages taken from the product details in the
 * launching intent, then moves on to ClaimRaiseActivity. onCreate reads the extras and then calls
 * showProgress, which sets the toolbar and builds the pager. If there are no instruction pages,
 * setupPager skips straight to ClaimRaiseActivity. The Next button steps forward one page and
 * launches the same forward move from the last page. Each page is an InstructionFragment that gets
 * its ClaimIntroduction and the plan amount. The pushed flag picks the toolbar icon and the back
 * animation.
 */
package alrelio.android.consumer.service.claimFulfilment.claimIntroduction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.ClaimRaiseActivity;
import alrelio.android.consumer.service.models.claimFulfilment.ClaimIntroduction;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.dialog.DialogBuilder;
import alrelio.android.consumer.util.StringUtils;

public class ClaimIntroductionActivity extends BaseActivity
        implements ClaimIntroductionContract.ClaimIntroductionView {


    private ClaimPagerAdapter pagerAdapter;

    private ArrayList<ClaimIntroduction> claimIntroductions;
    private Bundle extras;
    private ProductDetails productDetails;
    /**
     * Keeps its starting value when the extras or the product details are missing, and is passed
     * to every page as the admin fee.
     */
    private int planAmount = 1000;
    /**
     * True when the launcher set isPushed: a back arrow and a slide to the right on exit;
     * otherwise a close icon and a slide down.
     */
    private boolean pushed = false;

    @BindView(R.id.vpClaimIntroduction) ViewPager vpClaimIntroduction;
    @BindView(R.id.btnNext) Button btnNext;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_introduction);
        // Kept as a field because setupPager and onClick forward this same bundle to
        // ClaimRaiseActivity and refuse to move on when it is null.
        extras = getIntent().getExtras();
        if (extras != null) {
            productDetails = extras.getParcelable("SelectedProductDetails");
            pushed = extras.getBoolean("isPushed", false);
            if(productDetails != null){
                planAmount = productDetails.getPlanAmount();
                claimIntroductions = productDetails.getClaimIntro();
                com.orhanobut.logger.Logger.d("ClaimIntroduction : "+new Gson().toJson(claimIntroductions));
            }
            com.orhanobut.logger.Logger.d("Product Details " + gson.toJson(productDetails));
        }
        // Must run after claimIntroductions is read above, because setupPager decides between
        // building the pager and forwarding at once based on that list.
        showProgress();

    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from ClaimRaiseActivity reports the screen view
        // again.
        CleverTapTracker.getInstance(this).pushScreenViewed("Claim Introduction", "");
    }

    public void bindPresenter(ClaimIntroductionContract.ClaimIntroductionPresenter presenter) {

    }

    @Override public void showProgress() {
        if(pushed){
            setupToolbar("Instructions", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
        } else {
            setupToolbar("Instructions", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
        }
        setupPager();
    }

    @Override public void hideProgress() {
        DialogBuilder.with(context).setProgressMessage("Processing").setCancelable(false).build();
    }

    @Override public void showEmpty() {
        DialogBuilder.with(context).dismiss();
    }

    @Override public void showMessage(String message, boolean isTooast) {
        showToast(context, message, -1, Toast.LENGTH_SHORT, isTooast);
    }

    @Override public void setPresenter(Object presenter) {
        bindPresenter((ClaimIntroductionContract.ClaimIntroductionPresenter) presenter);
    }

    public void setupPager() {
        // A null or empty list builds no pager and goes straight to the claim form.
        if (claimIntroductions != null && claimIntroductions.size() > 0) {

            pagerAdapter = new ClaimPagerAdapter(claimIntroductions, getSupportFragmentManager(), planAmount);
            vpClaimIntroduction.setAdapter(pagerAdapter);
            setupIndicator(claimIntroductions.size());
            // onPageScrolled passes the page at the left edge, so while dragging from page 0
            // toward page 1 the indicator stays on 0 until page 1 fully takes that place.
            vpClaimIntroduction.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    updateIndicator(position);
                }

                @Override public void onPageScrollStateChanged(int position) {

                }

                @Override public void onPageSelected(int state) {

                }
            });
        } else {
            if (extras != null) {
                Intent claimRaiseIntent = new Intent(context, ClaimRaiseActivity.class);
                // Writes into the same extras bundle, so ClaimRaiseActivity reads pushed as true
                // and uses the back-arrow style.
                extras.putBoolean("isPushed", true);
                claimRaiseIntent.putExtras(extras);
                startActivity(claimRaiseIntent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
            } else {
                showMessage("Something went wrong", true);
                com.orhanobut.logger.Logger.e("data not available to proceed");
            }
        }
    }

    @OnClick(R.id.btnNext)
    public void onClick(View view) {
        com.orhanobut.logger.Logger.d("Position - " + vpClaimIntroduction.getCurrentItem());
        // With no list loaded, the button does nothing.
        if (claimIntroductions != null) {
            // With 3 pages, items 0 and 1 advance one page; on item 2 (size - 1) it forwards to
            // ClaimRaiseActivity.
            if (vpClaimIntroduction.getCurrentItem() < claimIntroductions.size() - 1)
                vpClaimIntroduction.setCurrentItem(vpClaimIntroduction.getCurrentItem() + 1);
            else {
                if (extras != null) {
                    Intent claimRaiseIntent = new Intent(context, ClaimRaiseActivity.class);
                    extras.putBoolean("isPushed", true);
                    claimRaiseIntent.putExtras(extras);
                    startActivity(claimRaiseIntent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
                } else {
                    com.orhanobut.logger.Logger.e("data not available to proceed");
                }
            }
        }
    }

    /**
     * Gives the pager one InstructionFragment per ClaimIntroduction, all sharing the same
     * adminFees value taken from the activity's plan amount.
     */
    public class ClaimPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<ClaimIntroduction> introductions;
        private int adminFees = 0;

        public ClaimPagerAdapter(ArrayList<ClaimIntroduction> introductions, FragmentManager fm, int value) {
            super(fm);
            this.introductions = introductions;
            this.adminFees = value;
        }

        // this is called when notifyDataSetChanged() is called
        @Override public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override public Object instantiateItem(final ViewGroup container, final int position) {
            final Object obj = super.instantiateItem(container, position);
            return obj;
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager has no fragment for that
         * position yet; existing pages are reused and not rebuilt.
         */
        @Override public Fragment getItem(int position) {
            InstructionFragment fragment = new InstructionFragment();
            return InstructionFragment.newInstance(introductions.get(position), adminFees);
        }

        @Override public int getCount() {
            return introductions.size();
        }

    }


    /**
     * Static with a public no-argument constructor, so the system can recreate it; all data comes
     * from the arguments bundle, which survives recreation.
     */
    public static class InstructionFragment extends Fragment {
        public InstructionFragment() {

        }

        public static InstructionFragment newInstance(ClaimIntroduction introduction, int adminFees) {
            InstructionFragment fragment = new InstructionFragment();
            Bundle args = new Bundle();
            args.putParcelable("claimIntroductions", introduction);
            args.putInt("adminFees", adminFees);
            fragment.setArguments(args);
            return fragment;
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_claim_introduction, container, false);

            return view;
        }

        @Override public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ImageView ivTitle = (ImageView) view.findViewById(R.id.ivTitle);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            Bundle args = getArguments();
            ClaimIntroduction introduction = args.getParcelable("claimIntroductions");
            int adminFees = args.getInt("adminFees");
            // A null or empty text clears the title, but the image below is still loaded.
            String instruction = introduction.getText();
            if (TextUtils.isEmpty(instruction)) {
                tvTitle.setText("");
            } else {
                // Every occurrence is replaced, e.g. "Fee is @ADMIN_FEE" with adminFees 1000
                // becomes "Fee is 1000".
                if (instruction.contains("@ADMIN_FEE")) {
                    instruction = instruction.replace("@ADMIN_FEE", "" + adminFees);
                }
                com.orhanobut.logger.Logger.d("Instruction : " + instruction);
                tvTitle.setText(StringUtils.fromHtml(instruction));
            }

            com.orhanobut.logger.Logger.d("Instruction Image : " + introduction.getImage());
            // Picasso loads the image off the main thread and shows the loading placeholder until
            // it arrives.
            Picasso.with(view.getContext()).load(introduction.getImage()).placeholder(R.drawable.loading_animation)
                    .into(ivTitle);

        }
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super.onBackPressed has started closing, so it applies to
        // this activity's exit.
        super.onBackPressed();
        if(pushed) {
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        }
    }
}
