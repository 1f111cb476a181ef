/*
 * Hosts the serial or IMEI entry fragment and chooses how to build it from the launching intent.
 * Callers build that intent with createIntent, passing a product, or with createServiceIntent,
 * passing raw ids plus a service category and a listener code. onCreate first copies the extras
 * into the fields through loadIntentExtras, then loads one of three fragment variants into the
 * container that getContainerId also reports.
 */
package alrelio.android.consumer.addDevice.gsx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.util.FragmentNavigator;

public class SerialIMEIActivity extends BaseActivity2 {
    String screenTag;
    /**
     * Read with a default of 4 when absent, and forwarded only to the category variant of the
     * fragment.
     */
    int listener;

    ConsumerProduct consumerProduct;
    /**
     * -1 marks an id that was not supplied, and it is also the default used when reading the
     * extras.
     */
    int subCategoryId = -1;
    int productId = -1;
    int brandId = -1;

    /**
     * In the no-product path this value is overwritten by getStringExtra, which yields null if the
     * extra was never set.
     */
    private String serviceCategory = "";

    public static Intent createIntent(Context context, String screenTag, ConsumerProduct cp) {
        Intent intent = new Intent(context, SerialIMEIActivity.class);
        intent.putExtra("screenTag", screenTag);
        intent.putExtra("ConsumerProduct", cp);
        return intent;
    }

    public static Intent createServiceIntent(Context context, String screenTag, int productsubcategory, int product, int productbrand, String serviceCategory,int lis) {
        Intent intent = new Intent(context, SerialIMEIActivity.class);
        intent.putExtra("screenTag", screenTag);
        intent.putExtra("subCategoryID", productsubcategory);
        intent.putExtra("productID", product);
        intent.putExtra("BrandID", productbrand);
        intent.putExtra("ServiceCategory", serviceCategory);
        intent.putExtra("listener", lis);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_no);

        headerView.setVisibility(View.GONE);

        // This must run before the branch below, which reads the fields it fills.
        loadIntentExtras();

        // A product takes precedence over the other branches. Without one, a createServiceIntent
        // launch tagged BookAService takes the category variant, while a null or other tag takes
        // the ids-only variant. The null check keeps equals from throwing.
        if (consumerProduct != null)
            FragmentNavigator.loadFragment(getSupportFragmentManager(), R.id.rlContainer, SerialIMEIFragment.newInstanceWithProduct(screenTag, consumerProduct), false);
        else if(screenTag!=null && (screenTag.equals("SelectDeviceActivity") || screenTag.equals("BookAService")))
            FragmentNavigator.loadFragment(getSupportFragmentManager(), R.id.rlContainer, SerialIMEIFragment.newInstanceWithCategory(screenTag, subCategoryId, productId, brandId,serviceCategory,listener), false);
        else
            FragmentNavigator.loadFragment(getSupportFragmentManager(), R.id.rlContainer, SerialIMEIFragment.newInstanceWithIds(screenTag, subCategoryId, productId, brandId), false);
    }

    void loadIntentExtras() {
        screenTag = getIntent().getStringExtra("screenTag");
        listener = getIntent().getIntExtra("listener",4);
        consumerProduct = getIntent().getParcelableExtra("ConsumerProduct");
        if (consumerProduct != null) {
            productId = (int) consumerProduct.getProductID();
            subCategoryId = consumerProduct.getProductSubCategoryID();
            brandId = consumerProduct.getBrandID();
        } else {
            productId = getIntent().getIntExtra("productID", -1);
            subCategoryId = getIntent().getIntExtra("subCategoryID", -1);
            brandId = getIntent().getIntExtra("BrandID", -1);
            serviceCategory = getIntent().getStringExtra("ServiceCategory");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the exit slide after the default back handling.
        overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
    }

    @Override
    protected int getContainerId() {
        return R.id.rlContainer;
    }
}
