/*
 * Lets a user pick up to four device issues from a grid and attach a written description, a voice
 * note and images. It then either passes them on to the confirm step or saves them against an
 * existing service request. Text, audio and images come back from three child activities under
 * request codes 50, 51 and 52. Each result updates both the held attachment and the combined
 * issueFiles list. When the request already exists, issues and files are saved separately, and
 * openTrackRepair moves on only after both callbacks report success.
 */
package alrelio.android.consumer.service.issues.addIssue;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.StoreFlags;
import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.CustomIssue;
import alrelio.android.consumer.service.issues.issueImage.IssueImagesActivity;
import alrelio.android.consumer.service.issues.speakIssue.SpeakIssueActivity;
import alrelio.android.consumer.service.issues.writeIssue.WriteIssueActivity;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.schedule.confirm.ConfirmRequestFragment;
import alrelio.android.consumer.service.track.TrackRepairActivity;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class IssuesFragment extends BaseFragment implements IssuesContract.IssuesView {

    @BindView(R.id.rvIssues) RecyclerView rvIssues;
    @BindView(R.id.ivWriteIssueDone) ImageView ivWriteIssueDone;
    @BindView(R.id.ivIssueVoiceDone) ImageView ivIssueVoiceDone;
    @BindView(R.id.ivIssueImageDone) ImageView ivIssueImageDone;
    @BindView(R.id.btnAddIssues) Button btnAddIssues;
    @BindView(R.id.rlLoader) RelativeLayout rlLoader;
    @BindView(R.id.rlIssues) RelativeLayout rlIssues;
    @BindView(R.id.llCustomIssues) LinearLayout llCustomIssues;
    @BindView(R.id.tvHeader) TextView tvHeader;

    private IssuesContract.IssuesPresenter presenter;
    private Bundle arguments;
    private ConsumerProduct product;
    private ConsumerServiceRequest serviceRequest;
    private ArrayList<Issue> deviceIssues = new ArrayList<>();
    /**
     * Shared by reference with IssuesAdapter. Entries are matched by issue text ignoring case, and
     * the click listener caps the list at four.
     */
    private ArrayList<Issue> selectedIssues = new ArrayList<>();
    /**
     * issueImages holds the last image result. issueFiles is the combined upload list, rebuilt by
     * removing all entries of one type and adding the current ones.
     */
    private ArrayList<AttachFile> issueImages, issueFiles;
    private IssuesAdapter issuesAdapter;
    private AttachFile issueVoice;
    private String issueDescription, serviceModeType;
    /**
     * issuesSaved and requestSaved are set by onIssuesSaved and onFilesUploaded, and both must be
     * true for openTrackRepair to proceed. isSetResult true means no request exists yet, so data
     * goes forward in the arguments bundle instead of being saved.
     */
    private boolean requestSaved = false, issuesSaved = false, voiceAttached = false, isSetResult;
    /**
     * Count of the last returned images, used only in the analytics event.
     */
    private int imageCount = 0;

    /**
     * onViewCreated reads the product, request, service mode and IsSetResult flag from this
     * bundle.
     */
    public static IssuesFragment newInstance(Bundle extras) {
        IssuesFragment issuesFragment = new IssuesFragment();
        issuesFragment.setArguments(extras);
        return issuesFragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_issues, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbarTinted("Add Issues", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back,false);

        arguments = getArguments();
        if (arguments != null) {
            Logger.i("Data received");
            product = arguments.getParcelable("ConsumerProduct");
            serviceRequest = arguments.getParcelable("ConsumerServiceRequest");
            serviceModeType = arguments.getString("ServiceModeType");
            isSetResult = arguments.getBoolean("IsSetResult", false);
            // Without a product, the method returns before the presenter is created and before the
            // brand check.
            if (product == null) {
                Logger.e("consumerProduct not received");
                showMessage("Something went wrong", true);
                return;
            }
        } else {
            Logger.e("Data not received from scheduleActivity");
        }

        // The new instance is not stored here; the presenter field is assigned only in
        // setPresenter.
        new AddIssuePresenter(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());

        // For a product whose brand is in the stored app config's brand list, the custom-issue
        // section is hidden and the header text changes. A missing config, brand list or product
        // skips this.
        Config config = (Config) Hawk.get("appConfig");
        if (config != null && config.getBrands() != null && product != null && config.getBrands().contains(product.getBrandID()) ) {
            llCustomIssues.setVisibility(View.GONE);
            tvHeader.setText("Select From Below");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume, the tick marks and issueFiles are rebuilt from the held description and
        // attachments, and then the grid is rebuilt from deviceIssues.
        if (!TextUtils.isEmpty(issueDescription))
            updateDescriptionState(true);
        else
            updateDescriptionState(false);

        if (issueVoice != null) {
            Logger.d("found issue voice");
            // removeVoiceFiles also creates issueFiles when it is null, so the add below can't hit
            // a null list. Removing before adding leaves one audio entry.
            removeVoiceFiles();
            issueFiles.add(issueVoice);
            updateVoiceState(true);
        } else {
            Logger.d("issue voice removed");
            removeVoiceFiles();
            updateVoiceState(false);
        }

        if (issueImages != null && issueImages.size() > 0) {
            Logger.d("issue images found");
            // The same remove-then-add step keeps images from being listed twice.
            removeImageFiles();
            issueFiles.addAll(issueImages);
            updateImageState(true);
        } else {
            Logger.d("issue images removed");
            removeImageFiles();
            updateImageState(false);
        }

        showDeviceIssues(deviceIssues);

        // send screen view to analytics
        CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Add Issues", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent leaves all attachment state unchanged.
        if (data != null) {
            switch (requestCode) {
                case 50:
                    // Code 50 comes from writeIssue. An empty description clears the tick and,
                    // through updateDescriptionState, drops any selected "other" issue.
                    issueDescription = data.getStringExtra("IssueDescription");
                    if (!TextUtils.isEmpty(issueDescription)) {
                        updateDescriptionState(true);
                    } else {
                        updateDescriptionState(false);
                    }
                    break;

                case 51:
                    // Code 51 comes from speakIssue. A null voice clears voiceAttached and removes
                    // every audio entry from issueFiles.
                    issueVoice = data.getParcelableExtra("IssueVoice");
                    if (issueVoice != null) {
                        Logger.d("found issue voice");
                        voiceAttached = true;
                        removeVoiceFiles();
                        issueFiles.add(issueVoice);
                        updateVoiceState(true);
                    } else {
                        voiceAttached = false;
                        Logger.d("issue voice removed");
                        removeVoiceFiles();
                        updateVoiceState(false);
                    }
                    break;

                case 52:
                    // Code 52 comes from uploadIssueImage. The returned list replaces all image
                    // entries, so images removed in the child activity disappear here too; for
                    // example, 3 returned images set imageCount to 3.
                    issueImages = data.getParcelableArrayListExtra("IssueImages");
                    if (issueImages != null && issueImages.size() > 0) {
                        Logger.d("issue images found");
                        imageCount = issueImages.size();
                        removeImageFiles();
                        issueFiles.addAll(issueImages);
                        updateImageState(true);
                    } else {
                        imageCount = 0;
                        Logger.d("issue images removed");
                        removeImageFiles();
                        updateImageState(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setPresenter(IssuesContract.IssuesPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Starts the issue fetch, then sets issueFiles to a new empty list, replacing any files
     * gathered before.
     */
    @Override
    public void showProgress() {
        fetchIssues();
        issueFiles = new ArrayList<>();
    }

    /**
     * Brand and partner stores load custom issues, and every other store loads device issues.
     * product must be non-null here.
     */
    public void fetchIssues() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductSubCategoryID", product.getProductSubCategoryID());
        params.put("BrandID", product.getBrandID());
        if (!StoreFlags.isBrandStore && !StoreFlags.isPartnerStore) {
            presenter.loadDeviceIssues(params);
        } else {
            presenter.loadCustomIssues(params);
        }
    }

    @Override
    public void hideProgress() {
        rlLoader.setVisibility(View.VISIBLE);
        rlIssues.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        showLoading(context, message, false);
    }

    /**
     * Hides the loader, shows the issue area and dismisses the loading dialog.
     */
    @Override
    public void showEmpty() {
        rlLoader.setVisibility(View.GONE);
        rlIssues.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    /**
     * Called after every change that can touch the selection, so the add button is visible only
     * while at least one issue is selected.
     */
    private void updateSubmitButton() {
        if (selectedIssues.isEmpty()) {
            btnAddIssues.setVisibility(View.GONE);
        } else {
            btnAddIssues.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnAddIssues)
    public void addIssues() {

        if (selectedIssues.isEmpty()) {
            showMessage("Please select at least one issue", true);
            return;
        }

        if (isSetResult) { // request not yet generated
            // set issues and description and pass the files on
            if (serviceRequest != null) {
                serviceRequest.setDescription(issueDescription);
                if (selectedIssues.size() > 0) {
                    // Each Issue becomes a CustomIssue carrying its subcategory issue ID and text,
                    // which is the form setIssues takes.
                    ArrayList<CustomIssue> issueList = new ArrayList<>();

                    for (Issue item : selectedIssues) {
                        CustomIssue customIssue = new CustomIssue();
                        customIssue.setProductSubCategoryIssueID(item.getProductSubCategoryIssueID());
                        customIssue.setIssueText(item.getIssue());
                        issueList.add(customIssue);
                    }

                    serviceRequest.setIssues(issueList);
                    // The request is put back so the bundle handed on holds it with the
                    // description and issues set.
                    arguments.remove("ConsumerServiceRequest");
                    arguments.putParcelable("ConsumerServiceRequest", serviceRequest);
                } else {
                    serviceRequest.setIssues(null);
                    arguments.remove("ConsumerServiceRequest");
                    arguments.putParcelable("ConsumerServiceRequest", serviceRequest);
                }
            }

            // Because arguments is the same bundle on every tap, the key is removed when there are
            // no files, so files from an earlier tap don't carry over.
            if (issueFiles.size() > 0) {
                Logger.d("Attached issue files : " + issueFiles.size());
                arguments.remove("IssueFiles");
                arguments.putParcelableArrayList("IssueFiles", issueFiles);
            } else {
                arguments.remove("IssueFiles");
            }

            if (selectedIssues.size() == 0 && issueFiles.size() == 0 && TextUtils.isEmpty(issueDescription)) {
                showMessage("Please select atleast one Issue", true);
                return;
            }

            FragmentNavigator.openFragment(this, ConfirmRequestFragment.newInstance(arguments), true);

        } else { // request already generated
            // For an existing request, issues and files are saved separately, and each path ends
            // in onIssuesSaved or onFilesUploaded. When one part has nothing to save, its callback
            // is called directly with success.
            if (serviceRequest != null) {
                serviceRequest.setDescription(issueDescription);

                if (selectedIssues.size() > 0) {
                    // issueText is filled from the issue text so each submitted issue carries both
                    // fields.
                    for (int i = 0; i < selectedIssues.size(); i++) {
                        selectedIssues.get(i).setIssueText(selectedIssues.get(i).getIssue());
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    // The request ID is read from product, not from serviceRequest.
                    map.put("ConsumerServiceRequestID", product.getConsumerServiceRequestID());
                    map.put("Issues", selectedIssues);
                    map.put("Description", issueDescription);
                    presenter.submitIssues(map);
                } else {
                    onIssuesSaved(true, "");
                }
            } else {
                onIssuesSaved(true, "");
            }

            // Runs while submitIssues may still be pending; openTrackRepair waits for both flags.
            if (issueFiles.size() > 0) {
                presenter.uploadFiles(issueFiles);
            } else {
                onFilesUploaded(true, "");
            }
        }
    }

    /**
     * Called only from openTrackRepair, after both saves succeed; nothing is sent when product is
     * null.
     */
    public void sendEstimatorAnalytics() {
        if (product != null) {
            HashMap<String, Object> map = new HashMap<>();

            if (product.getProduct() != null) {
                map.put("DeviceName", product.getProduct().getProductName());
            }

            map.put("InWarranty", product.isUnderWarranty()); // true if in warranty
            map.put("IssueCount", selectedIssues.size()); // count of issues
            map.put("Text", !TextUtils.isEmpty(issueDescription)); // text added - true or false
            map.put("Audio", voiceAttached); // audio added - true or false
            map.put("ImageCount", imageCount); // number of images

            CleverTapTracker.getInstance(getActivity()).pushEvent("Service Estimator", map,false);
        }
    }

    @Override
    public void showDeviceIssues(ArrayList<Issue> deviceIssues) {

        Logger.d("setting up device issues : " + deviceIssues.size());
        Logger.d("selected issues : " + new Gson().toJson(selectedIssues));
        this.deviceIssues = deviceIssues;

        if (this.deviceIssues == null || this.deviceIssues.size() == 0) {
            return;
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // For example, on a 1080-pixel-wide screen where dpToPx(32) gives 96, the grid gets 984
        // columns, each one pixel wide.
        final int columns = size.x - dpToPx(32);

        // calculate span for each item and set item
        for (int i = 0; i < this.deviceIssues.size(); i++) {
            int span = measureIssueWidth(this.deviceIssues.get(i).getIssue(), columns);
            this.deviceIssues.get(i).setSpan(span);
        }

        final GridLayoutManager layoutManager = new GridLayoutManager(context, columns);
        issuesAdapter = new IssuesAdapter(this.deviceIssues, selectedIssues);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span is capped at the column count: an issue measured at 1100 in a
                // 984-column grid gets 984 and takes a full row.
                int width = issuesAdapter.getItem(position).getSpan();
                return width >= columns ? columns : width;
            }
        });

        issuesAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, Object obj) {
                final Issue issue = (Issue) obj;

                Logger.d("Clicked issue : " + new Gson().toJson(issue));
                Logger.d("Selected issues : " + new Gson().toJson(selectedIssues));

                // Toggles by text match. A selected issue is removed; otherwise the issue is
                // added, unless four are already chosen.
                if (isIssueSelected(issue)) {
                    deselectIssue(issue);
                    updateSubmitButton();
                    Logger.i("Issue unselected : " + new Gson().toJson(issue));
                } else {
                    if (selectedIssues.size() >= 4) {
                        showMessage("Can't select more than 4 issues", true);
                    } else {
                        // Picking "other" with no description opens the write screen, but the
                        // issue is still added now. If the description comes back empty,
                        // updateDescriptionState removes the issue again.
                        if (issue.getIssue().equalsIgnoreCase("other") && TextUtils.isEmpty(issueDescription)) {
                            writeIssue();
                        }
                        selectedIssues.add(issue);
                        updateSubmitButton();
                        Logger.i("Issue selected : " + new Gson().toJson(issue));
                    }
                }
            }
        });

        rvIssues.setLayoutManager(layoutManager);
        rvIssues.setHasFixedSize(true);
        rvIssues.setAdapter(issuesAdapter);
    }

    /**
     * Removes the first selected entry whose text matches ignoring case, which may be a different
     * object from the one clicked. With no match, the list is unchanged.
     */
    public void deselectIssue(Issue issue) {

        Issue selectedIssue = null;

        for (Issue item : selectedIssues) {
            if (issue.getIssue().equalsIgnoreCase(item.getIssue())) {
                selectedIssue = item;
                break;
            }
        }

        if (selectedIssue != null) {
            selectedIssues.remove(selectedIssue);
        }
    }

    /**
     * Uses the same case-insensitive text match as IssuesAdapter.isSelected, so the grid highlight
     * and the toggle agree.
     */
    public boolean isIssueSelected(Issue issue) {
        for (Issue item : selectedIssues) {
            if (issue.getIssue().equalsIgnoreCase(item.getIssue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates a throwaway item_issue view, sets the text and measures it in UNSPECIFIED mode so
     * it takes its natural size, then adds dpToPx(8). Each call inflates a new view.
     */
    public int measureIssueWidth(String text, int maxWidth) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        View view = getLayoutInflater().inflate(R.layout.item_issue, null);
        TextView tvIssue = (TextView) view.findViewById(R.id.tvIssue);
        tvIssue.setText(text);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        return view.getMeasuredWidth() + dpToPx(8);
    }

    @OnClick(R.id.rlWriteIssue)
    public void writeIssue() {
        Intent writeIssueIntent = new Intent(context, WriteIssueActivity.class);
        writeIssueIntent.putExtra("IssueDescription", issueDescription);
        writeIssueIntent.putExtra("isPushed", true);
        startActivityForResult(writeIssueIntent, 50);
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);

    }

    @OnClick(R.id.rlAddIssueImage)
    public void uploadIssueImage() {

        // With no request yet, the ID sent is 0; otherwise serviceRequest must be non-null. The
        // current images go along, and the result returns under code 52.
        Intent imagesIntent = new Intent(context, IssueImagesActivity.class);
        if (isSetResult) {
            imagesIntent.putExtra("ConsumerServiceRequestID", 0);
        } else {
            imagesIntent.putExtra("ConsumerServiceRequestID", serviceRequest.getConsumerServiceRequestID());
        }

        imagesIntent.putExtra("IssueImages", issueImages);
        imagesIntent.putExtra("isPushed", true);
        startActivityForResult(imagesIntent, 52);
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    @OnClick(R.id.rlAddIssueVoice)
    public void speakIssue() {

        // Follows the same ID rule as uploadIssueImage and sends the current voice; the result
        // returns under code 51.
        Intent voiceIntent = new Intent(context, SpeakIssueActivity.class);
        if (isSetResult) {
            voiceIntent.putExtra("ConsumerServiceRequestID", 0);
        } else {
            voiceIntent.putExtra("ConsumerServiceRequestID", serviceRequest.getConsumerServiceRequestID());
        }

        voiceIntent.putExtra("IssueVoice", issueVoice);
        voiceIntent.putExtra("isPushed", true);
        startActivityForResult(voiceIntent, 51);
        getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
    }

    /**
     * Called after each save callback, so the second success is the one that navigates. The
     * new-task and clear-task flags start TrackRepairActivity in a fresh task, and the current
     * activity is finished.
     */
    public void openTrackRepair() {
        if (issuesSaved && requestSaved) {

            sendEstimatorAnalytics();

            Intent trackIntent = new Intent(context, TrackRepairActivity.class);
            trackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            trackIntent.putExtra("ConsumerProduct", product);
            trackIntent.putExtra("ConsumerServiceRequest", serviceRequest);
            trackIntent.putExtra("ServiceModeType", serviceModeType);
            startActivity(trackIntent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);

        }
    }

    /**
     * With a description, the grid is refreshed only if "other" is selected. Without one, "other"
     * is dropped from the selection first. issuesAdapter stays null until showDeviceIssues gets a
     * non-empty list.
     */
    public void updateDescriptionState(boolean set) {

        if (set) {
            ivWriteIssueDone.setVisibility(View.VISIBLE);

            if (hasOtherIssue() && issuesAdapter != null) {
                issuesAdapter.updateIssues(deviceIssues, selectedIssues);
            }
        } else {
            ivWriteIssueDone.setVisibility(View.GONE);

            removeOtherIssue();

            if (issuesAdapter != null) {
                issuesAdapter.updateIssues(deviceIssues, selectedIssues);
            }
        }

        updateSubmitButton();
    }

    public boolean hasOtherIssue() {
        for (Issue issue : selectedIssues) {
            if (issue.getIssue().equalsIgnoreCase("other")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes a single entry: the last selected issue named "other", ignoring case.
     */
    public void removeOtherIssue() {

        Issue otherIssue = null;

        for (Issue issue : selectedIssues) {
            if (issue.getIssue().equalsIgnoreCase("other")) {
                otherIssue = issue;
            }
        }

        if (otherIssue != null) {
            selectedIssues.remove(otherIssue);
        }
    }

    public void updateImageState(boolean set) {
        if (set)
            ivIssueImageDone.setVisibility(View.VISIBLE);
        else
            ivIssueImageDone.setVisibility(View.GONE);

        updateSubmitButton();
    }

    public void updateVoiceState(boolean set) {
        if (set)
            ivIssueVoiceDone.setVisibility(View.VISIBLE);
        else
            ivIssueVoiceDone.setVisibility(View.GONE);

        updateSubmitButton();
    }

    /**
     * Matches are collected first and removed afterwards, because removing inside the for-each
     * loop would throw ConcurrentModificationException. issueFiles is created when still null, so
     * callers can add to it right away.
     */
    private void removeImageFiles() {
        ArrayList<AttachFile> removeFiles = new ArrayList<>();

        if (issueFiles == null) {
            issueFiles = new ArrayList<>();
        }

        for (AttachFile attachFile : issueFiles) {
            if (attachFile.getType().equalsIgnoreCase("image")) {
                removeFiles.add(attachFile);
            }
        }

        issueFiles.removeAll(removeFiles);
    }

    /**
     * Works like removeImageFiles, for entries of type "audio".
     */
    private void removeVoiceFiles() {
        ArrayList<AttachFile> removeFiles = new ArrayList<>();

        if (issueFiles == null) {
            issueFiles = new ArrayList<>();
        }

        for (AttachFile attachFile : issueFiles) {
            if (attachFile.getType().equalsIgnoreCase("audio")) {
                removeFiles.add(attachFile);
            }
        }

        issueFiles.removeAll(removeFiles);
    }

    @Override
    public void onIssuesSaved(boolean saved, String message) {
        // Records the issue-save result. On success it tries openTrackRepair, which still waits
        // for the file upload; on failure it shows the message.
        issuesSaved = saved;

        if (saved) {
            openTrackRepair();
        } else {
            showMessage(message, true);
        }
    }

    @Override
    public void onFilesUploaded(boolean saved, String message) {
        // Works like onIssuesSaved for the file upload, with the result kept in requestSaved.
        requestSaved = saved;

        if (saved) {
            openTrackRepair();
        } else {
            showMessage(message, true);
        }
    }
}
