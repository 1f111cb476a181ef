/*
 * Profile screen that lists the user's document categories. From it the user can open an uploaded
 * document image or pick a new image to upload. It builds a DocumentsPresenterImpl with itself as
 * the DocumentsView, whose methods such as showProgress and showDocuments drive loading and
 * display. Rows come from DocumentsAdapter, whose listener opens ShowImageActivity for a tapped
 * image, or requests permissions and starts ImageUtilityActivity for an empty slot. The chosen
 * bitmap returns through onActivityResult and goes to presenter.uploadImage. An "updatedDocument"
 * event marks the list stale, so the next onResume reloads it.
 */
package alrelio.android.consumer.user.profile.documents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import rx.functions.Action1;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.user.profile.documents.a.DocumentCategory;
import alrelio.android.consumer.user.profile.documents.a.DocumentItem;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.util.ImageUtility.ImageUtilityActivity;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class ProfileFragmentDocuments extends BaseFragment implements View.OnClickListener, DataView.ToastHost, DocumentsContract.DocumentsView {
    @BindView(R.id.rvDocuments)
    RecyclerView rvDocuments;

    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;

    DocumentsAdapter adapter;


    /**
     * Assigned only through setPresenter. Every load, upload and save goes through it, so it must
     * be set before showProgress, an onResume with a pending update, or an activity result.
     */
    DocumentsContract.DocumentsPresenter presenter;
    /**
     * Set by the "updatedDocument" event and cleared whenever showDocuments receives a non-null
     * list. onResume reloads while it is true.
     */
    boolean documentsUpdated = false;

    /**
     * Document id of the last tapped row, kept so showToast can pass it to saveDocument after the
     * image flow returns.
     */
    private int selectedDocId;
    /**
     * Passed unchanged to presenter.saveDocument from showToast.
     */
    private String documentType;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_documents, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new presenter is not stored from this expression. The field is filled only when
        // setPresenter is called with it.
        new DocumentsPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void setPresenter(DocumentsContract.DocumentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        // When Hawk holds a cached list under "profileDocumentsLocal", it is shown at once and
        // loadDocuments runs with false as its second argument. With no cache, that argument is
        // true.
        if (Hawk.contains("profileDocumentsLocal")) {
            showDocuments((ArrayList<DocumentCategory>) Hawk.get("profileDocumentsLocal"));
            presenter.loadDocuments(getConsumerId(), false, false);
        } else {
            presenter.loadDocuments(getConsumerId(), true, false);
        }


        // The event only raises the flag. The actual reload waits for onResume.
        EventBus.subscribe("updatedDocument", this, new Action1<Object>() {
            @Override
            public void call(Object o) {
                documentsUpdated = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: another screen posts "updatedDocument", the flag becomes true, and on returning
        // here loadDocuments(consumerId, true, false) runs. The next non-null showDocuments resets
        // the flag, so a later resume does not reload again.
        if (documentsUpdated) {
            presenter.loadDocuments(getConsumerId(), true, false);
        }
    }

    @Override
    public void hideProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        // Calls BaseFragment's hideLoading and hides the inline loader. The list already shown is
        // left in place.
        hideLoading();
        loader.hide();
    }

    @Override
    public void showLoading() {
        loader.show();
    }

    @Override
    public void showMessage(String msg, boolean isError) {
        // Toasts only while the fragment is attached and visible to the user. Otherwise the
        // message is dropped. The -1 and 0 go to BaseFragment.showToast unchanged.
        if (isAdded() && getUserVisibleHint())
            showToast(context, msg, -1, 0, isError);
    }

    @Override
    public void showDocuments(ArrayList<DocumentCategory> documents) {

        // A null list leaves the current adapter and the update flag untouched.
        if (documents != null) {
            documentsUpdated = false;
            adapter = new DocumentsAdapter(documents);

            // Vertical scrolling is turned off for the outer list. Each category row scrolls its
            // own documents horizontally.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            rvDocuments.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            rvDocuments.setLayoutManager(layoutManager);
            rvDocuments.setAdapter(adapter);

            // Must come after the new adapter is created, because it sets the listener on that
            // adapter, and DocumentsAdapter reads the listener when it binds rows.
            setAdapterListener();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult");
        Logger.d((Object) ("Request Code : " + requestCode));
        Logger.d((Object) ("Result Code : " + resultCode));
        // The request code matches the one pickImage passes, ImageUtilityActivity.maxAttempts. The
        // bitmap is read from the static ImageUtilityActivity.selectedBitmap, not from data.
        if (resultCode == Activity.RESULT_OK && requestCode == ImageUtilityActivity.maxAttempts) {
            Logger.d("Data Null");
            if (ImageUtilityActivity.selectedBitmap != null) {

                presenter.uploadImage(ImageUtilityActivity.selectedBitmap);
            } else {
                showMessage("Unable to get an image", true);
            }
        }
    }

    void setAdapterListener() {
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object item) {
                // Dispatch is by the tapped view's id. In UserDocumentAdapter, ivDoc gets the
                // listener only for a loaded image, and rlDoc only for an empty or failed slot.
                switch (v.getId()) {
                    case R.id.ivDoc: {
                        DocumentItem item1 = (DocumentItem) item;
                        selectedDocId = item1.getDocumentId();
                        Intent intent = new Intent(context, ShowImageActivity.class);
                        // ShowImageActivity receives the file path, type 0 and the user document
                        // id.
                        intent.putExtra("image", item1.getFilePath());
                        intent.putExtra("type", 0);
                        intent.putExtra("docID", item1.getUserDocumentId());
                        startActivity(intent);
                        break;
                    }
                    // The document id is recorded before picking, so the later save can refer to
                    // it. Control then falls into default and stops.
                    case R.id.rlDoc:
                        DocumentItem item1 = (DocumentItem) item;
                        selectedDocId = item1.getDocumentId();
                        pickImage();

                    default:
                        break;
                }
            }
        });
    }

    private void pickImage() {

        String[] permissionNeeded = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // ImageUtilityActivity is started from the runnable handed to PermissionHelper along with
        // the storage and camera permissions.
        PermissionHelper.requestPermissions(getActivity(), permissionNeeded, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ImageUtilityActivity.class);
                startActivityForResult(intent, ImageUtilityActivity.maxAttempts);
            }
        });

    }

    @Override
    public void showToast(String text) {
        // Text from the ToastHost callback is passed to saveDocument along with the consumer id,
        // documentType and the last selected document id.
        presenter.saveDocument(getConsumerId(), documentType, text, selectedDocId);
    }

    @Override
    public Context getContext() {
        // Returns the inherited context field that the rest of this class uses.
        return context;
    }
}
