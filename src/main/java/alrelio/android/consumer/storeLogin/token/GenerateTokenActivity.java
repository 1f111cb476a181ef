/*
 * Lets store staff create a queue token: onCreate shows the saved store's name and builds the
 * presenter, which hands itself back through setPresenter. Pressing generate sends the store's
 * partner ids and the user id to the presenter. The presenter calls showToken with the created
 * request, and the token number appears along with the continue button that opens LoginActivity.
 * onDestroy unsubscribes so that a reply arriving later does not reach the closed screen.
 */
package alrelio.android.consumer.storeLogin.token;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import oneplus.consumer.store.R;

import alrelio.android.consumer.ServiceLocator;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.service.models.serviceLocations.ServiceCenter;
import alrelio.android.consumer.service.models.serviceRequests.ConsumerServiceRequest;
import alrelio.android.consumer.user.login.LoginActivity;
import alrelio.android.consumer.util.AppUtils;

/**
 * Store build: the screen SplashFragment opens once a staff member is signed in and a store is
 * chosen. It generates a walk-in token for the stored ServiceCenter and then hands over to the
 * customer's sign-in.
 */
public class GenerateTokenActivity extends BaseActivity implements GenerateTokenContract.TokenView {

    @BindView(R.id.tvTokenStore)
    TextView tvTokenStore;
    @BindView(R.id.tvToken)
    TextView tvToken;
    @BindView(R.id.btnTokenContinue)
    Button btnTokenContinue;

    private GenerateTokenContract.TokenPresenter presenter;
    private ServiceCenter serviceCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_token);
        toolbar.setVisibility(View.GONE);

        // Null when no store has been saved under "ServiceCenter"; the label then keeps its layout
        // text and generateToken sends only UserID.
        serviceCenter = AppPreferences.getInstance().get("ServiceCenter", ServiceCenter.class);
        if (serviceCenter != null) {
            tvTokenStore.setText(serviceCenter.getServiceLocationName());
        }

        // The instance is not kept here: its constructor calls setPresenter, which is how the
        // presenter field gets set before any click.
        new GenerateTokenPresenterImpl(ServiceLocator.createRepository(context), this, ServiceLocator.provideSettings());
    }

    @Override
    public void setPresenter(GenerateTokenContract.TokenPresenter presenter) {
        this.presenter = presenter;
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

    @OnClick(R.id.btnGenerateToken)
    public void generateToken() {
        // A new map per tap, so values from an earlier request never carry over.
        HashMap<String, Object> params = new HashMap<>();
        if (serviceCenter != null) {
            params.put("PartnerServiceLocationID", serviceCenter.getPartnerServiceLocationID());
            params.put("PartnerID", serviceCenter.getPartnerID());
        }
        params.put("UserID", AppUtils.getUserId360());
        presenter.generateToken(params);
    }

    @Override
    public void showToken(ConsumerServiceRequest request) {
        // String.valueOf turns the token into text whatever its type; a number passed straight to
        // setText(int) would be read as a string resource id.
        tvToken.setText(String.valueOf(request.getToken()));
        btnTokenContinue.setVisibility(View.VISIBLE);
    }

    /**
     * The customer signs in next, on the consumer's sign-in screens.
     */
    @OnClick(R.id.btnTokenContinue)
    public void continueToSignIn() {
        // This screen is not finished, so back from the sign-in screen returns here.
        startActivity(new Intent(context, LoginActivity.class));
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay);
    }

    @Override
    protected void onDestroy() {
        // Null only if the screen is destroyed before the presenter's constructor has set it.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
