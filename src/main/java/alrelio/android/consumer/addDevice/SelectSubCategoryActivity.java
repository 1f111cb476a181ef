/*
 * Lists product subcategories so the user can pick one and continue to the brand step of
 * SelectModelActivity. onCreate only creates the presenter. showProgress reads the intent extras,
 * adds the search watcher and asks the presenter to load subcategories. setSubCategories keeps the
 * full list that searches filter. showFilteredSubCategories displays each result, narrowed outside
 * store mode to those that support the requested service category.
 */
package alrelio.android.consumer.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.ProductSubCategory;
import alrelio.android.consumer.util.CleverTapTracker;

public class SelectSubCategoryActivity extends BaseActivity implements SubCategoryContract.SubCategoryView{
    @BindView(R.id.rvSubCategories) RecyclerView rvSubCategories;
    @BindView(R.id.etSearchView) EditText etSearchView;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.llLoading) LinearLayout llLoading;
    @BindView(R.id.rlSearchArea) RelativeLayout rlSearchArea;

    SubCategoryContract.SubCategoryPresenter presenter;

    /**
     * Used here only to forward it to SelectModelActivity as the listener extra.
     */
    private int listenerType = 4;
    /**
     * Null when the starting intent has no ServiceCategory extra; TextUtils.isEmpty treats null
     * and empty alike, so either one skips the service filter.
     */
    public String serviceCategory = "";
    String screenTag;

    private boolean isPushed = false;
    private ArrayList<ProductSubCategory> subCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sub_category);

        new SubCategoryPresenterImpl(ServiceLocator.createRepository(context),
                this,
                ServiceLocator.provideSettings());
    }

    @Override
    public void setSubCategories(ArrayList<ProductSubCategory> subCategories){
        this.subCategories = subCategories;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CleverTapTracker.getInstance(this).pushScreenViewed("Select Subcategory", "");
    }

    @Override
    public void showFilteredSubCategories(ArrayList<ProductSubCategory> subCategories){
        rlSearchArea.setVisibility(View.VISIBLE);
        SubCategoryAdapter adapter;
        final ArrayList<ProductSubCategory> filters = new ArrayList<>();

        adapter = new SubCategoryAdapter(context, subCategories);

        // The click handler uses the same condition, so a clicked position indexes the same list
        // the adapter shows.
        if(!StoreFlags.storeMode && !TextUtils.isEmpty(serviceCategory)) {
            for(int i=0; i<subCategories.size(); i++){
                if(subCategories.get(i).getSupportedModes().contains(serviceCategory))
                    filters.add(subCategories.get(i));
            }
            adapter = new SubCategoryAdapter(context, filters);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);

        rvSubCategories.setLayoutManager(linearLayoutManager);
        rvSubCategories.setAdapter(adapter);
        rvSubCategories.setItemAnimator(new DefaultItemAnimator());
        Logger.d((Object) ("FROM SCREEN : "+screenTag));


        adapter.setOnItemClickListener(new SubCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String,Object> hm = new HashMap<>();

                // No Brand extra is passed, so SelectModelActivity opens in its brand step.
                Intent intent = new Intent(SelectSubCategoryActivity.this.context, SelectModelActivity.class);

                if(!TextUtils.isEmpty(serviceCategory) && !StoreFlags.storeMode) {
                    intent.putExtra("SUBCATEGORY", (Parcelable) filters.get(pos));
                    hm.put("Subcategory",filters.get(pos).getProductSubCategory());
                }
                else {
                    intent.putExtra("SUBCATEGORY", (Parcelable) subCategories.get(pos));
                    hm.put("Subcategory",subCategories.get(pos).getProductSubCategory());
                }
                intent.putExtra("screenTag", screenTag);
                intent.putExtra("listener", listenerType);
                intent.putExtra("ServiceCategory", serviceCategory);
                intent.putExtra("isPushed", true);

                SelectSubCategoryActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.stay);

                hm.put("Rank",pos);
                CleverTapTracker.getInstance(SelectSubCategoryActivity.this)
                        .pushEvent("Select Subcategory", hm, false);
            }
        });
    }

    @Override
    public void setPresenter(SubCategoryContract.SubCategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // Extras are read here rather than in onCreate, so screenTag, listenerType and
        // serviceCategory hold their defaults until this runs.
        readIntentExtras();
        setupSearch();

        toolbar.setVisibility(View.GONE);

        if(isPushed)
            ivBack.setImageResource(R.drawable.ic_back);
        else
            ivBack.setImageResource(R.drawable.ic_clear_black_24dp);

        // Partner store or store mode use fetchSubCategories; otherwise loadSubCategories is used.
        // Either way the search area stays hidden until showFilteredSubCategories makes it
        // visible.
        if (StoreFlags.partnerStore || StoreFlags.storeMode) {
            rlSearchArea.setVisibility(View.GONE);
            presenter.fetchSubCategories();
        } else {
            rlSearchArea.setVisibility(View.GONE);
            presenter.loadSubCategories();
        }
    }

    @Override
    public void hideProgress() {
        // Hides the list and shows the loader; showEmpty reverses both.
        rvSubCategories.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        rvSubCategories.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(context, message, -1, 0, error);
    }

    /**
     * Absent extras leave screenTag and serviceCategory null, isPushed false and the listener type
     * at 4.
     */
    private void readIntentExtras(){
        Intent intent=getIntent();
        screenTag = intent.getStringExtra("screenTag");
        isPushed = intent.getBooleanExtra("isPushed",false);
        listenerType = intent.getIntExtra("listener",4);
        serviceCategory = intent.getStringExtra("ServiceCategory");
    }

    void setupSearch() {
        etSearchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Always filters the full list last stored by setSubCategories.
                presenter.filterSubCategories(etSearchView.getText().toString(), subCategories);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.ivBack) void onBackPress() {
        hideKeyboard();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pushed screens slide out to the right; all others slide down.
        if(isPushed)
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        else
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
    }

    @Override
    protected void onDestroy() {
        // Skipped when setPresenter was never called.
        if (presenter != null) {
            presenter.execute2();
        }
        super.onDestroy();
    }
}
