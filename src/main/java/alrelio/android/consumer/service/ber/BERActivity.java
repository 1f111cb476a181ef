/*
 * Presents a bottom sheet of options for one service request and sends the user's choice back.
 * onCreate reads the request ids from the intent and builds the presenter. The presenter registers
 * itself through setPresenter and calls showProgress, which starts the options request, and the
 * result comes back through showBEROptions. Tapping an allowed option opens a confirmation dialog,
 * and Proceed sends that option's next action. onBERActionResult then tracks the choice and opens
 * the next screen or closes, while serviceTypeId picks both the request keys and which action
 * method runs.
 */
package alrelio.android.consumer.service.ber;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.models.ConsumerProduct;
import alrelio.android.consumer.payment.InvoiceActivity;
import alrelio.android.consumer.service.claimFulfilment.document.DocumentUploadActivity;
import alrelio.android.consumer.service.models.ber.BEROption;
import alrelio.android.consumer.util.CleverTapTracker;

public class BERActivity extends BaseActivity implements BERContract.BERView {

  /**
   * Sheet that holds the options list; it slides down while the confirmation dialog is open and
   * slides back up when the dialog is dismissed.
   */
  @BindView(R.id.rlContainer) RelativeLayout rlContainer;
  @BindView(R.id.rvBEROptions) RecyclerView rvBEROptions;

  /**
   * Both are read from the intent and are 0 when absent; 0 in either one stops the screen from
   * loading.
   */
  private int consumerServiceRequestId, serviceTypeId;
  private String currentStatus;
  /**
   * Next action of the option last sent, stored just before the request so onBERActionResult can
   * route on it when the response arrives.
   */
  private String nextAction;
  /**
   * Option last tapped, stored even when its action is not allowed; the dialog text and the
   * tracking event read it.
   */
  private BEROption selectedOption;

  private BERContract.BERPresenter presenter;
  private BERAdapter adapter;
  /**
   * Current confirmation dialog, or null before the first one; each showConfirmDialog replaces it.
   */
  Dialog dialog;
  private ConsumerProduct consumerProduct;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    setContentView(R.layout.activity_ber);
    setupToolbar("Options", R.color.toolbar_text, R.color.toolbar,
        R.drawable.ic_clear_black_24dp);
    toolbar.setVisibility(View.GONE);

    consumerServiceRequestId = getIntent().getIntExtra("ConsumerServiceRequestID", 0);
    serviceTypeId = getIntent().getIntExtra("ServiceTypeID", 0);
    currentStatus = getIntent().getStringExtra("CurrentStatus");

    // A null or empty status becomes "", so the Status value sent with the options request is
    // never null.
    if (TextUtils.isEmpty(currentStatus)) {
      currentStatus = "";
    }
    consumerProduct = getIntent().getParcelableExtra("ConsumerProduct");

    Logger.d("ConsumerServiceRequest : " + consumerServiceRequestId + " ServiceTypeId : " + serviceTypeId);

    // Both ids must be nonzero; otherwise only a toast shows and no presenter is ever set, which
    // onDestroy guards against.
    if (consumerServiceRequestId != 0 && serviceTypeId != 0) {

      // The instance is not kept here. Its constructor calls setPresenter with itself and then
      // showProgress, which starts the options request.
      new BERPresenterImpl(ServiceLocator.createRepository(context),
              this, ServiceLocator.provideSettings());

    } else {
      showMessage("Something went wrong", true);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // A screen-view event is pushed on every resume, not only on first creation.
    CleverTapTracker.getInstance(this).pushScreenViewed("BER", "");
  }

