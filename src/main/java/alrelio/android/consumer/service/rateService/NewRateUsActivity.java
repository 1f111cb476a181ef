/*
 * Collects a star rating for one service request, offers answer options that depend on the star
 * count, and sends the result through RateUsPresenterImpl. onCreate reads the extras, loads the
 * questions for each star count, wires the rating bar, option list, feedback box and submit
 * button, and builds the presenter last; the presenter registers itself through setPresenter. A
 * change of stars runs through showQuestion into updateSubmitButton. submitRating checks the
 * input, builds a RateUsRequest and hands it to the presenter, which reports back through
 * showProgress, hideProgress, showMessage and onRatingSubmitted.
 */
package alrelio.android.consumer.service.rateService;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.service.issues.addIssue.IssuesAdapter;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.service.track.models.ServiceFeedback;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.DateUtils2;
import alrelio.android.consumer.util.FacebookEventLogger;
import alrelio.android.consumer.util.StringUtils;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * Asks for the rating of a completed service request. Started with the extras
 * "ConsumerServiceRequestID", "productName", "repairCompletionDate" and "serviceTypeID"; it sends
 * the rating the same way the rating sheet of TrackRepairActivity does, then finishes.
 */
public class NewRateUsActivity extends BaseActivity implements RateUsContract.RateUsView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRepairCompletionDate)
    TextView tvRepairCompletionDate;
    @BindView(R.id.rbRatings)
    RatingBar rbRatings;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.rvFeedbackOptions)
    RecyclerView rvFeedbackOptions;
    @BindView(R.id.etFeedback)
    EditText etFeedback;
    @BindView(R.id.btnSubmitRating)
    Button btnSubmitRating;

    private RateUsContract.RateUsPresenter presenter;
    /**
     * Stays 0 when the ConsumerServiceRequestID extra is missing, and 0 is then sent to the server
     * as the request ID.
     */
    private int requestId;
    private int serviceTypeId;
    /**
     * 0 means no star is picked yet; otherwise 1 to 5. Both the button rule and the reason check
     * read this value.
     */
    private int rating = 0;
    /**
     * Indexed by star count minus one, so entry 0 holds the question for 1 star.
     */
    private ArrayList<ServiceFeedback> questions;
    /**
     * The same instance is given to the adapter and refilled in place, so the adapter never needs
     * a new list.
     */
    private final ArrayList<Issue> issueList = new ArrayList<>();
    /**
     * Shared with the adapter so it can mark picked rows. It is emptied on every rating change, so
     * options picked for one star count never carry over to another.
     */
    private final ArrayList<Issue> selectedIssues = new ArrayList<>();
    private IssuesAdapter issuesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rate_us);
        setupToolbar("Rate Service", R.color.toolbar_text, R.color.toolbar, R.drawable.ic_clear_black_24dp);

        String productName = null;
        String repairCompletionDate = null;
        Bundle extras = getIntent().getExtras();
        // With no extras both IDs stay 0 and both strings stay null.
        if (extras != null) {
            requestId = extras.getInt("ConsumerServiceRequestID", 0);
            productName = extras.getString("productName");
            repairCompletionDate = extras.getString("repairCompletionDate");
            serviceTypeId = extras.getInt("serviceTypeID", 0);
        }

        // For example, productName "Phone" gives "How was the service of your Phone?". A null or
        // empty name gives the generic title.
        tvTitle.setText(TextUtils.isEmpty(productName) ? "Rate Your Experience" : "How was the service of your " + productName + "?");
        String completionDate = DateUtils2.convertDate(repairCompletionDate, "dd MMM, yyyy");
        // If the date cannot be turned into the display format, the raw extra is shown instead.
        // With no extra at all the field is blank rather than "null".
        tvRepairCompletionDate.setText(TextUtils.isEmpty(completionDate) ? (repairCompletionDate == null ? "" : repairCompletionDate) : completionDate);

        // Fetched once per screen for this service type; showQuestion only reads it afterwards.
        questions = AppUtils.getInstance().getServiceFeedbacks(serviceTypeId);

        issuesAdapter = new IssuesAdapter(issueList, selectedIssues);
        issuesAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                Issue issue = (Issue) item;
                // contains and remove rely on Issue's equals, so a second tap on the same option
                // unpicks it.
                if (selectedIssues.contains(issue)) {
                    selectedIssues.remove(issue);
                } else {
                    selectedIssues.add(issue);
                }
                // Picking or unpicking an option can show or hide the button when the rating is 1
                // to 3 stars.
                updateSubmitButton();
            }
        });
        rvFeedbackOptions.setLayoutManager(new LinearLayoutManager(this));
        rvFeedbackOptions.setAdapter(issuesAdapter);
        // Hidden until a star count with options is chosen.
        rvFeedbackOptions.setVisibility(View.GONE);

        rbRatings.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                // Rounds partial stars up, so 2.5 becomes 3 while 0 stays 0. fromUser is ignored,
                // so changes made in code are handled the same way.
                showQuestion((int) Math.ceil(value));
            }
        });

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every keystroke so the button appears as soon as a low rating
                // has a typed reason.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnSubmitRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRating();
            }
        });
        // Hidden until a star is picked; updateSubmitButton takes over from here.
        btnSubmitRating.setVisibility(View.GONE);

        // Built after every view and listener is ready. The object is kept only through
        // setPresenter, which its constructor calls.
        new RateUsPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushed on every resume, so returning to the screen counts as another view.
        CleverTapTracker.getInstance(this).pushScreenViewed("Rate Service", "");
    }

    @Override
    public void setPresenter(RateUsContract.RateUsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A rating with a question of its own shows that question and its options; any other rating
     * shows the generic texts, as the rating sheet of TrackRepairActivity does.
     */
    void showQuestion(int stars) {
        // Caps the value at 5; for example, 6 becomes 5. Values of 0 or below are left as they are
        // and are treated as no rating.
        rating = Math.min(stars, 5);
        issueList.clear();
        selectedIssues.clear();
        // For example, with three questions and 4 stars, size 3 is less than 4, so the generic
        // text is shown. A null entry for that star count also falls back.
        if (rating <= 0 || questions.size() < rating || questions.get(rating - 1) == null) {
            tvDescription.setText("Tell us about it");
            rvFeedbackOptions.setVisibility(View.GONE);
        } else {
            ServiceFeedback feedback = questions.get(rating - 1);
            tvDescription.setText(feedback.getOptionsHeader());
            if (feedback.getOptions() != null) {
                for (String option : feedback.getOptions()) {
                    issueList.add(new Issue(option));
                }
            }
            // The header text is still shown when the question has no options; only the list is
            // hidden.
            rvFeedbackOptions.setVisibility(issueList.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // Called in both branches so the adapter drops the previous rows even when the generic
        // text is shown.
        issuesAdapter.updateIssues(issueList, selectedIssues);
        updateSubmitButton();
    }

    /**
     * 3 stars or fewer need typed feedback or a picked option; more stars need nothing else.
     */
    void updateSubmitButton() {
        // For example, 0 hides the button, 2 needs a reason, and 4 shows it at once.
        if (rating < 1) {
            btnSubmitRating.setVisibility(View.GONE);
        } else if (rating <= 3) {
            // Whitespace-only text does not count as a reason, because of the trim.
            boolean hasReason = etFeedback.getText().toString().trim().length() > 0 || selectedIssues.size() > 0;
            btnSubmitRating.setVisibility(hasReason ? View.VISIBLE : View.GONE);
        } else {
            btnSubmitRating.setVisibility(View.VISIBLE);
        }
    }

    void submitRating() {
        // Checked in order: connection, then stars, then reason. Only the first failing check
        // shows its message.
        if (!isOnline()) {
            showMessage("Please turn on your internet to submit your rating", true);
            return;
        }
        if (rating < 1) {
            showMessage("Please select minimum one rating", true);
            return;
        }
        // Built from the options picked, in the order they were picked.
        ArrayList<String> problems = new ArrayList<>();
        for (Issue issue : selectedIssues) {
            problems.add(issue.getIssue());
        }
        // For example, options "Late" and "Rude" give "Late,Rude". With nothing picked the result
        // is an empty string.
        String userProblems = TextUtils.join(",", problems);
        String feedback = etFeedback.getText().toString().trim();
        // Repeats the button rule from updateSubmitButton, so a click can never send a rating of 3
        // stars or fewer without a reason.
        if (TextUtils.isEmpty(userProblems) && feedback.isEmpty() && rating <= 3) {
            showMessage("Please enter a valid reason", true);
            return;
        }

        RateUsRequest rateUsRequest = new RateUsRequest();
        rateUsRequest.setRating(rating);
        rateUsRequest.setUserProblems(userProblems);
        // When nothing was typed, feedback is left null on the request instead of an empty string.
        if (StringUtils.isNotEmpty(feedback)) {
            rateUsRequest.setFeedback(feedback);
        }
        rateUsRequest.setConsumerServiceRequestId(requestId);
        presenter.submitRating(rateUsRequest);

        // Logged as soon as the call is started, before the server has answered.
        FacebookEventLogger.getInstance(this).logRating(serviceTypeId, requestId, rating);
    }

    @Override
    public void showProgress() {
        showLoading(context, "Processing", false);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        showToast(context, message, -1, 0, isError);
    }

    @Override
    public void onRatingSubmitted(String message) {
        showMessage(message, false);
        // RESULT_OK tells the starting activity that the rating went through; finish closes this
        // screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // presenter is still null if onCreate never reached the line that builds it. Unsubscribing
        // drops a pending reply so it cannot reach this destroyed screen.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
