/*
 * Shows the invoice images attached to one consumer product and lets the user add, view or delete
 * them before moving on. onViewCreated reads the arguments into fields and builds a
 * ProductDocumentsPresenter. Screen type 120 is a warranty mode with a yes/no toggle, and any
 * other value is the default claim mode. The presenter answers through the UploadView callbacks,
 * and each change to attachFiles is followed by updateFileList, which rebuilds the horizontal list
 * and its adapter. A picked bitmap is saved locally, uploaded, and handed to the presenter, and a
 * successful onDocumentsAdded fetches the attachments again. The Next button raises the claim in
 * the default mode; in mode 120 it opens SearchAreaActivity at once, or only after onDeviceUpdated
 * when the warranty answer changed.
 */
package alrelio.android.consumer.service.claimFulfilment.claimRaise;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import oneplus.consumer.store.R;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.ProductDetails;
import alrelio.android.consumer.ownership.myDeviceDetails.DeviceDetailsFragment;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.ClaimRaiseContract.UploadPresenter;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.ClaimRaiseContract.UploadView;
import alrelio.android.consumer.service.claimFulfilment.claimRaise.adapter.UploadInvoiceAdapter;
import alrelio.android.consumer.service.models.claimFulfilment.ConsumerClaimRequest;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseActivity;
import alrelio.android.consumer.user.profile.places.searchArea.SearchAreaActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.ImageUtility.ImageUtilityActivity;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class UploadInvoiceFragment extends BaseFragment implements UploadView {
    @BindView(R.id.rvProductInvoice)
    RecyclerView rvProductInvoice;
    @BindView(R.id.tvInvoiceHelpTitle)
    TextView tvInvoiceHelpTitle;
    @BindView(R.id.tvInvoiceHelp)
    TextView tvInvoiceHelp;
    @BindView(R.id.rlLoader)
    RelativeLayout rlLoader;
    @BindView(R.id.rlUploadInvoice)
    RelativeLayout rlUploadInvoice;
    @BindView(R.id.rlWarrantyStatus)
    RelativeLayout rlWarrantyStatus;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvYes)
    TextView tvYes;
    @BindView(R.id.tvNo)
    TextView tvNo;

    /**
     * Set only through setPresenter, and dereferenced without checks by fetchAttachments, next and
     * the upload callback, so those calls need it set first.
     */
    private UploadPresenter presenter;
    private UploadInvoiceAdapter invoiceAdapter;
    /**
     * Index 0 always holds an empty string for the add tile, and entries from index 1 follow
     * attachFiles in order.
     */
    private ArrayList<String> filePaths;
    /**
     * Replaced wholesale by showAttachments and shrunk by deletes in onActivityResult; the Next
     * button's visibility is derived from its size.
     */
    private ArrayList<AttachFile> attachFiles = new ArrayList<>();
    /**
     * 120 selects the warranty mode; anything else, including the default of 121 when the key is
     * missing, selects the claim mode.
     */
    private int screenType;
    private ConsumerProduct consumerProduct;
    private String serviceCategory;
    private ProductDetails productDetails;
    /**
     * Set when the presenter delivers attachments. In the default mode it stops showProgress from
     * fetching the attachments again.
     */
    private boolean filesUploaded = false;
    private String dateOfDamage;
    private String damageType;
    private String damageLocation;
    private String description;
    private String deviceLocation;
    private String deviceOn;
    /**
     * Read only in the default mode and passed unchanged to raiseClaim, so in mode 120 it stays
     * null.
     */
    private HashMap<String,Object> claimRequest;
    /**
     * Requested together through PermissionHelper before the image picker is launched.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the most recently started upload. A second upload started before
     * the first callback fires replaces it.
     */
    private AttachFile uploadedFile;

    /**
     * The bundle becomes the fragment's arguments, which onViewCreated reads by keys such as
     * ScreenType, isPushed, ConsumerProduct and ClaimRequest.
     */
    public static UploadInvoiceFragment newInstance(Bundle extras) {
        UploadInvoiceFragment addInvoiceFragment = new UploadInvoiceFragment();
        addInvoiceFragment.setArguments(extras);
        return addInvoiceFragment;

    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_invoice, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Picks the back icon when true and the close icon otherwise; a missing bundle counts as
        // false.
        boolean isPushed = bundle != null && bundle.getBoolean("isPushed", false);
        if (bundle != null) {
            screenType = bundle.getInt("ScreenType", 121);
            switch (screenType) {
                case 120:
                    if(isPushed)
                        setupToolbar("Warranty Status", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
                    else
                        setupToolbar("Warranty Status", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
                    consumerProduct = bundle.getParcelable("ConsumerProduct");
                    serviceCategory = bundle.getString("ServiceCategory", "");
                    if (consumerProduct != null) {
                        // The presenter is built only when the product is present; without it,
                        // only an error is logged.
                        new ProductDocumentsPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
                        tvInvoiceHelpTitle.setVisibility(View.VISIBLE);
                        tvInvoiceHelp.setVisibility(View.VISIBLE);
                        String title="Why we need to know the warranty status?";
                        String disclaimerDescription="This is necessary for getting your device fixed while creating a service request if it ever breaks down within the warranty period.\n\n"
                                + "Also, the warranty information will be verified with the uploaded invoice by the Service Center before initiating the repair.";
                        // Each configured text replaces its built-in default only when it is
                        // non-empty, so a config holding just a header keeps the built-in
                        // description.
                        Config config = Hawk.get("appConfig");
                        if (config != null) {
                            if(!TextUtils.isEmpty(config.getWarrantyDisclaimerHeader())){
                                title=config.getWarrantyDisclaimerHeader();
                            }
                            if(!TextUtils.isEmpty(config.getWarrantyDisclaimerDescription())){
                                disclaimerDescription=config.getWarrantyDisclaimerDescription();
                            }
                        }
                        tvInvoiceHelpTitle.setText(title);
                        tvInvoiceHelp.setText(disclaimerDescription);
                    } else {
                        Logger.e("consumerProduct not available");
                    }
                    break;
                default:
                    if(isPushed)
                        setupToolbar("Device Purchase Bills", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
                    else
                        setupToolbar("Device Purchase Bills", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
                    consumerProduct = bundle.getParcelable("ConsumerProduct");
                    productDetails = bundle.getParcelable("SelectedProductDetails");
                    serviceCategory = bundle.getString("ServiceCategory");
                    // Unchecked cast of a Serializable extra; an absent key leaves the field null.
                    claimRequest = (HashMap<String, Object>) bundle.getSerializable("ClaimRequest");
                    // These six values default to empty strings and are used only for the "Raise
                    // Claim Request" analytics event in onClaimRaised.
                    dateOfDamage = bundle.getString("Date of Damage","");
                    damageType = bundle.getString("Type of Damage","");
                    damageLocation = bundle.getString("Place of Damage","");
                    description = bundle.getString("Description","");
                    deviceLocation = bundle.getString("Place of Device","");
                    deviceOn = bundle.getString("Device On","");
                    // Both parcelables are required; if either is missing, only an error is logged
                    // and no presenter is built.
                    if (consumerProduct != null && productDetails != null) {
                        Logger.d("selected Product details : " + new com.google.gson.Gson().toJson(productDetails));
                        // Non-empty invoice instructions replace the help body text, and the title
                        // keeps its layout text; otherwise both help views are hidden.
                        if (!TextUtils.isEmpty(productDetails.getInvoiceInstructions())) {
                            tvInvoiceHelpTitle.setVisibility(View.VISIBLE);
                            tvInvoiceHelp.setVisibility(View.VISIBLE);
                            tvInvoiceHelp.setText(productDetails.getInvoiceInstructions());
                        } else {
                            tvInvoiceHelpTitle.setVisibility(View.GONE);
                            tvInvoiceHelp.setVisibility(View.GONE);
                        }
                        new ProductDocumentsPresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
                    } else {
                        Logger.e("consumerProduct or productDetails not available");
                    }
                    break;
            }
        } else {
            Logger.e("Data not received in arguments");
        }
    }

    @Override
    public void setPresenter(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called from showProgress in the default mode and after each successful upload in
     * onDocumentsAdded; the list comes back through showAttachments.
     */
    public void fetchAttachments() {
        HashMap<String, Object> params = new HashMap<>();
        // Needs consumerProduct to be non-null, because getConsumerProductID is called on it
        // without a check.
        params.put("ConsumerProductID", consumerProduct.getConsumerProductID());
        presenter.loadAttachments(params);
    }

    /**
     * Refreshes the file list, then either shows the warranty toggle (mode 120) or fetches the
     * attachments.
     */
    @Override
    public void showProgress() {
        // Runs first so the add tile is showing even before any attachments arrive.
        updateFileList();
        switch (screenType) {
            case 120:
                rlWarrantyStatus.setVisibility(View.VISIBLE);

                // The toggle starts from the product's stored warranty flag, which next later
                // compares against the user's choice.
                if(consumerProduct.isUnderWarranty())
                    setWarrantyStatusYes();
                else
                    setWarrantyStatusNo();

                break;
            default:
                // Once showAttachments has run, a later showProgress reuses attachFiles instead of
                // fetching again.
                if (!filesUploaded)
                    fetchAttachments();

                rlWarrantyStatus.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // sending Analytics of Current Screen
        CleverTapTracker mCleverTapTracker = CleverTapTracker.getInstance(getActivity());
        mCleverTapTracker.pushScreenViewed("Upload Invoice","");

    }

    @Override
    public void showAttachments(ArrayList<AttachFile> attachments) {
        filesUploaded = true;
        // The presenter's list is kept by reference, so later deletes in onActivityResult remove
        // items from that same list object.
        attachFiles = attachments;
        updateFileList();
    }

    public void updateFileList() {
        filePaths = new ArrayList<>();
        filePaths.add(0, "");
        for (AttachFile attachFile : attachFiles) {
            // getFilePath is dereferenced without a null check, so every attachment must carry a
            // file path.
            if (attachFile.getFilePath().contains("https://"))
                filePaths.add(attachFile.getFilePath());
            else
                filePaths.add(attachFile.getLocalFilePath());
        }

        setupInvoiceList();
    }

    public void setupInvoiceList() {
        // In mode 120, showProgress calls the toggle methods right after this, and they set the
        // button's visibility again.
        if (attachFiles.size() > 0) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
        }

        // A new adapter is built on each call, so it always reflects the current filePaths.
        invoiceAdapter = new UploadInvoiceAdapter(context, filePaths, new UploadInvoiceAdapter.ImageCallback() {
            @Override
            public void onAddClicked(int position) {
                Logger.d("Clicked");
                // Only position 0, the add tile, opens the picker; taps on other positions are
                // ignored here.
                if (position == 0)
                    openImagePicker();
            }

            @Override
            public Context getContext() {
                return context;
            }
        }, new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                // The clicked path is compared case-insensitively with each attachment's file path
                // and then its local path, and the last match wins; with no match nothing opens.
                String insuranceType = object.toString();
                AttachFile clickedFile = null;
                for (AttachFile attachFile : attachFiles) {
                    if (!TextUtils.isEmpty(attachFile.getFilePath()) && attachFile.getFilePath().equalsIgnoreCase(insuranceType)) {
                        clickedFile = attachFile;
                    } else if (!TextUtils.isEmpty(attachFile.getLocalFilePath()) && attachFile.getLocalFilePath().equalsIgnoreCase(insuranceType)) {
                        clickedFile = attachFile;
                    }
                }

                if (clickedFile != null) {
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    // The same path string is matched again in onActivityResult under request code
                    // 1001 when a delete comes back.
                    intent.putExtra("image", insuranceType);
                    intent.putExtra("docID", clickedFile.getConsumerProductDocumentID());
                    intent.putExtra("type", 1);
                    android.support.v4.app.ActivityOptionsCompat compat = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), v, "sharedImage");
                    android.support.v4.app.ActivityCompat.startActivityForResult(getActivity(), intent, 1001, compat.toBundle());
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Without braces, this condition guards only addItemDecoration, so the 6-pixel gap is
        // added just once, on the first call, and is not stacked on each rebuild.
        if (rvProductInvoice.getLayoutManager() == null)
        rvProductInvoice.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 6;
            }
        });
        rvProductInvoice.setLayoutManager(linearLayoutManager);
        rvProductInvoice.setAdapter(invoiceAdapter);
    }

    @Override
    public void hideProgress() {
        // Shows the loader and hides the content; showEmpty reverses both and also clears the
        // loading dialog.
        rlUploadInvoice.setVisibility(View.GONE);
        rlLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        showLoading(context, message, false);
    }

    @Override
    public void showEmpty() {
        hideLoading();
        rlLoader.setVisibility(View.GONE);
        rlUploadInvoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message, boolean error) {
        super.showToast(context, message, -1, 0, error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled picks and cancelled viewer closes change
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null) {
                    String action = data.getStringExtra("action");
                    // Only a "delete" action, in any letter case, removes a file; any other action
                    // is just logged.
                    if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("delete")) {
                        String imagePath = data.getStringExtra("image");
                        if (!TextUtils.isEmpty(imagePath)) {
                            AttachFile file = null;
                            for (AttachFile attachFile : attachFiles) {
                                if (!TextUtils.isEmpty(attachFile.getFilePath()) && attachFile.getFilePath().equalsIgnoreCase(imagePath)) {
                                    file = attachFile;
                                } else if (!TextUtils.isEmpty(attachFile.getLocalFilePath()) && attachFile.getLocalFilePath().equalsIgnoreCase(imagePath)) {
                                    file = attachFile;
                                }
                            }
                            // If no attachment matches, the list is left unchanged but is still
                            // redrawn.
                            if (file != null)
                                attachFiles.remove(file);

                            updateFileList();
                        } else {
                            Logger.e("Image path not found from showImageActivity");
                        }
                    } else {
                        Logger.e("Action not found from showImageActivity");
                    }
                } else {
                    Logger.e("Data not found from showImageActivity");
                }
            }else if (requestCode == ImageUtilityActivity.maxAttempts) {
                if (ImageUtilityActivity.selectedBitmap != null)
                    uploadImage(ImageUtilityActivity.selectedBitmap);
                else
                    showMessage("Unable to get an image", true);
            }
        }
    }


    public void uploadImage(Bitmap bitmap) {
        Logger.d("uploadFile called : " + bitmap);

        if (bitmap != null) {
            // create a file to write bitmap data
            String imgName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
                    .format(new Date()) + UUID.randomUUID().toString();

            // getLastSavedPath is read right after this save, with nothing saved in between.
            AppPreferences.getInstance().saveBitmap("DeviceCare",imgName,bitmap);

            uploadedFile = new AttachFile();
            String sourceId = UUID.randomUUID().toString();
            uploadedFile.setFilePath(sourceId + "/" + imgName);
            uploadedFile.setLocalFilePath(AppPreferences.getInstance().getLastSavedPath());
            uploadedFile.setFileName(imgName);
            uploadedFile.setType("image");
            uploadedFile.setSyncStatus(false);
            // setting local id
            uploadedFile.setId((int) System.nanoTime());
            uploadedFile.setConsumerProductID(consumerProduct.getConsumerProductID());
            uploadedFile.setProductOfflineID(consumerProduct.getProductOfflineID());
            // The final copy pins this upload's file for the callback, even if a later upload
            // replaces uploadedFile first.
            final AttachFile fileToAttach = uploadedFile;
            // When the upload calls showToast on this host, the message is logged and the single
            // file is passed to uploadAttachments; the outcome returns through onDocumentsAdded.
            uploadedFile.upload(ServiceLocator.createRepository(context), ServiceLocator.provideSettings(), this, new DataView.ToastHost() {
                @Override
                public void showToast(String message) {
                    Logger.d("S3 image path:" + message);
                    ArrayList<AttachFile> aFiles = new ArrayList<>();
                    aFiles.add(fileToAttach);
                    presenter.uploadAttachments(aFiles);
                }

                @Override
                public Context getContext() {
                    return context;
                }
            });
        } else {
            Logger.d("in uploadFile file upload failed");
            showMessage("File upload failed", true);
        }
    }

    @OnClick(R.id.btnNext)
    public void next() {
        switch (screenType) {
            case 120:
                // True when Yes is the selected option.
                boolean status=tvYes.isSelected();

                // An unchanged answer opens the service flow at once. A changed one is sent as a
                // warranty update, and onDeviceUpdated then opens the flow with the refreshed
                // product.
                if(consumerProduct.isUnderWarranty()==status){
                    startServiceFlow();
                }else{
                    HashMap<String,Object> rMap=new HashMap<>();
                    rMap.put(DeviceDetailsFragment.KEY_WARRANTY_STATUS, status);
                    presenter.updateWarrantyStatus(consumerProduct.getConsumerProductID(), rMap);
                }
                break;
            default:
                // With no attachments, the tap does nothing; setupInvoiceList also hides the
                // button in that case.
                if(attachFiles.size()>0){
                    presenter.raiseClaim(claimRequest);
                }
                break;
        }
    }

    /**
     * Uses the current consumerProduct, which onDeviceUpdated replaces before calling this.
     */
    public void startServiceFlow() {
        Intent intent = new Intent(context, SearchAreaActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("ConsumerProduct", consumerProduct);
        extras.putString("ServiceCategory", serviceCategory);
        extras.putBoolean("IsReturnResult", false);
        extras.putInt("flow", 4);
        extras.putBoolean("isPushed", true);
        intent.putExtras(extras);
        Logger.d("Starting service flow");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    @OnClick(R.id.tvYes)
    public void setWarrantyStatusYes() {
        tvYes.setSelected(true);
        tvNo.setSelected(false);
        // Answering Yes allows continuing only when at least one attachment exists, whereas No
        // always shows Next.
        if (attachFiles != null && attachFiles.size() > 0) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvNo)
    public void setWarrantyStatusNo() {
        tvYes.setSelected(false);
        tvNo.setSelected(true);
        btnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceUpdated(ConsumerProduct consumerProduct) {
        // The incoming product gets state, config, brand, subcategory and product copied from the
        // old one, then replaces it and is broadcast. If either product is null, nothing happens.
        if (consumerProduct != null && this.consumerProduct != null) {
            consumerProduct.setDeviceState(this.consumerProduct.getDeviceState());
            consumerProduct.setProductConfig(this.consumerProduct.getProductConfig());
            consumerProduct.setBrand(this.consumerProduct.getBrand());
            consumerProduct.setProductSubCategory(this.consumerProduct.getProductSubCategory());
            consumerProduct.setProduct(this.consumerProduct.getProduct());
            this.consumerProduct = consumerProduct;
            EventBus.post("deviceUpdatedWithConsumerProductID", this.consumerProduct);
            startServiceFlow();
        }
    }

    @Override
    public void onDocumentsAdded(boolean success) {
        if (success) {
            fetchAttachments();
        } else {
            Logger.d("in productDocumentsAdded file upload failed");
            showMessage("File upload failed", true);
        }
    }

    @Override
    public void onClaimRaised(ConsumerClaimRequest consumerClaimRequest) {
        // A request ID of 0 means no claim was created, and only an error toast is shown.
        if(consumerClaimRequest.getConsumerServiceRequestID()!=0){
            HashMap<String, Object> props = AppUtils.buildProductMap(consumerProduct);
            props.put("Type", "repair");
            props.put("Mode", "Claim ");

            CleverTapTracker mCleverTapTracker = CleverTapTracker.getInstance(getActivity());
            mCleverTapTracker.pushEvent("Confirm Request",props,false);

            HashMap<String, Object> props1 = AppUtils.buildProductMap(consumerProduct);
            props1.put("Date of Damage", DateUtils2.convertDate(dateOfDamage,"ddMMyyyy"));
            props1.put("Type of Damage",damageType);
            props1.put("Place of Damage",damageLocation);
            props1.put("Description",description);
            props1.put("Place of Device",deviceLocation);
            props1.put("Device On",deviceOn);
            CleverTapTracker mCleverTapTracker1 = CleverTapTracker.getInstance(getActivity());
            mCleverTapTracker1.pushEvent("Raise Claim Request",props1,false);

            // The new request ID is stored on the product before it is passed to
            // RaiseRequestResponseActivity.
            consumerProduct.setConsumerServiceRequestID(consumerClaimRequest.getConsumerServiceRequestID());

            Intent intent = new Intent(context, RaiseRequestResponseActivity.class);
            Bundle extras = new Bundle();
            extras.putParcelable("ConsumerProduct", consumerProduct);
            extras.putParcelable("ConsumerClaimRequest", consumerClaimRequest);
            extras.putParcelable("SelectedProductDetails", productDetails);
            extras.putString("ServiceCategory", serviceCategory);
            intent.putExtras(extras);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
            // Finishing the host activity keeps the user from returning to this upload screen.
            getActivity().finish();

        }else{
            showMessage("Couldn't raise request",true);
        }
    }

    @Override
    public void showBottomSheet(String description) {
        // The host activity's layout must contain R.id.bottomsheet, because the returned layout is
        // used without a null check.
        final BottomSheetLayout bottomSheetLayout = getActivity().findViewById(R.id.bottomsheet);
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_action, bottomSheetLayout, false);
        TextView tvTitle = bottomSheetView.findViewById(R.id.tvBottomSheetTitle);
        TextView tvDesc = bottomSheetView.findViewById(R.id.tvBottomSheetDescription);
        Button btnDone = bottomSheetView.findViewById(R.id.btnDone);

        tvTitle.setVisibility(View.GONE);
        tvDesc.setText(description);
        btnDone.setText("Okay");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetLayout.dismissSheet();
            }
        });

        bottomSheetLayout.showWithSheetView(bottomSheetView);
    }

    private void openImagePicker() {
        // The picker launch is handed to PermissionHelper together with the three permissions, and
        // its result returns to onActivityResult under the maxAttempts request code.
        PermissionHelper.runWithPermissions(getActivity(), permissions, new Runnable() {
            @Override
            public void run() {
                //Open a ImageUtility
                Intent intent = new Intent(context, ImageUtilityActivity.class);
                startActivityForResult(intent, ImageUtilityActivity.maxAttempts);
            }
        });
    }

}
