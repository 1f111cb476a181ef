/*
 * Shows the documents screen. onCreate sets the document layout, makes the inherited toolbar
 * visible and sets its title, while the annotated fields name the layout ids ButterKnife fills. A
 * presenter is stored through the typed setPresenter, which the untyped override forwards to.
 */
package alrelio.android.consumer.service.track;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;

public class TrackDocumentActivity extends BaseActivity implements TrackContract.TrackDocumentView {

    @BindView(R.id.tvDownloadClaimForm)
    TextView tvDownloadClaimForm;
    @BindView(R.id.ivClaimFormFront)
    ImageView ivClaimFormFront;
    @BindView(R.id.tvClaimFormFront)
    TextView tvClaimFormFront;
    @BindView(R.id.ivClaimFormBack)
    ImageView ivClaimFormBack;
    @BindView(R.id.tvClaimFormBack)
    TextView tvClaimFormBack;
    @BindView(R.id.ivDeclarationFormFront)
    ImageView ivDeclarationFormFront;
    @BindView(R.id.tvDeaclarationFormFront)
    TextView tvDeaclarationFormFront;
    @BindView(R.id.ivDeclarationFormBack)
    ImageView ivDeclarationFormBack;
    @BindView(R.id.tvDeclarationFormBack)
    TextView tvDeclarationFormBack;
    @BindView(R.id.btnUpdateDocuments)
    Button btnUpdateDocuments;
    /**
     * Null until setPresenter is called.
     */
    TrackContract.TrackDocumentPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_document);

        toolbar.setVisibility(View.VISIBLE);
        titleView.setText("Documents");


    }

    // The view interface is raw, so the presenter arrives untyped.
    @Override
    public void setPresenter(Object presenter) {
        // The cast makes compile-time overload resolution pick the typed method, so this does not
        // recurse; a presenter of any other type throws ClassCastException here.
        setPresenter((TrackContract.TrackDocumentPresenter) presenter);
    }

    public void setPresenter(TrackContract.TrackDocumentPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message, boolean reload) {

    }
}
