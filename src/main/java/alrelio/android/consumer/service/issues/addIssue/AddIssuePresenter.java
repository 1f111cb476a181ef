/*
 * Runs four repository requests for issues and attachments and pushes their results to an
 * IssuesView. Each request is subscribed on the computation scheduler, observed on the main thread
 * and held in one CompositeSubscription. The two load methods clear that composite first, which
 * unsubscribes any request still running, submits and uploads included, while submitIssues and
 * uploadFiles only add to it. Each request ends with showEmpty on the view, whether it completes
 * or fails, and a failure also shows "Something went wrong". The constructor registers the
 * presenter with the view and calls showProgress, so the view gets both calls before any request
 * is made.
 */
package alrelio.android.consumer.service.issues.addIssue;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class AddIssuePresenter implements IssuesContract.IssuesPresenter {
    private SchedulerProvider schedulerProvider;
    private IssuesContract.IssuesView view;
    private AlrelioRepository repository;
    /**
     * Holds every live request, so clear() in the load methods cancels and drops all of them at
     * once.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public AddIssuePresenter(AlrelioRepository repository, IssuesContract.IssuesView view, SchedulerProvider schedulerProvider) {
        this.view = view;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // setPresenter and showProgress run as the last steps of the constructor, after all three
        // fields and the composite are assigned.
        this.view.setPresenter(this);
        this.view.showProgress();
    }

    @Override
    public void loadDeviceIssues(HashMap<String, Object> map) {
        Logger.d("getIssues called");

        // hideProgress is called before the request begins, not when it ends; the end of the
        // request reaches the view only as showEmpty.
        view.hideProgress();
        // Clearing here means a second load call cancels the first, so only the latest load's
        // results reach the view; pending submits and uploads are cancelled as well.
        subscriptions.clear();

        // onNext casts each item to AlrelioResponse<ArrayList<Issue>>, so the repository stream
        // must emit that type. A response with isSuccess false reaches the view only through the
        // showEmpty in onCompleted.
        Subscription subscription = repository.getIssuesForRequest(map)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    // Runs after a successful stream ends, even when onNext already delivered
                    // issues, so the view gets showDeviceIssues and then showEmpty.
                    @Override
                    public void onCompleted() {
                        Logger.d("getIssues call completed");
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e("getIssues call in error : " + e.getMessage());
                        e.printStackTrace();
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<Issue>>) o);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Issue>> response) {
                        // The whole response is serialized with a new Gson instance just for this
                        // log line.
                        Logger.i("onNext : " + new com.google.gson.Gson().toJson(response));
                        if (response.isSuccess()) {
                            Logger.i("getIssues call successful");

                            view.showDeviceIssues(response.getData());

                        }


                    }
                });

        subscriptions.add(subscription);

    }

    /**
     * Same flow as loadDeviceIssues but reads from repository.getIssues; its results also go to
     * showDeviceIssues, so the view gets the same call for both sources.
     */
    @Override
    public void loadCustomIssues(HashMap<String, Object> map) {
        Logger.d("getIssuesFrom360 called");
        view.hideProgress();
        subscriptions.clear();

        Subscription subscription = repository.getIssues(map)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("getIssuesFrom360 call completed");
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e("getIssuesFrom360 call in error : " + e.getMessage());
                        e.printStackTrace();
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<Issue>>) o);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Issue>> response) {
                        Logger.i("onNext : " + new com.google.gson.Gson().toJson(response));
                        if (response.isSuccess()) {
                            Logger.i("getIssuesFrom360 call successful");
                            view.showDeviceIssues(response.getData());

                        }


                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Sends the issues in map; the response, successful or not, is passed to onIssuesSaved with
     * its message, so a failure reported in the response body reaches the view there rather than
     * through onError.
     */
    @Override
    public void submitIssues(HashMap<String, Object> map) {
        Logger.d("addIssues called");
        // Unlike the two load methods, this calls neither hideProgress nor subscriptions.clear()
        // before the request starts.
        view.showMessage("Adding issues");

        // This subscription stays in the composite until the next load call clears it, so a load
        // started while a submit is running cancels the submit.
        Subscription subscription = repository.addMoreIssues(map)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("addIssues call completed");
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e("addIssues call in error : " + e.getMessage());
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        Logger.i("onNext : " + new com.google.gson.Gson().toJson(response));
                        view.onIssuesSaved(response.isSuccess(), response.getMsg());

                    }
                });

        subscriptions.add(subscription);

    }

    /**
     * Uploads the chosen attachments in one repository call; like submitIssues, it neither clears
     * the composite nor hides progress first.
     */
    @Override
    public void uploadFiles(ArrayList<AttachFile> selectedList) {
        Logger.d("submitRequestDoc called");
        view.showMessage("Adding files");

        // The upload result is reported through onFilesUploaded, not onIssuesSaved.
        Subscription subscription = repository.uploadAttachments(selectedList)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        Logger.d("submitRequestDoc call completed");
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        Logger.e("submitRequestDoc call in error : " + e.getMessage());
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        Logger.d("onNext : " + new com.google.gson.Gson().toJson(response));
                        view.onFilesUploaded(response.isSuccess(), response.getMsg());

                    }
                });

        subscriptions.add(subscription);

    }

    /**
     * Left empty; all work starts from the explicit load, submit and upload calls.
     */
    @Override
    public void start() {

    }
}
