/*
 * Hosts the invoice upload screen. On creation it shows activity_upload_invoice and loads an
 * UploadInvoiceFragment, built from the launching intent's extras, into the
 * container_upload_invoice view. Activity results with request code 1001 are passed on to
 * whichever fragment currently sits in that container.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity2;
import alrelio.android.consumer.util.FragmentNavigator;

public class UploadInvoiceActivity extends BaseActivity2 {

  private FragmentManager fragmentManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upload_invoice);

    fragmentManager = getSupportFragmentManager();

    // Falls back to false when the launching intent has no isPushed extra.
    isPushed = getIntent().getBooleanExtra("isPushed", false);
    FragmentNavigator.loadFragment(fragmentManager, getContainerId(), UploadInvoiceFragment.newInstance(getIntent()
        .getExtras()), true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1001) {
      // Any other request code is handled only by the super call. This line expects a fragment to
      // still be in the container.
      fragmentManager.findFragmentById(getContainerId()).onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected int getContainerId() {
    return R.id.container_upload_invoice;
  }
}
