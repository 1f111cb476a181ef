/*
 * Shows the images attached to one service request as a grid and, unless the screen is read-only,
 * lets the user add images by picking and uploading them, or delete them from a full-screen
 * viewer. onCreate reads the request id, the AttachFile list and two mode flags, then showProgress
 * sets the toolbar and calls refreshImageList. refreshImageList rebuilds imagePaths from
 * issueImages and has setupAdapter build a fresh ImagesAdapter over it. Picker results go through
 * uploadImage, whose success callback appends to both lists, and viewer results may remove an
 * entry and trigger a rebuild. Back or the save button returns issueImages to the caller.
 */
package alrelio.android.consumer.service.issues.issueImage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.common.ShowImageActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.util.ImageUtility.ImageUtilityActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class IssueImagesActivity extends BaseActivity implements DataView, ImagesAdapter.ImageActionListener {

    @BindView(R.id.rvIssueImages)
    RecyclerView rvIssueImages;

    @BindView(R.id.btnSaveIssueImages)
    Button btnSaveIssueImages;
    private ImagesAdapter imagesAdapter;
    private ArrayList<String> imagePaths;

    private int requestId;
    /**
     * issueImages is the list handed back to the caller, while imagePaths is only the display list
     * derived from it.
     */
    private ArrayList<AttachFile> issueImages;
    private boolean isReadOnly;
    private boolean isPushed;

    private String permissions[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_issue_images);

        Intent lastIntent = getIntent();
        // Missing extras fall back to -1 for the request id, null for the images (replaced by an
        // empty list in showProgress), false for read-only and true for isPushed.
        requestId = lastIntent.getIntExtra("ConsumerServiceRequestID", -1);
        issueImages = lastIntent.getParcelableArrayListExtra("IssueImages");
        isReadOnly = lastIntent.getBooleanExtra("IsReadOnly", false);
        isPushed = lastIntent.getBooleanExtra("isPushed", true);
        Logger.d("Is read only : "+isReadOnly);
        // Here showProgress builds the screen, covering the toolbar, the save button and the first
        // image list, so it must run after the extras above are read.
        showProgress();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // The picker is launched with ImageUtilityActivity.maxAttempts as its request code,
            // and the chosen bitmap is read from that class's static selectedBitmap rather than
            // from the result intent.
            if (requestCode == ImageUtilityActivity.maxAttempts && ImageUtilityActivity.selectedBitmap != null) {
                Bitmap bitmap = ImageUtilityActivity.selectedBitmap;
                uploadImage(bitmap);

            }else if(requestCode ==1001){
                if(data !=null) {
                    String action = data.getStringExtra("action");
                    if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("delete")) {
                        String imagePath = data.getStringExtra("image");
                        if (!TextUtils.isEmpty(imagePath)) {

                            AttachFile toBeDeleted = null;
                            // Matches on either the remote or the local path, ignoring case; if
                            // several entries match, the last one is kept and only it is removed.
                            for (AttachFile file : issueImages) {
                                if ((!TextUtils.isEmpty(file.getFilePath()) && file.getFilePath()
                                        .equalsIgnoreCase(imagePath))
                                        || (!TextUtils.isEmpty(file.getLocalFilePath())
                                                && file.getLocalFilePath()
                                                .equalsIgnoreCase(imagePath))) {
                                    toBeDeleted = file;
                                }

                            }
                            if (toBeDeleted != null) {
                                issueImages.remove(toBeDeleted);
                            }
                            // The list is rebuilt even when no entry matched, so the grid follows
                            // issueImages after every delete result.
                            refreshImageList();
                        } else {
                            Logger.e("Image path not found from showImageActivity");
                        }
                    } else {
                        Logger.e("Action not found from showImageActivity");
                    }
                }else {
                    Logger.e("Data not found from showImageActivity");
                }
            }
        }
    }

    @Override
    protected void onResume () {
        super.onResume();

        if(isReadOnly) {
            // The screen view is tracked under a name chosen by mode, each time the screen
            // resumes.
            CleverTapTracker.getInstance(this).pushScreenViewed("View Images", "");
        }else{
            CleverTapTracker.getInstance(this).pushScreenViewed("Upload Images", "");
        }
    }

    public void onData(Object pack) {

    }

    @Override
    public void hideProgress() {
        Logger.d("Show Progress ..");
        // Shows the "Processing" loading indicator; uploadImage calls this before starting the
        // upload, and its success callback hides it again through showEmpty.
        showLoading(context, "Processing", false);
    }

    @Override
    public void showEmpty() {
        Logger.d("Hide Progress ..");
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean error) {
        showToast(context, message, -1, 0, error);
    }

    @Override
    public void showProgress() {

        // The four cases pair a title with a close icon when pushed and a back icon otherwise.
        // Read-only modes also hide the save button, and setupAdapter sets its visibility again
        // afterwards.
        if(isReadOnly && isPushed) {
            setupToolbar("Issue Images", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
            btnSaveIssueImages.setVisibility(View.GONE);
        }else if(isReadOnly && !isPushed){
            setupToolbar("Issue Images", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
            btnSaveIssueImages.setVisibility(View.GONE);
        }
        else if(!isReadOnly && isPushed){
            setupToolbar("Upload Images", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);

        }else if(!isReadOnly && !isPushed){
            setupToolbar("Upload Images", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);

        }

        if(issueImages==null){
            issueImages = new ArrayList<>();
        }
        refreshImageList();

    }

    public void setupAdapter(){
        if(imagePaths !=null) {
            // In editable mode imagePaths holds the empty add tile at index 0, so a size above 1
            // means at least one real image; for example, one uploaded image gives size 2 and
            // shows the button.
            if(!isReadOnly && imagePaths.size()>1) {
                btnSaveIssueImages.setVisibility(View.VISIBLE);
            }else {
                btnSaveIssueImages.setVisibility(View.GONE);
            }

            // A new adapter is built on every refresh over the same imagePaths object, so its
            // addImage inserts also grow imagePaths.
            imagesAdapter = new ImagesAdapter(imagePaths, this, new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object item) {

                    String path = item.toString();
                    for(AttachFile file : issueImages){
                        if((!TextUtils.isEmpty(file.getFilePath()) &&
                                file.getFilePath()
                                        .equalsIgnoreCase(path)) ||
                                (!TextUtils.isEmpty(file.getLocalFilePath()) &&
                                        file.getLocalFilePath()
                                                .equalsIgnoreCase(path))  ){

                        }
                    }
                    // Opens the full-screen viewer with request code 1001; a delete result from it
                    // is handled in onActivityResult.
                    if(view.getId()==R.id.ivDocument) {
                        Intent intent = new Intent(IssueImagesActivity.this, ShowImageActivity.class);
                        intent.putExtra("image", path);
                        intent.putExtra("IsLocale", true);
                        intent.putExtra("IsReadOnly", isReadOnly);
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(IssueImagesActivity.this, view, "sharedImage");
                        ActivityCompat.startActivityForResult(IssueImagesActivity.this, intent, 1001, optionsCompat.toBundle());
                    }


                }
            }, isReadOnly);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // For example, if dpToPx(42) is 126 and dpToPx(140) is 420 on a 1080-pixel-wide
            // screen, the span count is 954 and each tile spans 420, so two tiles fit per row.
            int width = size.x - dpToPx(42);
            final int columnWidth = dpToPx(140);

            // The span count is the available width in pixels, so every item spans a fixed column width
            GridLayoutManager.SpanSizeLookup span = new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int i) {
                    return columnWidth;
                }
            };
            GridLayoutManager layoutManager = new GridLayoutManager(context, width);
            layoutManager.setSpanSizeLookup(span);
            rvIssueImages.setLayoutManager(layoutManager);
            rvIssueImages.setAdapter(imagesAdapter);
        }
    }

    public void uploadImage(Bitmap bitmap) {
        // The 14-digit timestamp plus the 36-character UUID string gives a 50-character name.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String format = s.format(new Date());
        // The name is a second-resolution timestamp followed by a random UUID.
        String imgName = format + UUID.randomUUID().toString();
        AppPreferences.getInstance().saveBitmap("AppImages", imgName, bitmap);
        final AttachFile attachFile = new AttachFile();
        attachFile.setFilePath(UUID.randomUUID().toString() + "/" + imgName);
        // The local path is taken from AppPreferences right after the bitmap was saved above.
        attachFile.setLocalFilePath(AppPreferences.getInstance().getLastSavedPath());
        attachFile.setFileName(imgName);
        attachFile.setType("image");
        attachFile.setConsumerServiceRequestId(requestId);
        // Shows the loading indicator for the duration of the upload.
        hideProgress();
        attachFile.upload(ServiceLocator.createRepository(context),
                ServiceLocator.provideSettings(),
                IssueImagesActivity.this,
                new DataView.ToastHost() {
                    @Override
                    public void showToast(String message) {
                        Logger.d("S3 image path:" + message);

                        // The file joins issueImages and the grid only in this callback, so an
                        // image reaches the caller only after it has been uploaded.
                        issueImages.add(attachFile);
                        // addImage puts the local path at index 1, just after the add tile, and
                        // since the adapter shares imagePaths, that list grows too.
                        imagesAdapter.addImage(attachFile.getLocalFilePath());
                        if(imagesAdapter.getItemCount()>1) {
                            btnSaveIssueImages.setVisibility(View.VISIBLE);
                        }else {
                            btnSaveIssueImages.setVisibility(View.GONE);
                        }
                        showEmpty();
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }
                });
    }

    public void refreshImageList(){

        // Each call starts from a fresh list, and setupAdapter then replaces the adapter, so the
        // grid mirrors issueImages in its current order.
        imagePaths = new ArrayList<>();
        // An empty entry at index 0 is the tile for adding a new image
        if(!isReadOnly) {
            imagePaths.add(0, "");
        }
        for(AttachFile file : issueImages){

            if(file.getFilePath().contains("https://")){
                imagePaths.add(file.getFilePath());
            }
            else {
                imagePaths.add(file.getLocalFilePath());
            }

        }
         setupAdapter();
    }
    @OnClick(R.id.btnSaveIssueImages)
    public void saveImages() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Both the save button and back end here, returning the possibly changed issueImages under
     * result code 52.
     */
    void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("IssueImages", issueImages);
        setResult(52, intent);
        finish();
        // The exit animation matches how the screen was opened: it slides down when pushed and
        // exits to the right otherwise, in line with the close or back toolbar icon.
        if(isPushed) {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        }
        else {
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        }
    }

    @Override
    public void onImageClick(int position) {
        // The adapter already sends only the editable first tile here, and this check repeats that
        // rule.
        if(position ==0 && !isReadOnly) {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        // The camera and storage permissions go to PermissionHelper along with the picker launch,
        // and the result returns to onActivityResult under maxAttempts.
        PermissionHelper.runWithPermissions(this, permissions, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ImageUtilityActivity.class);
                startActivityForResult(intent, ImageUtilityActivity.maxAttempts);
            }
        });
    }

    @Override
    public Context getContext() {
        return context;
    }
}