  @Override
  protected void onDestroy() {
    // The dialog is dismissed before the window goes away. execute2 then clears the presenter's
    // subscriptions, so no late response reaches this finished activity.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    if (presenter != null) {
      presenter.execute2();
    }
    super.onDestroy();
  }

  @Override
  public void setPresenter(BERContract.BERPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Called from the presenter constructor right after setPresenter, so presenter is already set
   * when requestBEROptions uses it.
   */
  @Override
  public void showProgress() {
    requestBEROptions();
  }

  /**
   * The presenter calls this at the start of each request; it shows the blocking "Processing"
   * loader, which showEmpty later hides.
   */
  @Override
  public void hideProgress() {
    showLoading(context, "Processing", false);
  }

  @Override
  public void showEmpty() {
    hideLoading();
  }

  /**
   * The showToast flag is passed straight through to the base class showToast.
   */
  @Override
  public void showMessage(String message, boolean showToast) {
    showToast(context, message, -1, 0, showToast);
  }

  /**
   * Builds the options request: the id and status are always sent, plus Action "ShowBER" for type
   * 14 or "ShowAccessoriesOption" for type 15. Any other type sends no Action key.
   */
  public void requestBEROptions() {

    if (consumerServiceRequestId != 0) {

      HashMap<String, Object> values = new HashMap<>();
      values.put("ConsumerServiceRequestID", consumerServiceRequestId);
      values.put("Status", currentStatus);

      if (serviceTypeId == 14) {
        values.put("Action", "ShowBER");
      }
      else if (serviceTypeId == 15) {
        values.put("Action", "ShowAccessoriesOption");
      }

      // Load options
      presenter.loadBEROptions(values);

    } else {
      showMessage("Something went wrong", true);
    }
  }

  @Override
  public void showBEROptions(final ArrayList<BEROption> options) {

    // Null or empty options leave the list without an adapter, but the sheet below is still shown
    // and slid up.
    if (options != null && options.size() > 0) {

      adapter = new BERAdapter(context, options, serviceTypeId);

      adapter.setOnOptionClickListener(new BERAdapter.OnOptionClickListener() {

        @Override
        public void onOptionClick(View view, int position) {

          // The tapped option is recorded before it is checked, so a disallowed tap still changes
          // what the dialog and tracking read.
          selectedOption = options.get(position);
          if (selectedOption.isAllowAction()) {
            // The selection goes through the adapter because the proceed methods read it back from
            // there; getSelectedOption is null only while the position is -1.
            adapter.setSelectedPosition(position);
            if (adapter.getSelectedOption() != null) {
              showConfirmDialog();
            }
          }
        }
      });

      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      rvBEROptions.setLayoutManager(layoutManager);
      rvBEROptions.setAdapter(adapter);
      rvBEROptions.setHasFixedSize(true);
    }

    rlContainer.setVisibility(View.VISIBLE);

    Animation bottomDown = AnimationUtils.loadAnimation(context,
        R.anim.slide_up_bottom);
    rlContainer.setAnimation(bottomDown);
    rlContainer.startAnimation(bottomDown);
  }


  /**
   * Sends the selected option's next action as Status. An empty next action or a zero id gives a
   * toast, and a disallowed option does nothing. The value stays in nextAction for the result
   * handler.
   */
  public void proceedBERAction() {

    if (adapter.getSelectedOption().isAllowAction()) {
      nextAction = adapter.getSelectedOption().getNextAction();
      if (!TextUtils.isEmpty(nextAction) && consumerServiceRequestId != 0) {

        HashMap<String, Object> values = new HashMap<>();
        values.put("ConsumerServiceRequestID", consumerServiceRequestId);
        values.put("Status", nextAction);

        presenter.takeBERAction(values);
      } else {
        showMessage("Something went wrong", true);
      }
    }
  }

  /**
   * Same checks as proceedBERAction, but the next action goes under AccessoriesStatus and through
   * takeAccessoriesAction; the result still arrives in onBERActionResult.
   */
  public void proceedAccessoriesAction() {

    if (adapter.getSelectedOption().isAllowAction()) {
      nextAction = adapter.getSelectedOption().getNextAction();
      if (!TextUtils.isEmpty(nextAction) && consumerServiceRequestId != 0) {

        HashMap<String, Object> values = new HashMap<>();
        values.put("ConsumerServiceRequestID", consumerServiceRequestId);
        values.put("AccessoriesStatus", nextAction);

        presenter.takeAccessoriesAction(values);
      } else {
        showMessage("Something went wrong", true);
      }
    }
  }

  /**
   * Routes on the next action that was sent. "BER confirm" opens document upload with both ids,
   * and "BER repair" opens the invoice with the product and isPushed true. Any other value, "BER
   * cancel" included, just closes, and every success path ends in exitActivity.
   */
  @Override
  public void onBERActionResult(boolean isSuccess) {
    if (isSuccess) {

      Logger.d("nextAction : " + nextAction);

      // Tracking runs before any screen change, while nextAction and selectedOption still describe
      // this choice.
      trackOptionChoice(nextAction);

      switch (nextAction) {
        case "BER confirm":
          Intent documentIntent = new Intent(context, DocumentUploadActivity.class);
          documentIntent.putExtra("ConsumerServiceRequestID", consumerServiceRequestId);
          documentIntent.putExtra("ServiceTypeID", serviceTypeId);
          startActivity(documentIntent);
          exitActivity();

          break;

        case "BER repair":
          Intent invoiceIntent = new Intent(context, InvoiceActivity.class);
          invoiceIntent.putExtra("ConsumerProduct", consumerProduct);
          invoiceIntent.putExtra("ConsumerServiceRequestID", consumerServiceRequestId);
          invoiceIntent.putExtra("ServiceTypeID", serviceTypeId);
          invoiceIntent.putExtra("isPushed", true);
          startActivity(invoiceIntent);
          exitActivity();
          break;

        case "BER cancel":
          exitActivity();
          break;

        default:
          exitActivity();
          break;
      }

    } else {
      showMessage("Something went wrong", true);
    }
  }

  /**
   * Type 14 records the action as Option. Type 15 records it as Accessories Status and adds the
   * tapped option's title, and any other type pushes the event with an empty map.
   */
  public void trackOptionChoice(String option) {

    HashMap<String, Object> map = new HashMap<>();

    if (serviceTypeId == 14) {

      map.put("Action", "Choose BER Option");
      map.put("Option", option);
    }
    else if (serviceTypeId == 15) {

      map.put("Action", "Choose Accessories Option");
      map.put("Accessories Status", option);
      if (selectedOption != null) {
        map.put("Option", selectedOption.getTitle());
      }
    }

    CleverTapTracker.getInstance(this).pushEvent("BER", map, false);
  }

  /**
   * Slides the sheet down and opens a bottom-anchored dialog in its place; dismissConfirmDialog
   * reverses the sheet step.
   */
  public void showConfirmDialog() {

    rlContainer.setVisibility(View.GONE);
    Animation bottomDown = AnimationUtils.loadAnimation(context,
            R.anim.slide_down_bottom);
    rlContainer.setAnimation(bottomDown);
    rlContainer.startAnimation(bottomDown);

    dialog = new Dialog(context, R.style.DialogSlideAnim);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams wlp = window.getAttributes();

    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    dialog.setContentView(R.layout.dailog_with_input_action);
    // The dialog is cancelable but not by an outside tap; the key listener below handles back.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);

    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
    TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
    tvDescription.setVisibility(View.VISIBLE);

    // With no tapped option, a generic title is shown and the description is hidden.
    if (selectedOption != null) {
      tvTitle.setText(selectedOption.getSectionHeading());
      tvDescription.setText(selectedOption.getSectionDescription());
    } else {
      tvTitle.setText("Are you sure?");
      tvDescription.setVisibility(View.GONE);
    }
    // The dialog layout has an input field that this confirmation does not use.
    dialog.findViewById(R.id.etInput).setVisibility(View.GONE);

    // One listener serves both buttons and switches on the view id. Proceed runs the action method
    // for the current serviceTypeId, and other types do nothing.
    final View.OnClickListener listener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.btnYes:

            if (serviceTypeId == 14) {
              proceedBERAction();
            }
            else if (serviceTypeId == 15) {
              proceedAccessoriesAction();
            }
            break;

          case R.id.btnNo:
            dismissConfirmDialog();
            break;

          default:
            break;
        }
      }
    };

    Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
    btnYes.setText("Proceed");
    btnYes.setOnClickListener(listener);

    Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
    // Cancel gets weight 1 with MATCH_PARENT sizes and a dpToPx(2) margin on every side.
    LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
    int margin = dpToPx(2);
    btnLayoutParams.setMargins(margin, margin, margin, margin);
    btnNo.setLayoutParams(btnLayoutParams);

    btnNo.setText("Cancel");
    btnNo.setOnClickListener(listener);
    dialog.setOnKeyListener(new Dialog.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode,
                           KeyEvent event) {
        // Back goes through dismissConfirmDialog so the sheet slides back. Returning true for
        // every key keeps the dialog from handling any key itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dismissConfirmDialog();
        }
        return true;
      }
    });
    dialog.show();
  }

  /**
   * Closes the dialog if it is open and always slides the sheet back up and makes it visible.
   */
  public void dismissConfirmDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    rlContainer.setVisibility(View.VISIBLE);
    Animation bottomDown = AnimationUtils.loadAnimation(context,
            R.anim.slide_up_bottom);
    rlContainer.setAnimation(bottomDown);
    rlContainer.startAnimation(bottomDown);
  }

  /**
   * Taps on the sheet are consumed here, so they do not reach the root view, whose click closes
   * the screen.
   */
  @SuppressWarnings("unused")
  @OnClick(R.id.rlContainer)
  public void ignoreClick() { }

  /**
   * Bound to the root view, so a tap outside the sheet closes the screen; it is also the last step
   * of every successful action. RESULT_OK is set in every case.
   */
  @SuppressWarnings("unused")
  @OnClick(R.id.activity_ber)
  public void exitActivity() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    setResult(RESULT_OK);
    finish();
    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
  }
}
