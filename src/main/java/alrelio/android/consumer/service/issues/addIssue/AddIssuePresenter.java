package alrelio.android.consumer.service.issues.addIssue;

import com.orhanobut.logger.d;

import java.util.ArrayList;
import java.util.HashMap;

import rx.e_2;
import rx.k;

import alrelio.android.consumer.data.models.AttachFile;
import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.service.models.serviceRequests.Issue;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

/**
 * Presenter for the add-issue screen. It binds itself to the view when built, and every request
 * answers the view through the callbacks below.
 */
public class AddIssuePresenter implements AddIssueContract.IssuesPresenter {
    private SchedulerProvider schedulerProvider;
    private AddIssueContract.IssuesView view;
    private AlrelioRepository repository;
    private rx.e.b_2 subscriptions;

    public AddIssuePresenter(AlrelioRepository repository, AddIssueContract.IssuesView view, SchedulerProvider schedulerProvider) {
        this.view = view;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        subscriptions = new rx.e.b_2();
        // The view gets its presenter before showProgress, so view code reached from showProgress
        // can already call back into this presenter.
        this.view.setPresenter(this);
        this.view.showProgress();
    }

    @Override
    public void loadDeviceIssues(HashMap<String, Object> map) {
        d.a("getIssues called");

        // hideProgress runs before the request starts. Both terminal callbacks answer with
        // showEmpty, so the two calls bracket every load.
        view.hideProgress();
        subscriptions.a();

        // onNext casts each item to AlrelioResponse<ArrayList<Issue>>, so the repository stream
        // must emit that type. A response with isSuccess false reaches the view only through the
        // showEmpty in onCompleted.
        k subscription = repository.getIssuesForRequest(map)
                .b(schedulerProvider.computation())
                .a(schedulerProvider.mainThread())
                .a(new e_2() {
                    @Override
                    public void onCompleted() {
                        d.a("getIssues call completed");
                        // showEmpty runs on both completion and error, so the view ends in the
                        // same state whichever way the call ends.
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        d.b("getIssues call in error : " + e.getMessage(), new Object[0]);
                        e.printStackTrace();
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<Issue>>) o);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Issue>> response) {
                        d.c("onNext : " + new com.google.gson.d().a(response), new Object[0]);
                        if (response.isSuccess()) {
                            d.c("getIssues call successful", new Object[0]);

                            view.showDeviceIssues(response.getData());

                        }


                    }
                });

        subscriptions.a(subscription);

    }

    @Override
    public void loadCustomIssues(HashMap<String, Object> map) {
        d.a("getIssuesFrom360 called");
        view.hideProgress();
        subscriptions.a();

        // Same flow as loadDeviceIssues with a different repository source. Results go to the same
        // showDeviceIssues.
        k subscription = repository.getIssues(map)
                .b(schedulerProvider.computation())
                .a(schedulerProvider.mainThread())
                .a(new e_2() {
                    @Override
                    public void onCompleted() {
                        d.a("getIssuesFrom360 call completed");
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        d.b("getIssuesFrom360 call in error : " + e.getMessage(), new Object[0]);
                        e.printStackTrace();
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse<ArrayList<Issue>>) o);
                    }

                    public void handleResponse(AlrelioResponse<ArrayList<Issue>> response) {
                        d.c("onNext : " + new com.google.gson.d().a(response), new Object[0]);
                        if (response.isSuccess()) {
                            d.c("getIssuesFrom360 call successful", new Object[0]);
                            view.showDeviceIssues(response.getData());

                        }


                    }
                });

        subscriptions.a(subscription);
    }

    @Override
    public void submitIssues(HashMap<String, Object> map) {
        d.a("addIssues called");
        // Unlike the two load methods, this calls neither hideProgress nor subscriptions.a()
        // before the request starts.
        view.showMessage("Adding issues");

        k subscription = repository.verifyPhone(map)
                .b(schedulerProvider.computation())
                .a(schedulerProvider.mainThread())
                .a(new e_2() {
                    @Override
                    public void onCompleted() {
                        d.a("addIssues call completed");
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, onIssuesSaved is never called. The view gets only the message
                        // and showEmpty.
                        view.showMessage("Something went wrong", true);
                        d.b("addIssues call in error : " + e.getMessage(), new Object[0]);
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        d.c("onNext : " + new com.google.gson.d().a(response), new Object[0]);
                        // The outcome is passed on whether or not isSuccess is true. The view
                        // decides what a failed save means, using the server message.
                        view.onIssuesSaved(response.isSuccess(), response.getMsg());

                    }
                });

        subscriptions.a(subscription);

    }

    @Override
    public void uploadFiles(ArrayList<AttachFile> selectedList) {
        d.a("submitRequestDoc called");
        view.showMessage("Adding files");

        // The upload result is reported through onRequestSaved, not onIssuesSaved.
        k subscription = repository.uploadAttachments(selectedList)
                .b(schedulerProvider.computation())
                .a(schedulerProvider.mainThread())
                .a(new e_2() {
                    @Override
                    public void onCompleted() {
                        d.a("submitRequestDoc call completed");
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("Something went wrong", true);
                        d.b("submitRequestDoc call in error : " + e.getMessage(), new Object[0]);
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AlrelioResponse) o);
                    }

                    public void handleResponse(AlrelioResponse response) {
                        d.a("onNext : " + new com.google.gson.d().a(response));
                        view.onRequestSaved(response.isSuccess(), response.getMsg());

                    }
                });

        subscriptions.a(subscription);

    }

    /**
     * Nothing loads here. Requests start only when a load or submit method is called.
     */
    @Override
    public void start() {

    }
}
