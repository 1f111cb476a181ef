/*
 * Shows the documents a consumer must supply for a service request, lets the user pick an image
 * for each, and submits them through a presenter. onCreate reads the request and service type from
 * the intent, loads the BER document IDs from the cached app config, builds the presenter and
 * calls showProgress, which lays out the screen and asks the presenter to fetch documents. The
 * fetched list comes back through showDocuments, which filters, sorts and binds it to
 * DocumentUploadAdapter. A row tap stores its IDs and opens the image picker, and showToast later
 * passes an image name to uploadDocumentFile with those stored IDs, so a tap must come before that
 * call.
 */
package alrelio.android.consumer.service.claimFulfilment.document;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.service.claimFulfilment.document.models.ConsumerServiceRequestDocument;
import alrelio.android.consumer.service.claimFulfilment.document.models.DocumentResponse;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.ImageUtility.ImageUtilityActivity;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Activity class for Document upload
 */
public class DocumentUploadActivity extends BaseActivity implements View.OnClickListener, DataView.ToastHost, DocumentUploadContract.DocumentUploadView {

    /**
     * Request ID from the intent extra, 0 when absent; sent with fetch and submit, and overwritten
     * by the tapped row's request ID.
     */
    private int requestId;
    /**
     * Document ID of the last tapped row or thumbnail; passed to uploadDocumentFile in showToast.
     */
    private int selectedDocumentId;
    /**
     * Service type from the intent, 0 when absent; the value 15 changes layout, filtering,
     * animations and whether tapping the root view dismisses the screen.
     */
    private int serviceTypeId;
    /**
     * Pending-document ID of the last tapped row, sent with selectedDocumentId in the upload call.
     */
    private int pendingDocumentId;
    /**
     * Assigned only through setPresenter; showProgress dereferences it right after the presenter
     * is built in onCreate, so it must be set by then.
     */
    private DocumentUploadContract.Presenter presenter;

    /**
     * For service type 15 with BER IDs this stays hidden until showDocuments slides it in.
     */
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;

    @BindView(R.id.svDocuments)
    ScrollView svDocuments;

    @BindView(R.id.vDivider)
    View vDivider;

    @BindView(R.id.rvDocuments)
    RecyclerView rvDocuments;

    @BindView(R.id.tvDocInfo)
    TextView tvDocInfo;

    @BindView(R.id.btnSubmitDocument)
    Button btnSubmitDocument;

    /**
     * Shown by showLoading and hidden by showEmpty.
     */
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    /**
     * Rebuilt on every showDocuments; onSubmitDocs reads its list, so documents must have been
     * shown before the submit button can be used.
     */
    private DocumentUploadAdapter adapter;
    /**
     * The list currently shown, possibly a filtered copy for service type 15; it is sorted in
     * place, so its order is the row order used for ranks in the click handler and
     * onDocumentAdded.
     */
    private ArrayList<DocumentResponse> documents;

