/*
 * Holds an issue description passed in through the launching Intent, lets the user edit it unless
 * the Intent marks it read-only, and returns it as the activity result. onCreate reads the extras,
 * picks a toolbar and editing setup from the two flags, then adds a watcher that labels the
 * button. The button and the back key both finish through sendResultAndFinish, but only the button
 * first copies the edited text into the result.
 */
package alrelio.android.consumer.service.issues.writeIssue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.util.CleverTapTracker;

public class WriteIssueActivity extends BaseActivity {

    @BindView(R.id.etIssueDescription)
    EditText etIssueDescription;

    @BindView(R.id.btnAddIssuesDescription)
    Button btnAddIssuesDescription;

    /**
     * A missing IsReadOnly extra means editable and a missing isPushed extra means pushed;
     * isPushed picks both the toolbar icon and the exit animation.
     */
    private boolean isReadOnly,isPushed;
    /**
     * Stays the incoming text until the button is pressed, because the watcher compares the edit
     * against it.
     */
    private String issueDescription = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_write_issue);

        Intent i = getIntent();
        issueDescription = i.getStringExtra("IssueDescription");
        isReadOnly = i.getBooleanExtra("IsReadOnly", false);
        isPushed = i.getBooleanExtra("isPushed", true);
        Logger.d((Object) ("Is read only : " + isReadOnly));

        // A missing extra gives null; an empty string lets the watcher's equals test run, so an
        // untouched empty box counts as unchanged.
        if (issueDescription == null)
            issueDescription = "";

        etIssueDescription.setText(issueDescription);
        // The four branches cover every flag pair: read-only disables the field, editable focuses
        // it, and pushed shows the clear icon rather than the back icon.
        if (isReadOnly && isPushed) {
            setupToolbar("Issue Description", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
            etIssueDescription.setEnabled(false);
        } else if (isReadOnly && !isPushed){
            setupToolbar("Issue Description", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
            etIssueDescription.setEnabled(false);
        }else if (!isReadOnly && isPushed){
            setupToolbar("Write Issue", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);
            etIssueDescription.requestFocus();
        }else if (!isReadOnly && !isPushed){
            setupToolbar("Write Issue", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_back);
            etIssueDescription.requestFocus();
        }

        // Added after setText, so loading the starting text does not fire the watcher.
        setupTextWatcher();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isReadOnly)
            CleverTapTracker.getInstance(this).pushScreenViewed("View Issue", "");
        else
            CleverTapTracker.getInstance(this).pushScreenViewed("Write Issue", "");
    }

    private void setupTextWatcher() {
        etIssueDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming means added edge spaces still count as unchanged, e.g. "abc " against
                // "abc" shows Done.
                if (charSequence.toString().trim().equals(issueDescription)) {
                    btnAddIssuesDescription.setText("Done");
                } else {
                    btnAddIssuesDescription.setText("Save");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick
    public void addIssueDescription() {
        // Only this path updates the description, so the value sent back is trimmed; an empty box
        // returns an empty string.
        issueDescription = etIssueDescription.getText().toString().trim();
        sendResultAndFinish();
    }

    void sendResultAndFinish() {
        Intent result = new Intent();
        result.putExtra("IssueDescription", issueDescription);
        setResult(50, result);
        finish();
        // Pushed screens slide down on exit, others leave to the right.
        if (isPushed) {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends back the description as it was passed in, so edits made without pressing the
        // button are dropped.
        sendResultAndFinish();
    }
}
