package alrelio.android.consumer.diagnosis;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * Dead-pixel test. The whole screen shows one solid colour at a time; each tap moves to the next
 * colour, and the tap on the last one finishes the screen. The caller asks the user afterwards
 * whether any dead spots showed.
 */
public class DiagnoseBlankScreen extends AppCompatActivity {

    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};

    private View screen;
    private int colorIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screen = new View(this);
        colorIndex = 0;
        screen.setBackgroundColor(COLORS[colorIndex]);
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextColor();
            }
        });
        setContentView(screen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showNextColor() {
        colorIndex++;
        if (colorIndex >= COLORS.length) {
            setResult(RESULT_OK);
            finish();
        } else {
            screen.setBackgroundColor(COLORS[colorIndex]);
        }
    }
}
