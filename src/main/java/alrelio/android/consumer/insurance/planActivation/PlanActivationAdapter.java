/*
 * Shows one row per plan, each with a header message, a thumbnail and an activation code field.
 * The field's look depends on the plan's validation status. When a row in status 0 receives an
 * 8-character code, the field is locked, the keyboard hidden, and the listener gets the plan, code
 * and position. updatePlan replaces a list entry and rebinds its row, which is how a changed
 * status reaches the screen.
 */
package alrelio.android.consumer.insurance.planActivation;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.insurance.models.PlanDetail;
import alrelio.android.consumer.util.DateUtils2;

class PlanActivationAdapter extends RecyclerView.Adapter<PlanActivationAdapter.ActivationViewHolder> {

  /**
   * Used in place, not copied: updatePlan writes into the same list the constructor received.
   */
  private ArrayList<PlanDetail> planDetails;
  /**
   * When null, rows show the plan header alone with no purchase-date sentence.
   */
  private String purchaseDate;
  private ActivationCodeListener listener;
  /**
   * Set from the parent in onCreateViewHolder. Binding uses it for Picasso and the input method
   * service.
   */
  private Context context;

  PlanActivationAdapter(ArrayList<PlanDetail> planDetails, String purchaseDate) {
    this.planDetails = planDetails;
    this.purchaseDate = purchaseDate;
  }

  @Override
  public ActivationViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    context = parent.getContext();
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_activation, parent, false);
    return new ActivationViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ActivationViewHolder holder, final int position) {

    final PlanDetail planDetail = planDetails.get(position);
    String planMsg = planDetail.getPlanHeader();

    if (purchaseDate != null) {
      // The date is reformatted to the dd MMM yyyy pattern and wrapped in bold tags. The tags take
      // effect when Html.fromHtml renders the message below.
      planMsg = planMsg + " for your Device Purchased on <b>" + DateUtils2.convertDate(purchaseDate, "dd MMM yyyy") + "</b>";
    }

    if (planDetail.getGroupThumbNailImage() != null) {
      Picasso.with(context)
          .load(planDetail.getGroupThumbNailImage())
          .placeholder(R.drawable.loading_animation)
          .into(holder.ivPlanThumbnail);
    }

    // Tapping the label moves focus to the code field and forces the soft keyboard open.
    holder.tvActivationCode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        holder.etPlanActivationCode.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
      }
    });
    holder.tvPlanUserMsg.setText(Html.fromHtml(planMsg));
    // Touch focus is turned back on at every bind. Cases 1 and 2 turn it off again, so a code
    // being checked or already accepted cannot be edited, while cases 0 and 3 leave the field
    // editable.
    holder.etPlanActivationCode.setFocusableInTouchMode(true);

    // A status outside 0 to 3 matches no case. The status icon and underline then stay as the
    // row's previous binding left them.
    switch (planDetail.getValidationStatus()) {
      case 1:
        // code is being verified

        holder.ivStatus.setImageResource(R.drawable.loading_animation);
        holder.etPlanActivationCode.setFocusable(false);

        break;

      case 2:
        // code accepted

        holder.setUnderlineColor(R.color.alrelioGreen);
        holder.ivStatus.setImageResource(R.drawable.ic_done);
        holder.etPlanActivationCode.setFocusable(false);

        break;

      case 3:
        // code rejected

        holder.shakeCodeField();
        // The entered code stays in the field and no status icon is drawn. Only case 0 clears the
        // text.
        holder.ivStatus.setImageResource(0);

        break;

      case 0:
        // waiting for the code to be entered

        holder.etPlanActivationCode.getText().clear();
        holder.setUnderlineColor(R.color.general_text);
        holder.ivStatus.setImageResource(0);

        holder.etPlanActivationCode.addTextChangedListener(new TextWatcher() {

          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //Empty
          }

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          }

          @Override
          public void afterTextChanged(Editable editable) {

            // submit once the full 8-character code is entered
            if (editable.length() == 8) {

              // Focus is dropped and the keyboard hidden before notifying, so no further typing
              // follows a submitted code. listener is called with no null check, so setListener
              // must run before any code reaches 8 characters.
              holder.etPlanActivationCode.setFocusable(false);
              InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(holder.etPlanActivationCode.getWindowToken(), 0);

              listener.onActivationCodeEntered(planDetail, editable.toString(), position);
            }
          }
        });
        break;
    }
  }

  /**
   * position must lie within the list, or ArrayList.set throws. notifyItemChanged then rebinds
   * just that row, so the switch redraws its status.
   */
  void updatePlan(PlanDetail planDetail, int position) {
    planDetails.set(position, planDetail);
    notifyItemChanged(position);
  }

  @Override
  public int getItemCount() {
    return planDetails.size();
  }

  /**
   * The number of plans shown, one row each.
   */
  int getPlanCount() {
    return getItemCount();
  }

  void setListener(ActivationCodeListener listener) {
    this.listener = listener;
  }

  static class ActivationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.etPlanActivationCode) EditText etPlanActivationCode;
    @BindView(R.id.tvPlanUserMsg) TextView tvPlanUserMsg;
    @BindView(R.id.ivPlanThumbnail) ImageView ivPlanThumbnail;
    @BindView(R.id.underLineCode) View underLineCode;
    @BindView(R.id.rlActivationCode) RelativeLayout rlActivationCode;
    @BindView(R.id.ivStatus) ImageView ivStatus;
    @BindView(R.id.tvActivationCode) TextView tvActivationCode;

    Context context;

    ActivationViewHolder(View view) {
      super(view);
      this.context = view.getContext();
      ButterKnife.bind(this, view);
    }

    /**
     * Shakes the code container and turns the underline red when the animation starts. The normal
     * color comes back 400 ms after the animation ends.
     */
    private void shakeCodeField() {

      Animation shakeVerticalBit = AnimationUtils.loadAnimation(context, R.anim.shake_vertical_bit);
      shakeVerticalBit.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          setUnderlineColor(R.color.red);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              setUnderlineColor(R.color.general_text);
            }
          }, 400);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });

      rlActivationCode.startAnimation(shakeVerticalBit);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the row's context.
     */
    private void setUnderlineColor(int colorResId) {
      underLineCode.setBackgroundColor(ContextCompat.getColor(context, colorResId));
    }
  }
}
