/*
 * Activity that reads a BottomSheetInfo and several diagnosis extras from its launch intent. Once
 * its enter animation finishes, it slides up a sheet whose image, description and two buttons come
 * from that info. Tapping either button records the button's id in the info and hides the sheet,
 * and reaching the hidden state finishes the activity. With screenTag "MyFcmListenerService", a
 * Yes tap opens DiagnosisActivity with the extras passed on. With any other tag, the info is
 * returned as the activity result. The static instance points at the live activity from onCreate
 * until onDestroy.
 */
package alrelio.android.consumer.util.bottomSheet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.AppConstants;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.diagnosis.DiagnosisActivity;
import alrelio.android.consumer.diagnosis.models.DiagnosisFeature;
import alrelio.android.consumer.util.BottomSheetBehavior;
import alrelio.android.consumer.util.bottomSheet.model.BottomSheetInfo;

public class BottomSheetActivity extends BaseActivity {

    private BottomSheetBehavior behavior;
    private BottomSheetInfo sheetInfo;
    Animation slideAnimation;
    String screenTag;
    ArrayList<DiagnosisFeature> selectedDiagnosis;
    /**
     * Set in onCreate and cleared in onDestroy, so outside code can reach the running sheet.
     */
    public  static BottomSheetActivity instance;

    /**
     * Code passed to setResult on every non-FCM dismissal; being public and static, a change here
     * applies to all later sheets.
     */
    public static int resultCode = 200;

