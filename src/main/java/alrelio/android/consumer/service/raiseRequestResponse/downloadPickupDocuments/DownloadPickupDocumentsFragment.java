/*
 * Shows the documents a customer must print before a device pickup, lets each one be downloaded to
 * the public Downloads folder, and offers a bottom dialog to email them. onViewCreated reads the
 * product, service request, vendor, reference id and screen tag from the arguments. When the
 * product and the request are both present, it builds the presenter, whose constructor registers
 * itself and calls loadData straight away. The presenter then drives the loader and the list
 * through showLoader, showLogisticsDetails, hideProgress and onEmailSent. The fetched details, the
 * email dialog and the arguments are kept in fields, so a recreated view can reuse the details and
 * the next screen gets the same bundle.
 */
package alrelio.android.consumer.service.raiseRequestResponse.downloadPickupDocuments;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.data.models.Vendor;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.service.models.serviceRequests.PickupDocuments;
import alrelio.android.consumer.service.models.serviceRequests.PickupDropLogisticsDetails;
import alrelio.android.consumer.service.raiseRequestResponse.RaiseRequestResponseFragment;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.FragmentNavigator;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

public class DownloadPickupDocumentsFragment extends BaseFragment implements
    DownloadPickupDocumentsContract.DownloadPickupDocumentsView {

  @BindView(R.id.btnGotDocuments)
  Button btnGotDocuments;

  @BindView(R.id.tvDocumentsDescription)
  TextView tvDocumentsDescription;
  @BindView(R.id.rvPickupDocument)
  RecyclerView rvPickupDocument;
  @BindView(R.id.rlLoader)
  RelativeLayout rlLoader;
  @BindView(R.id.rlDocuments)
  RelativeLayout rlDocuments;

  private ConsumerProduct consumerProduct;
  private Vendor vendor;
  private ConsumerServiceRequest consumerServiceRequest;

  /**
   * Result of the fetch, kept on the fragment instance, so when only the view is recreated
   * loadData rebinds it instead of asking the presenter again.
   */
  private PickupDropLogisticsDetails logisticsDetails;
  /**
   * Used only to name downloaded files; it comes from the arguments, or from the service request
   * when the argument is empty.
   */
  private String referenceId;
  /**
   * Set through setPresenter by the presenter's constructor; it stays null when the arguments lack
   * the product or the request.
   */
  private DownloadPickupDocumentsContract.DownloadPickupDocumentsPresenter presenter;
  private String screenTag;

  private PickupDocumentsAdapter adapter;
  /**
   * The email dialog built by the latest showDescriptionBS call; each click on the email row
   * replaces it with a new one.
   */
  private Dialog dialog;

  /**
   * Kept so that next can hand the same bundle on to the following screen.
   */
  private Bundle arguments;

  public static DownloadPickupDocumentsFragment newInstance(Bundle args) {
    DownloadPickupDocumentsFragment fragment = new DownloadPickupDocumentsFragment();
    // Hands the bundle to the fragment as its arguments
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    return layoutInflater.inflate(R.layout.fragment_documents, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setupToolbarTinted("Documents", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back,
        false);
    arguments = getArguments();
    if (arguments != null) {
      Logger.i("Data received in arguments");
      consumerProduct = arguments.getParcelable("ConsumerProduct");
      consumerServiceRequest = arguments.getParcelable("ConsumerServiceRequest");
      vendor = arguments.getParcelable("Vendor");
      // getString with a default returns an empty string when the key is absent, so the fallback
      // below only needs an isEmpty check.
      referenceId = arguments.getString("ReferenceID", "");
      screenTag = arguments.getString("screenTag");
      Logger.d((Object) ("From : " + screenTag));

      if (vendor != null) {
        // The vendor's display name wins over its vendor name; with neither, the name in the
        // sentence is an empty string.
        String vendorName = "";
        if (!TextUtils.isEmpty(vendor.getDisplayName())) {
          vendorName = vendor.getDisplayName();
        } else if (!TextUtils.isEmpty(vendor.getVendorName())) {
          vendorName = vendor.getVendorName();
        }
        tvDocumentsDescription.setText(
            "Please make sure that you have taken printouts of the below mentioned documents and"
                + " have kept them ready before " + vendorName + " picks up your device.");
      } else {
        tvDocumentsDescription.setText(
            "Please make sure that you have taken printouts of the below mentioned documents and"
                + " have kept them ready before your device is picked up.");
      }
      // Both objects must exist before the presenter is built, because its constructor calls
      // loadData at once, and that reads the request id.
      if (consumerProduct != null && consumerServiceRequest != null) {
        if (TextUtils.isEmpty(referenceId)) {
          referenceId = consumerServiceRequest.getReferenceID();
        }
        // The instance is not stored here; the fragment reaches it through the presenter field
        // that setPresenter fills.
        new DownloadPickupDocumentsPresenterImpl(ServiceLocator.createRepository(context), this,
            ServiceLocator.provideSettings());
      } else {
        Logger.e("ConsumerProduct or ConsumerServiceRequest null");
      }
    } else {
      Logger.e("Data not received in arguments");
    }

    // Hides the button only when the tag equals Track Request, ignoring case; a null or empty tag,
    // or any other value, shows it.
    if (TextUtils.isEmpty(screenTag) || !screenTag.equalsIgnoreCase("Track Request")) {
      btnGotDocuments.setVisibility(View.VISIBLE);
    } else {
      btnGotDocuments.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reports this screen to analytics
    CleverTapTracker.getInstance(getActivity()).pushScreenViewed("Logistic Instructions Screen","");
  }

  @Override
  public void onDestroyView() {
    // Dismissing before the view is destroyed keeps the dialog from outliving the window it was
    // shown in.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    super.onDestroyView();
  }

  @Override
  public void setPresenter(DownloadPickupDocumentsContract.DownloadPickupDocumentsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showLogisticsDetails(PickupDropLogisticsDetails logisticsDetails) {
    // A null result is stored as null, so the next loadData fetches again.
    this.logisticsDetails = logisticsDetails;
    if (this.logisticsDetails != null) {
      // Each tap in the list goes straight to downloadDocument with that row's document.
      adapter = new PickupDocumentsAdapter(this.logisticsDetails.getLogisticsDocs(),
          new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
              Logger.d((Object) ("Clicked document : " + new Gson().toJson((PickupDocuments) item)));
              downloadDocument((PickupDocuments) item);
            }
          });
      LinearLayoutManager layoutManager = new LinearLayoutManager(context,
          LinearLayoutManager.VERTICAL, false);
      rvPickupDocument.setLayoutManager(layoutManager);
      rvPickupDocument.setAdapter(adapter);
      rvPickupDocument.setHasFixedSize(true);
    }
  }

  @Override
  public void loadData() {
    // With details already held, for example after returning to this screen, the list is rebound
    // without another request; otherwise the presenter fetches them by service request id.
    if (logisticsDetails == null) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("ConsumerServiceRequestID",
          consumerServiceRequest.getConsumerServiceRequestID());
      presenter.fetchPickupDropLogisticsDetails(params);
    } else {
      showLogisticsDetails(logisticsDetails);
    }
  }

  @Override
  public void showProgress() {
    // The loader and the documents panel are shown one at a time, and hideProgress swaps them
    // back.
    rlLoader.setVisibility(View.VISIBLE);
    rlDocuments.setVisibility(View.GONE);
  }

  @Override
  public void showLoader(String message) {
    // Closing the email dialog here means it disappears as soon as sendEmail starts, before any
    // result arrives.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    rlLoader.setVisibility(View.VISIBLE);
    rlDocuments.setVisibility(View.GONE);
  }

  @Override
  public void hideProgress() {
    rlLoader.setVisibility(View.GONE);
    rlDocuments.setVisibility(View.VISIBLE);
  }

  @Override
  public void showMessage(String message, boolean isError) {
    showToast(context, message, -1, 0, isError);
  }

  public void downloadDocument(final PickupDocuments document) {
    // The download steps are handed to PermissionHelper as a Runnable, together with the external
    // storage write permission.
    PermissionHelper.requestPermission(getActivity(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
          @Override
          public void run() {
            // With no reference id the tap does nothing.
            if (referenceId != null) {
              DownloadManager manager = (DownloadManager) getActivity()
                  .getSystemService(Context.DOWNLOAD_SERVICE);
              // The title is also the file name: for example, document text Invoice with reference
              // SR1 is saved as Invoice-SR1.pdf in the public Downloads folder.
              String title = document.getImageText() + "-" + referenceId + ".pdf";
              DownloadManager.Request request = new DownloadManager.Request(
                  Uri.parse(document.getImageUrl()));
              request.setTitle(title);
              request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                  title);
              // The system notification stays visible while the download runs and after it
              // completes.
              request.setNotificationVisibility(
                  DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
              manager.enqueue(request);
              // DownloadManager works in the background, so this message reports that the download
              // was queued, not that it finished.
              showMessage("Downloading", false);
            }
          }
        });
  }

  @OnClick(R.id.btnGotDocuments)
  public void next() {
    // Passes the original arguments bundle on unchanged to the next screen.
    FragmentNavigator.addFragment(this, RaiseRequestResponseFragment.newInstance(arguments), true);
  }

  @OnClick(R.id.llEmailDocs) public void showDescriptionBS() {
    dialog = new Dialog(context, R.style.DialogSlideAnim);
    Window window = dialog.getWindow();
    // The dialog sits at the bottom, spans the full width and has a transparent window background,
    // so only its layout shows.
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    dialog.setContentView(R.layout.dailog_with_input_action);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
    TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
    final EditText etInput = (EditText) dialog.findViewById(R.id.etInput);
    Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
    final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
    btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
    btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
    // Send starts disabled and styled as inactive; the watcher below switches it according to
    // whether the text is empty.
    btnYes.setEnabled(false);
    etInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text enables Send; the address format is checked only on click.
        if (TextUtils.isEmpty(s)) {
          btnYes.setEnabled(false);
          btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.light_background_button_filled));
          btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
          btnYes.setEnabled(true);
          btnYes.setBackground(ContextCompat.getDrawable(context, R.drawable.accent_button_ripple));
          btnYes.setTextColor(ContextCompat.getColor(context, R.color.colorAccentText));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Prefilling happens after the watcher is added, so a stored address enables Send right away.
    if (!TextUtils.isEmpty(Hawk.get("ConsumerEmail", ""))) {
      etInput.setText("" + Hawk.get("ConsumerEmail"));
    }
    etInput.setHint("Type here");
    etInput.setPadding(0, 0, 0, dpToPx(5));
    // The No button and the description in the shared layout are hidden, which turns the dialog
    // into a single-input email prompt.
    btnNo.setVisibility(View.GONE);
    tvDescription.setVisibility(View.GONE);
    btnYes.setText("Send");
    tvTitle.setText("Email Documents");

    btnYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String email = etInput.getText().toString().trim();
        // The trimmed input must be non-empty and pass StringUtils.isValidEmail; otherwise an
        // error toast shows and the dialog stays open.
        if (TextUtils.isEmpty(email) || !StringUtils.isValidEmail(email)) {
          showMessage("Please enter valid email", true);
          return;
        }

        // The keyboard is hidden before the request goes out; sendEmail then calls showLoader,
        // which closes this dialog.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(),
            0);

        HashMap<String, Object> params = new HashMap<>();
        params.put("ConsumerServiceRequestID",
            consumerServiceRequest.getConsumerServiceRequestID());
        params.put("EmailID", email);
        presenter.sendEmail(params);
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Skips hiding the keyboard when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
              Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(
              getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
      }
    });
    dialog.show();
    // Requesting focus and then forcing the keyboard on brings it up for the input as soon as the
    // dialog opens.
    etInput.requestFocus();
    InputMethodManager imm = (InputMethodManager) context.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  @Override
  public void onEmailSent(String message, boolean isSuccess) {
    if (isSuccess) {
      // showLoader may already have closed the dialog, so it is dismissed only if it is still
      // showing.
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      // The action button of the confirmation closes the bottom sheet found in the activity's
      // layout.
      showBottomSheetToast(context,
          "We have emailed you the documents. Please make sure you have "
              + "safely packed the device and printed required documents before the pick up.",
          true, "Okay! I will do it", new Runnable() {
            @Override
            public void run() {
              ((BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet)).dismissSheet();
            }
          });
    } else {
      // On failure the server's message is shown as an error toast.
      showMessage(message, true);
    }
  }
}