    /**
     * Runtime permissions requested before the image picker opens.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String requestNumber;
    /**
     * Document IDs from the cached config; for service type 15 a non-empty list both filters the
     * documents and selects the toolbar-less layout. Starts empty and takes whatever the config
     * returns, which may be null.
     */
    private ArrayList<Integer> berDocumentIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_upload);
        // Extras must be read before showProgress, which branches on serviceTypeId and sends
        // requestId.
        readIntentExtras();

        // Config cached in Hawk under "appConfig"; when it is missing, berDocumentIds stays an
        // empty list.
        Config config = (Config) Hawk.get("appConfig");

        if (config != null) {
            berDocumentIds = config.getBerDocuments();
            Logger.d("BER Documents : " + new Gson().toJson(berDocumentIds));
        }

        // The new presenter is not stored here; the field is filled only when setPresenter is
        // called with it.
        new DocumentUploadPresenter(getConsumerId(), ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        // Lays out the screen and starts the document fetch.
        showProgress();

    }

    @Override
    public void setPresenter(DocumentUploadContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {

        // Service type 15 with BER IDs gets a fading sheet: no toolbar or divider, the container
        // hidden until documents arrive, and a list that wraps its content. Every other case
        // slides up full screen with the toolbar shown.
        if (serviceTypeId == 15 && berDocumentIds != null && berDocumentIds.size() > 0) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            setupToolbar("Upload Document", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
            toolbar.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            rlContainer.setVisibility(View.GONE);

            // WRAP_CONTENT height sizes the list to its rows while keeping it above the submit
            // button row.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ABOVE, R.id.llSubmitButton);
            svDocuments.setLayoutParams(params);
        } else {
            overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
            setupToolbar("Upload Document", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
            toolbar.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
            // MATCH_PARENT fills the space above the submit button row.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, R.id.llSubmitButton);
            svDocuments.setLayoutParams(params);
        }

        // Extra params
        HashMap<String, Object> params = new HashMap<>();
        // Only the request ID is sent; the result arrives through showDocuments.
        params.put("ConsumerServiceRequestID", requestId);

        presenter.fetchDocuments(params);
    }

    private void readIntentExtras() {
        requestId = getIntent().getIntExtra("ConsumerServiceRequestID", 0);
        serviceTypeId = getIntent().getIntExtra("ServiceTypeID", 0);
        Logger.d("ConsumerServiceRequestID : " + requestId + " serviceTypeID : " + serviceTypeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view with the analytics tracker each time the screen comes to the
        // front.
        CleverTapTracker.getInstance(this).pushScreenViewed("Document Upload", "");
    }

    @Override
    public void hideProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void showLoading(String message) {
        loader.show();
    }

    @Override
    public void showEmpty() {
        // Clears the base-class loading state and also hides the inline loader.
        hideLoading();
        loader.hide();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }


    @Override
    public void showDocuments(ArrayList<DocumentResponse> responses) {

        // Outside service type 15 every returned document is shown with the info text. For type 15
        // the info text is hidden and, when BER IDs exist, only documents whose ID is in that list
        // are kept; e.g. IDs 3, 7, 9 with BER IDs [7, 9] leave 7 and 9.
        if (serviceTypeId != 15) {
            tvDocInfo.setVisibility(View.VISIBLE);
            documents = responses;
        } else {
            tvDocInfo.setVisibility(View.GONE);

            if (berDocumentIds == null || berDocumentIds.size() <= 0) {
                documents = responses;
            } else {
                ArrayList<DocumentResponse> tempResponses = new ArrayList<>();
                for (DocumentResponse documentResponse : responses) {
                    if (berDocumentIds.contains(documentResponse.getDocumentID())) {
                        tempResponses.add(documentResponse);
                    }
                }

                documents = tempResponses;
            }
        }

        // sortDocuments works in place, so documents and the adapter share one sorted list and row
        // positions match the ranks computed elsewhere.
        adapter = new DocumentUploadAdapter(sortDocuments(documents));
        // Vertical scrolling is turned off so the enclosing ScrollView does the scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDocuments.setLayoutManager(manager);
        rvDocuments.setAdapter(adapter);
        // This empty listener is replaced by setupAdapterListener below.
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {

            }
        });

        // The submit button appears only when at least one document is shown.
        if (documents != null && documents.size() > 0) {
            btnSubmitDocument.setVisibility(View.VISIBLE);
        } else {
            btnSubmitDocument.setVisibility(View.GONE);
        }

        setupAdapterListener();

        // The hidden container slides up the first time documents arrive; later calls skip the
        // animation because it is already visible.
        if (serviceTypeId == 15 && rlContainer.getVisibility() != View.VISIBLE) {
            rlContainer.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_bottom);
            rlContainer.setAnimation(animation);
            rlContainer.startAnimation(animation);
        }
    }

    /**
     * Returns the same list, reordered: pending documents (higher isPendingDocument) first, and
     * within equal flags the larger pending-document ID first. E.g. (pending 1, id 4), (0, 9), (1,
     * 8) becomes (1, 8), (1, 4), (0, 9).
     */
    private ArrayList<DocumentResponse> sortDocuments(ArrayList<DocumentResponse> toBeSorted) {

        Collections.sort(toBeSorted, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDocuments((DocumentResponse) o1, (DocumentResponse) o2);
            }

            public int compareDocuments(DocumentResponse o1, DocumentResponse o2) {
                Integer id1 = o1.getPendingDocID();
                Integer id2 = o2.getPendingDocID();

                Integer isPending1 = o1.getIsPendingDocument();
                Integer isPending2 = o2.getIsPendingDocument();

                // Both keys are descending because the second object's value is compared with the
                // first's.
                return isPending2.compareTo(isPending1) == 0 ? id2.compareTo(id1) : isPending2.compareTo(isPending1);
            }
        });

        return toBeSorted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled pick does nothing. The bitmap is read from
        // ImageUtilityActivity's static selectedBitmap, not from the intent, and maxAttempts
        // serves as the request code, matching requestImagePicker.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImageUtilityActivity.maxAttempts && ImageUtilityActivity.selectedBitmap != null) {
                presenter.uploadImage(ImageUtilityActivity.selectedBitmap);
            } else {
                // A different request code or a missing bitmap shows an error toast.
                showMessage("Unable to get an image", true);
            }
        }
    }

    /**
     * The same listener is handed down to the nested UserDocumentUploadAdapter, so it receives
     * both row taps (a DocumentResponse) and file taps (a ConsumerServiceRequestDocument); each
     * case checks the item type before acting.
     */
    void setupAdapterListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {

                switch (view.getId()) {
                    case R.id.rlDoc:

                        if (item instanceof DocumentResponse) {
                            DocumentResponse documentResponse = (DocumentResponse) item;
                            Logger.d("DOCUMENT ID :: " + documentResponse.getDocumentID());

                            // Stored for the upload call made later in showToast.
                            selectedDocumentId = documentResponse.getDocumentID();
                            pendingDocumentId = documentResponse.getPendingDocID();
                            requestId = documentResponse.getConsumerServiceRequestID();
                            requestImagePicker();
                        }
                        break;
                    case R.id.ivDoc:
                        if (item instanceof ConsumerServiceRequestDocument) {
                            ConsumerServiceRequestDocument requestDocument = (ConsumerServiceRequestDocument) item;
                            selectedDocumentId = requestDocument.getDocumentID();

                            Logger.json(gson.toJson(requestDocument));

                            // Finds the group that owns the tapped file; docRank is that group's
                            // 1-based position, e.g. a match in the third group gives 3. With no
                            // match the name stays empty and the rank 1; with several, the last
                            // one wins.
                            String docName = "";
                            int docRank = 1;
                            int rank = 1;
                            for (DocumentResponse response : documents) {

                                for (ConsumerServiceRequestDocument document : response.getConsumerServicerequestDocuments()) {
                                    if (document.getConsumerServiceRequestDocumentID() == requestDocument.getConsumerServiceRequestDocumentID()) {
                                        docName = response.getDocument().getDocumentType();
                                        docRank = rank;
                                    }
                                }

                                rank++;
                            }

                            // Opens the file read-only, using the shared-element name
                            // "sharedImage" that the nested adapter sets on a thumbnail once it
                            // loads; context is cast to BaseActivity for the transition.
                            Intent intent = new Intent(context, ShowImageActivity.class);
                            intent.putExtra("image", requestDocument.getFilePath());
                            intent.putExtra("type", 2);
                            intent.putExtra("docID", requestDocument.getConsumerServiceRequestDocumentID());
                            intent.putExtra("documentType", docName);
                            intent.putExtra("documentRank", docRank);
                            intent.putExtra("IsReadOnly", true);
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((BaseActivity) context, view, "sharedImage");
                            ActivityCompat.startActivity(context, intent, options.toBundle());
                        }
                        break;
                }

            }
        });
    }

    /**
     * The binding class wires this to btnSubmitDocument.
     */
    @OnClick(R.id.btnSubmitDocument)
    public void onSubmitDocs() {

        // Blocks submission while any shown document is still pending. E.g. pending "ID proof" and
        // "Invoice" build "Please upload ID proof, Invoice," and the trailing comma is cut off;
        // with none pending the presenter submits requestId.
        int missingDocCounter = 0;
        String missingDocString = "Please upload";
        for (DocumentResponse response : adapter.getDocuments()) {
            if (response.getIsPendingDocument() == 1) {
                missingDocCounter++;

                missingDocString += " " + response.getDocument().getDocumentType() + ",";
            }
        }

        if (missingDocCounter > 0) {
            // Each pending document adds a comma, so lastIndexOf finds one whenever the counter is
            // above zero.
            showMessage(missingDocString.substring(0, missingDocString.lastIndexOf(",")), true);
        } else {
            presenter.submitDocuments(requestId);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showToast(String imageName) {
        // Starts the upload of the named image with the consumer ID and the IDs stored by the last
        // row tap.
        presenter.uploadDocumentFile(getConsumerId(), requestId, requestNumber, imageName, pendingDocumentId, selectedDocumentId);
    }

    @Override
    public void onDocumentAdded(int pendingDocumentId) {

        // Sends an "Update Documents" analytics event for each shown document whose pending ID
        // matches, with its type and its 1-based rank in the current order.
        int rank = 1;
        for (DocumentResponse response : documents) {
            if (response.getPendingDocID() == pendingDocumentId) {
                HashMap<String, Object> payload = new HashMap<>();
                payload.put("DocumentType", response.getDocument().getDocumentType());
                payload.put("DocumentRank", rank);
                payload.put("Type", "Add");

                CleverTapTracker.getInstance(this).pushEvent("Update Documents", payload, false);
            }
            rank++;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @OnClick(R.id.activity_documents)
    public void dismissActivity() {
        // Tapping the root view closes the screen only for service type 15.
        if (serviceTypeId == 15) {
            close();
        }
    }

    @Override
    public void close() {
        // The caller always gets RESULT_OK, whether or not documents were submitted.
        setResult(Activity.RESULT_OK);
        finish();

        // Fades out for service type 15 and slides down otherwise; the BER list does not affect
        // this choice.
        if (serviceTypeId == 15) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        }

    }

    @Override
    public void onBackPressed() {
        // Back also goes through close, so the caller gets RESULT_OK here too.
        close();
    }

    private void requestImagePicker() {
        // The picker launch runs through PermissionHelper with the camera and storage permissions;
        // its result comes back to onActivityResult.
        PermissionHelper.withPermissions(this, permissions, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ImageUtilityActivity.class);
                startActivityForResult(intent, ImageUtilityActivity.maxAttempts);
            }
        });
    }
}
