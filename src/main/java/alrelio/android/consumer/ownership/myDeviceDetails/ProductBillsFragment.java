/*
 * Lists a consumer product's bill images in a two-column grid and lets the user add a new bill by
 * picking an image. The product comes from the fragment arguments or from the hosting screen.
 * Documents are fetched again on every resume, and showDocuments rebuilds the adapter each time.
 * Adding a bill goes through pickImage, the image utility screen, onActivityResult and the
 * presenter's upload. onImageUploaded then turns an uploaded path into a new document saved
 * through the presenter. Tapping an existing bill opens it full screen with a shared-element
 * transition.
 */
package alrelio.android.consumer.ownership.myDeviceDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.ownership.models.ConsumerProductDoc;
import alrelio.android.consumer.util.ImageUtility.ImageUtilityActivity;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class ProductBillsFragment extends BaseFragment implements ProductDocumentsContract.ProductDocumentsView, DataView.UploadListener {
    @BindView(R.id.btnAddBill)
    TextView btnAddBill;
    @BindView(R.id.rvBills)
    RecyclerView rvBills;
    @BindView(R.id.tvEmptyState)
    TextView tvEmptyState;
    @BindView(R.id.tvBillInfo)
    TextView tvBillInfo;

    ProductBillsAdapter adapter;
    ConsumerProduct product;
    ProductDocumentsContract.ProductDocumentsPresenter presenter;


    public static ProductBillsFragment newInstance() {
        return new ProductBillsFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_bills, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The new presenter is not kept from this expression; the fragment holds it only through
        // setPresenter, which must have run before onResume calls fetchDocuments.
        new ProductDocumentsPresenterImpl(ServiceLocator.createRepository(this.context), this, ServiceLocator.provideSettings(), getConsumerId());
    }

    @Override
    public void setPresenter(ProductDocumentsContract.ProductDocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initialize() {
        Bundle args = getArguments();
        if (args != null) {
            product = args.getParcelable("ConsumerProduct");

        } else {
            // Without arguments the host activity must be a MyDeviceDetailsScreen, or this cast
            // throws ClassCastException.
            product = ((MyDeviceDetailsScreen) getActivity()).getProduct();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume also refreshes the list after returning from the image picker
        // or the full-screen viewer.
        presenter.fetchDocuments(product);
    }

    @Override
    public void showProgress() {
        showLoading(this.context, "Processing", false);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(this.context, message, -1, 0, error);
    }

    @Override
    public void showDocuments(ArrayList<ConsumerProductDoc> documents) {
        // tvBillInfo is shown even when documents is null; a null list leaves the grid and the
        // empty state untouched.
        tvBillInfo.setVisibility(View.VISIBLE);

        if (documents != null) {
            // The info text is set only for products that disallow additions; otherwise the
            // existing text stays.
            if (!product.isAllowBillAddition()) {
                if (documents.size() == 0) {
                    tvBillInfo.setText("No bills found.");
                } else {
                    tvBillInfo.setText("Your bills are safe with us.");
                }
            }

            rvBills.setVisibility(View.VISIBLE);
            ItemClickListener itemClickListener = new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object item) {
                    // For the add tile the item is the adapter's inserted first entry, which the
                    // cast accepts but that branch does not use.
                    ConsumerProductDoc consumerProductDoc = (ConsumerProductDoc) item;
                    // Only the add tile's container has id llAddBill; any other clicked view,
                    // which is the image view, opens the full-screen viewer.
                    switch (view.getId()) {
                        case R.id.llAddBill:
                            showBottomSheet();
                            break;
                        default:
                            Intent intent = new Intent(ProductBillsFragment.this.context, ShowImageActivity.class);
                            intent.putExtra("image", consumerProductDoc.getFilePath());
                            intent.putExtra("type", 1);
                            intent.putExtra("docID", consumerProductDoc.getConsumerProductDocumentID());
                            // Documents of products that disallow additions open with IsReadOnly
                            // set.
                            if (!product.isAllowBillAddition()) {
                                intent.putExtra("IsReadOnly", true);
                            }
                            // The "sharedImage" name matches the transition name the adapter sets
                            // on loaded images.
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "sharedImage");
                            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                            break;
                    }

                }
            };
            tvEmptyState.setVisibility(View.GONE);
            // A new adapter is created on every call; when additions are allowed, it inserts its
            // add-tile entry into this same documents list.
            adapter = new ProductBillsAdapter(documents, itemClickListener, product.isAllowBillAddition());
            // Vertical scrolling is turned off on the grid's layout manager, so the grid does not
            // scroll within itself.
            rvBills.setLayoutManager(new GridLayoutManager(context, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvBills.setAdapter(adapter);

        }
    }

    @OnClick(R.id.btnAddBill)
    public void showBottomSheet() {
        pickImage();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The request code is ImageUtilityActivity.maxAttempts, the same value pickImage
            // passes, and the image is read from ImageUtilityActivity.selectedBitmap rather than
            // from the result intent. Any other successful result, or a null bitmap, shows an
            // error toast, while results that are not RESULT_OK show nothing.
            if (requestCode == ImageUtilityActivity.maxAttempts && ImageUtilityActivity.selectedBitmap != null) {
                presenter.uploadImage(ImageUtilityActivity.selectedBitmap);
            } else {
                showMessage("Unable to get an image", true);
            }
        }
    }

    @Override
    public void onImageUploaded(String imagePath) {
        // Wraps the uploaded path in a single active image document for this product, with
        // document ID 0, and hands it to the presenter together with the product.
        ArrayList<ConsumerProductDoc> documents = new ArrayList<>();
        ConsumerProductDoc consumerProductDoc = new ConsumerProductDoc();
        consumerProductDoc.setConsumerProductID(product.getConsumerProductID());
        consumerProductDoc.setConsumerProductDocumentID(0);
        consumerProductDoc.setActive(true);
        consumerProductDoc.setFilePath(imagePath);
        consumerProductDoc.setType("image");
        documents.add(consumerProductDoc);
        presenter.saveDocuments(documents, product);

    }

    @Override
    public Context getViewContext() {
        return this.context;
    }

    private void pickImage() {
        // The launch of the image utility screen is passed to PermissionHelper as a Runnable,
        // together with the storage and camera permissions.
        PermissionHelper.requestPermissions(
                getActivity(),
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"},
                new Runnable() {
                    @Override
                    public void run() {
                        Intent imageUpload = new Intent(context, ImageUtilityActivity.class);
                        startActivityForResult(imageUpload, ImageUtilityActivity.maxAttempts);
                    }
                }
        );
    }
}
