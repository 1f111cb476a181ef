/*
 * Runs a touch-screen test: a 9-by-15 GridGameView built from the launch intent fills the screen
 * while a 10-second CountDownTimer runs. When the timer ends, a bottom sheet asks whether the gray
 * boxes could be swiped; pressing back instead asks whether to skip the test. Both sheets are
 * BottomSheetActivity screens started for a result, and onActivityResult tells them apart by
 * request code, 10311 or 1031. Their answers write DiagnosisActivity.resultState, restart the
 * timer or finish the activity.
 */
package alrelio.android.consumer.diagnosis;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.util.bottomSheet.BottomSheetActivity;
import alrelio.android.consumer.util.bottomSheet.model.BottomSheetInfo;

public class TouchScreenCheckActivity extends BaseActivity {

    @BindView(R.id.llTouchScreenActivity) LinearLayout llTouchScreenActivity;

    TouchScreenTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_screen_check_activity);

        llTouchScreenActivity.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.white));

        hideNavigation();

        setupGridView();

        // Counts down 10,000 ms with a tick every 1,000 ms; restartTimer cancels first, so each
        // start begins a full 10 seconds.
        timer = new TouchScreenTimer(10_000, 1000);
        restartTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void hideNavigation() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from opening the swipe question after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    public void restartTimer() {
        timer.cancel();
        timer.start();
    }

    public void setupGridView() {
        GridGameView gridLayout = new GridGameView(this, getIntent());
        gridLayout.setNumColumns(9);
        gridLayout.setNumRows(15);

        // Replaces the layout set in onCreate, so the grid is what the user sees.
        setContentView(gridLayout);
    }

    void showSwipeQuestionSheet() {
        BottomSheetInfo info = new BottomSheetInfo();
        info.setTitle("Are you able to swipe the gray boxes?");
        info.setPositiveText("Yes");
        info.setNegativeText("No");


        Intent intent = new Intent(getBaseContext(), BottomSheetActivity.class);
        intent.putExtra("bottomSheetInfo", info);
        // Request code 10311 routes the answer to handleExitResult.
        startActivityForResult(intent,10311);
    }

    /**
     * Back does not close the screen; it opens the skip question, and the timer keeps running in
     * the meantime.
     */
    @Override
    public void onBackPressed(){

        BottomSheetInfo info = new BottomSheetInfo();
        info.setTitle("Do you Want to Skip the Touch Screen Test?");
        info.setPositiveText("Yes");
        info.setNegativeText("No");

        Intent intent = new Intent(getBaseContext(), BottomSheetActivity.class);
        intent.putExtra("bottomSheetInfo", info);
        // Request code 1031 routes the answer to handleSkipResult.
        startActivityForResult(intent,1031);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results that carry a bottomSheetInfo extra are acted on. A sheet closed without one
        // changes nothing, and after the swipe question the timer then stays stopped.
        if(data != null && data.getExtras() != null && data.getExtras().containsKey("bottomSheetInfo")){
            com.orhanobut.logger.Logger.i("BOTTOMDEBUG","contains bottom info");
            BottomSheetInfo response = (BottomSheetInfo)data.getExtras().get("bottomSheetInfo");

            switch(requestCode){
                case 1031:
                    handleSkipResult(response);
                    break;
                case 10311:
                    handleExitResult(response);
                    break;

            }
        }
    }

    private void handleSkipResult(BottomSheetInfo info){
         // No records 2 and leaves the test running; Yes finishes the activity.
         switch (info.getClickedButtonId()){
             case R.id.btnYes:
                 DiagnosisActivity.resultState = 1;
                 DiagnosisActivity.resultState = 0;
                 finish();
                 break;
             case R.id.btnNo:
                 DiagnosisActivity.resultState = 2;
                 break;
         }
    }

    private void handleExitResult(BottomSheetInfo info){
        // Yes starts another 10-second round; No records 2 and closes the test.
        switch (info.getClickedButtonId()){
            case R.id.btnYes:
                restartTimer();
                break;
            case R.id.btnNo:
                DiagnosisActivity.resultState = 2;
                finish();
                break;
        }
    }

    /**
     * An inner class, so onFinish can reach the outer timer field and show the swipe question.
     */
    public class TouchScreenTimer extends CountDownTimer {

        public TouchScreenTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);

        }

        @Override
        public void onFinish() {
            timer.cancel();
            showSwipeQuestionSheet();
        }
    }

}
