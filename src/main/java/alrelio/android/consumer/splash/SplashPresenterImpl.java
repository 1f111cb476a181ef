/*
 * Drives app startup: createTempConsumer and onSessionChecked each raise pendingRequests and start
 * one request, and navigateAfterSplash runs once a successful reply brings the count back to zero.
 * navigateAfterSplash reads the config saved in Hawk under "appConfig" and the consumer IDs in
 * AppPreferences, then either shows an update dialog or moves on. The other methods each fire one
 * request (push token, warranty, asset prefetch, user details, server check) and either store the
 * result or report it to the view. Results arrive on the main thread. Most subscriptions share one
 * CompositeSubscription, which several methods clear before they start.
 */
package alrelio.android.consumer.splash;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import alrelio.android.consumer.data.AppPreferences;
import alrelio.android.consumer.data.models.AssetContents;
import alrelio.android.consumer.data.models.Assets;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.data.models.TempConsumer;
import alrelio.android.consumer.data.models.UserDetails;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.NodeApiFactory;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Presenter of the splash screen: creates the temporary consumer, loads the app config and
 * decides where the app goes next.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    /**
     * Holds running requests so they can be cancelled together; clear() unsubscribes each held
     * request and empties the set, which stays usable for later adds.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private AlrelioRepository repository;
    private SchedulerProvider schedulerProvider;

    // Number of startup requests (temp consumer, config) still running
    private int pendingRequests = 0;

    /**
     * Counts image prefetches started in prefetchAssets minus those that finished successfully; it
     * is read only by log lines.
     */
    private int prefetchCount = 0;
    private SplashContract.SplashView view;

    /**
     * Hooks itself into the view through setPresenter and then calls showProgress, so the view
     * must be ready for both calls when this presenter is built.
     */
    public SplashPresenterImpl(
            alrelio.android.consumer.data.source.AlrelioRepository repository,
            SplashContract.SplashView homeView,
            alrelio.android.consumer.util.scheduler.SchedulerProvider provider) {
        this.repository = repository;
        this.view = homeView;
        schedulerProvider = provider;

        subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view.setPresenter(this);
        this.view.showProgress();
    }

    @Override
    public void execute2() {
        // Cancels every request still held, so replies to those requests are no longer delivered.
        subscriptions.clear();
    }

    @Override
    public void fetchConfig() {
        // Only resets the startup counter and starts no request. If one request is still running,
        // its reply then takes the count from 0 to -1, and the zero check does not fire for it.
        pendingRequests = 0;
    }

    @Override
    public void createTempConsumer() {
        // Raised before subscribing, so the count already includes this request when
        // onSessionChecked adds the config request. With both started the count is 2: the first
        // successful reply leaves 1 and the second leaves 0 and navigates.
        pendingRequests++;
        Logger.d("Temp Consumer Start Count " + pendingRequests);

        // Work runs on the computation scheduler and callbacks are moved to the main thread, so
        // the view calls and counter changes below happen there.
        rx.Subscription subscription = repository
                .getTempConsumer()
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleTempConsumerResponse((AlrelioResponse<TempConsumer>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.i("onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Please make sure you are connected to the internet", true);
                        // An error lowers the count but never navigates. With both requests
                        // started, a config success leaves 1 and this error then leaves 0, and
                        // nothing moves on.
                        pendingRequests--;
                        Logger.d("Temp Consumer Error Count " + pendingRequests);

                        Logger.i("SplashPresenter", "onError: " + e.getMessage());
                        Logger.i("SplashPresenter", "onError: " + e.getLocalizedMessage());
                        Logger.i("SplashPresenter", "onError: " + e.getCause());
                    }

                    public void handleTempConsumerResponse(AlrelioResponse<TempConsumer> tempConsumer) {
                        // The count drops for every reply, even a failed one, but only a
                        // successful reply can navigate from this handler.
                        pendingRequests--;
                        Logger.d("Temp Consumer Success Count " + pendingRequests);
                        if (tempConsumer.isSuccess()) {
                            TempConsumer consumer = tempConsumer.getData();
                            Logger.i("SplashPresenter", "onNext: ID " + consumer.getTempConsumerID());
                            // Saved before the zero check because navigateAfterSplash reads
                            // TempConsumerID back from AppPreferences and moves on only if it or
                            // ConsumerID is non-zero.
                            AppPreferences.getInstance().put("TempConsumerID", consumer.getTempConsumerID());
                            Logger.i("SplashPresenter", "onNext: FirstRegisteredFrom " + consumer.getFirstRegisteredFrom());
                            if (pendingRequests == 0) {
                                navigateAfterSplash();
                            }
                        } else {
                            Logger.i("SplashPresenter", "onNext: Failed to getConsumer " + tempConsumer.getMsg());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void onSessionChecked() {
        // Uses the same counter as createTempConsumer. This subscription is not added to
        // subscriptions, so the clear() calls elsewhere do not cancel it.
        pendingRequests++;
        Logger.d("Config Start Count " + pendingRequests);

        // Runs on the io scheduler, unlike the temp consumer request.
        repository
                .getConfig()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleConfigResponse((AlrelioResponse<Config>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getLocalizedMessage();
                        e.printStackTrace();

                        pendingRequests--;
                        Logger.d("Config Error Count " + pendingRequests);
                    }

                    public void handleConfigResponse(AlrelioResponse<Config> config) {
                        // Lowered before the data check, so a reply without data still counts as
                        // done.
                        pendingRequests--;
                        Logger.d("Config Success Count " + pendingRequests);

                        Config config1 = config.getData();
                        if (config1 != null) {
                            Logger.i(config1.getAboutAlrelio());
                            Logger.d("Config : " + new com.google.gson.Gson().toJson(config1));
                            // Stored in Hawk before the zero check because navigateAfterSplash
                            // reads the config back from there; the view receives it directly
                            // through onConfigLoaded.
                            Hawk.put("appConfig", config1);
                            view.onConfigLoaded(config1);
                        }

                        // Runs even when this reply had no data; navigateAfterSplash then uses any
                        // config saved earlier, or does nothing if there is none.
                        if (pendingRequests == 0) {
                            navigateAfterSplash();
                        }
                    }
                });
    }

    @Override
    public void registerDeviceToken(HashMap<String, Object> params) {
        // Clearing cancels every request still held, including a temp consumer request that has
        // not answered; that request then never lowers pendingRequests.
        subscriptions.clear();
        rx.Subscription subscription = repository
                .updatePushToken(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        handlePushTokenResponse((AlrelioResponse) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handlePushTokenResponse(AlrelioResponse response) {
                        if (response.isSuccess()) {
                            // Stores the token read from FirebaseInstanceId when the reply
                            // arrives, not a value taken from params. A failed reply or an error
                            // leaves the stored token unchanged.
                            Hawk.put("pushToken", FirebaseInstanceId.getInstance().getToken());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Chooses the next screen from saved state, not from the replies themselves. With no config
     * nothing happens. An unsupported version shows the update dialog even for a known consumer.
     * Otherwise the app moves on only if ConsumerID or TempConsumerID is non-zero, and a zero ID
     * counts as absent, so with neither set the splash stays as it is.
     */
    private void navigateAfterSplash() {
        Config config = (Config) Hawk.get("appConfig");
        int consumerId = AppPreferences.getInstance().getInt("ConsumerID");
        int tempConsumerId = AppPreferences.getInstance().getInt("TempConsumerID");
        if (config != null) {
            if (!isVersionSupported(config)) {
                view.showUpdateDialog();
            } else if (consumerId != 0 || tempConsumerId != 0) {
                view.navigateNext();
            }
        }
    }

    /**
     * A version counts as supported only when the server's minimum Android version is at most 1. A
     * minimum of 1 passes, while a minimum of 2 returns false and leads to the update dialog.
     */
    private boolean isVersionSupported(Config config) {
        return 1 >= config.getAndroidMinVersion();
    }

    @Override
    public void registerWarrantyOnServer(HashMap<String, Object> params) {
        subscriptions.clear();
        rx.Subscription subscription = repository
                .submitActivationData(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleWarrantyResponse((AlrelioResponse) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleWarrantyResponse(AlrelioResponse response) {
                        // The flag is written only when params holds a non-null, non-empty Serial.
                        // It then records whether the server accepted the data, so a failed reply
                        // stores false; errors leave it untouched.
                        if (params.get("Serial") != null && !params.get("Serial").equals("")) {
                            AppPreferences.getInstance().put("WarrantyRegisteredOnServer", response.isSuccess());
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void prefetchAssets(Context context, final String baseUrl, final String bucket, String prefix) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Bucket", bucket);
        params.put("Prefix", prefix);

        // No clear() comes before this, so earlier held requests keep running alongside it.
        rx.Subscription subscription = repository
                .getAssets(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleAssetsResponse((AlrelioResponse<Assets>) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after the listing reply is handled while image fetches may still be
                        // in flight, so the logged count is those started minus those finished so
                        // far.
                        Logger.d("contents successfully fetched : " + prefetchCount);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleAssetsResponse(AlrelioResponse<Assets> assets) {
                        if (assets.isSuccess()) {
                            final ArrayList<AssetContents> contents = assets.getData().getContents();
                            if (contents != null && contents.size() > 0) {
                                for (AssetContents assetContents : contents) {
                                    // Each key becomes baseUrl + bucket + delimiter + key; for
                                    // example, base "B", bucket "b", delimiter "/" and key
                                    // "x/y.png" give "Bb/x/y.png". No separator is added between
                                    // baseUrl and bucket, so baseUrl must end with one if the URL
                                    // needs it.
                                    final String assetUrl = baseUrl + bucket + assets.getData().getDelimiter()
                                            + assetContents.getKey();
                                    // Keys ending with the delimiter are folders, not images
                                    if (!assetUrl.endsWith(assets.getData().getDelimiter())) {
                                        // fetch downloads the image into Picasso's cache without
                                        // displaying it, resized to 512 by 512, which prepares it
                                        // for later loads of the same URL.
                                        Picasso
                                                .with(context)
                                                .load(assetUrl)
                                                .resize(512, 512)
                                                .fetch(new Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // The post-decrement logs the count before lowering
                                                        // it; failed fetches never lower it.
                                                        Logger.d("successfully fetched " + prefetchCount-- + " : " + assetUrl);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        Logger.e("Error in fetching : " + assetUrl);
                                                    }
                                                });
                                        // fetch returns at once, so the count rises for each image
                                        // here and onSuccess lowers it later.
                                        Logger.d("Prefetching " + ++prefetchCount + ": " + assetUrl);
                                    }
                                }
                            }
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void changeBaseUrl(String baseUrl) {
        // Clears held requests, then asks the server at the given URL for its app config only to
        // test it. The view gets true for a successful reply and false for a failed reply or an
        // error, and the config itself is not stored.
        subscriptions.clear();
        rx.Subscription subscription = NodeApiFactory
                .createServiceForUrl(baseUrl)
                .getAppConfig()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleServerCheckResponse((AlrelioResponse<Config>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getLocalizedMessage();
                        e.printStackTrace();
                        view.onServerChecked(false);
                    }

                    public void handleServerCheckResponse(AlrelioResponse<Config> response) {
                        view.onServerChecked(response.isSuccess());
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadServiceCenter(int UserID) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", UserID);
        rx.Subscription subscription = repository
                .getUserDetails(params)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new rx.Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleUserDetailsResponse((AlrelioResponse<UserDetails>) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleUserDetailsResponse(AlrelioResponse<UserDetails> userDetails) {
                        // Only a successful reply with data replaces "userDetails" in
                        // AppPreferences; errors are ignored and nothing reaches the view.
                        if (userDetails.isSuccess() && userDetails.getData() != null) {
                            AppPreferences.getInstance().put("userDetails", userDetails.getData());
                        }
                    }
                });

        subscriptions.add(subscription);
    }
}