    /**
     * These three are read from the intent and written back under the same keys when
     * DiagnosisActivity is opened.
     */
    private boolean multiSelect;
    private int maxCount;
    private int minCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        instance = this;
        Logger.d("BottomSheetActivityMethod onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        setContentView(R.layout.activity_general_bottom_sheet);
        // Hides the toolbar that comes from BaseActivity, so only the sheet layout is visible.
        toolbar.setVisibility(View.GONE);
        screenTag = "";
        minCount = 1;
        screenTag = "";
        minCount = 1;
        // With no extras, sheetInfo stays null and showSheet draws nothing.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            sheetInfo = b.getParcelable("bottomSheetInfo");
            // getString returns null when the key is absent, replacing the empty default; later
            // checks therefore test screenTag for null.
            screenTag = b.getString("screenTag");
            selectedDiagnosis = b.getParcelableArrayList("selected_diagnosis_array");
            multiSelect= b.getBoolean(AppConstants.isDiagnosisUserPrompted,false);
            // When these keys are absent, the defaults give maxCount 2 and minCount 1.
            maxCount= b.getInt(AppConstants.diagnosisSourceKey,2);
            minCount= b.getInt(AppConstants.diagnosisTypeKey,1);

        }
        // Loaded here and started in showSheet, once the sheet view is made visible.
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_bottom);

    }

    /**
     * Fills and shows the sheet. It is called from onEnterAnimationComplete, so the slide-up
     * starts only after the activity's fade-in.
     */
    private void showSheet() {
        if (sheetInfo != null) {
            final View bottomSheet = findViewById(R.id.bottom_sheet);
            bottomSheet.setVisibility(View.VISIBLE);
            bottomSheet.startAnimation(slideAnimation);
            behavior = BottomSheetBehavior.getBehavior(bottomSheet);
            // 4: collapsed
            behavior.setState(4);
            behavior.setBottomSheetCallback(new android.support.design.widget.BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // 5: hidden
                    if (newState == 5) {
                        // In the FCM case only Yes opens the diagnosis screen; No just finishes
                        // without setting a result.
                        if (screenTag != null && screenTag.equalsIgnoreCase("MyFcmListenerService")) {
                            if (sheetInfo.getClickedViewId() == R.id.btnYes)
                                openDiagnosis();
                        } else {
                            // The returned info carries clickedViewId, so the caller can tell
                            // which button closed the sheet.
                            Intent intent = new Intent();
                            intent.putExtra("bottomSheetInfo", sheetInfo);
                            intent.putExtra("code", 200);
                            setResult(resultCode, intent);
                        }
                        // The fade transition is overridden again here so that leaving fades just
                        // as entering did.
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {

                }
            });
            ImageView ivBottomSheetImage = (ImageView) bottomSheet.findViewById(R.id.ivBottomSheetImage);
            LinearLayout llBottomSheetImage = (LinearLayout) bottomSheet.findViewById(R.id.llBottomSheetImage);
            TextView tvAppName = (TextView) bottomSheet.findViewById(R.id.tvAppName);

            // If the file cannot be decoded, the whole image row is hidden rather than left empty.
            if (!TextUtils.isEmpty(sheetInfo.getImagePath())) {
                Bitmap bitmap = decodeScaledBitmap(sheetInfo.getImagePath());
                if (bitmap != null) {
                    ivBottomSheetImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivBottomSheetImage.setImageBitmap(bitmap);
                } else {
                    ivBottomSheetImage.setVisibility(View.GONE);
                    llBottomSheetImage.setVisibility(View.GONE);
                }
            } else {
                // With no image path, the FCM case shows the app name and a fixed icon, and every
                // other caller hides the image row.
                if (screenTag != null && screenTag.equalsIgnoreCase("MyFcmListenerService")) {
                    tvAppName.setText(getString(com.razorpay.R.string.app_name));
                    ivBottomSheetImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dignose));
                } else {
                    ivBottomSheetImage.setVisibility(View.GONE);
                    llBottomSheetImage.setVisibility(View.GONE);
                }
            }

            TextView tvDescription = (TextView) bottomSheet.findViewById(R.id.tvBottomSheetDescription);
            if (!TextUtils.isEmpty(sheetInfo.getDescription())) {
                tvDescription.setText(sheetInfo.getDescription());
            } else {
                tvDescription.setVisibility(View.GONE);
            }

            // An empty label hides its button, so a sheet may show one button or none.
            Button btnYes = (Button) bottomSheet.findViewById(R.id.btnYes);
            if (!TextUtils.isEmpty(sheetInfo.getYesText())) {
                btnYes.setText(sheetInfo.getYesText());
                if (screenTag != null && screenTag.equalsIgnoreCase("MyFcmListenerService")) {
                    btnYes.setBackground(ContextCompat.getDrawable(context, R.color.colorPrimary));
                    btnYes.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            } else {
                btnYes.setVisibility(View.GONE);
            }

            Button btnNo = (Button) bottomSheet.findViewById(R.id.btnNo);
            if (!TextUtils.isEmpty(sheetInfo.getNoText())) {
                btnNo.setText(sheetInfo.getNoText());
            } else {
                btnNo.setVisibility(View.GONE);
            }

            // One listener serves both buttons; the clicked view's id tells them apart.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The id must be stored before hiding, because the hidden-state callback reads
                    // it to choose the next step.
                    sheetInfo.setClickedViewId(view.getId());
                    // Hideable is switched on only for this setState(5) call and off again right
                    // after, so the sheet can be hidden here but is otherwise kept not hideable.
                    behavior.setHideable(true);
                    behavior.setState(5);
                    behavior.setHideable(false);
                }
            };
            btnYes.setOnClickListener(onClickListener);
            btnNo.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the sheet is shown.
    }

    /**
     * The sheet is shown only after the enter transition finishes, so the fade-in and the slide-up
     * do not overlap.
     */
    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        showSheet();
    }

    /**
     * Decodes the whole file, then scales it to a fixed width of 512 while keeping the aspect
     * ratio. It returns null when the file cannot be decoded. Example: a 1000x1500 image gives a
     * ratio of 1.5, so the result is 512x768.
     */
    public Bitmap decodeScaledBitmap(String path) {
        Bitmap cropedBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bm = BitmapFactory.decodeFile(path, options);
        if (bm != null) {
            float heightOG = bm.getHeight();
            float widthOG = bm.getWidth();
            Logger.i("HeightOG", heightOG + "");
            Logger.i("WidthOG", widthOG + "");
            float ratio = heightOG / widthOG;
            Logger.i("RATIO", ratio + "");
            int width = 512;
            int height = width;
            height = Math.round(ratio * width);
            Logger.i("NewHeight", height + "");
            cropedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);
        }
        return cropedBitmap;
    }

    /**
     * Passes on the extras read in onCreate under the same keys, so DiagnosisActivity gets the
     * values from the original intent.
     */
    private void openDiagnosis() {
        Intent homeIntent = new Intent(getBaseContext(), DiagnosisActivity.class);
        homeIntent.putExtra("selected_diagnosis_array", selectedDiagnosis);
        homeIntent.putExtra(AppConstants.isDiagnosisUserPrompted, multiSelect);
        homeIntent.putExtra(AppConstants.diagnosisSourceKey, maxCount);
        homeIntent.putExtra(AppConstants.diagnosisTypeKey, minCount);
        startActivity(homeIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("BottomSheetActivityMethod onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("BottomSheetActivityMethod onPause");
    }

    /**
     * Clears the references, including the static instance, so that no static field keeps the
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("BottomSheetActivityMethod onDestroy");
        slideAnimation = null;
        screenTag = "";
        selectedDiagnosis = null;
        behavior = null;
        sheetInfo = null;
        instance = null;
    }
}
