/*
 * Drives the invoice screen. Each public method sends one repository request, runs it on the
 * computation scheduler and delivers its callbacks on the main thread, then reports back through
 * the InvoiceView passed to the constructor. Every callback casts the emitted item to
 * AlrelioResponse and acts on it in a small handleResponse method; onCompleted and onError both
 * end with view.showEmpty(). All subscriptions are added to one shared CompositeSubscription. The
 * constructor registers itself with the view and calls showProgress, so the view must accept those
 * calls while the presenter is being built.
 */
package alrelio.android.consumer.payment;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import rx.Subscription;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.payment.models.Invoice;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;
import alrelio.android.consumer.webservice.model.AlrelioResponse;

public class InvoicePresenter implements PaymentContract.InvoicePresenter{
    private final AlrelioRepository repository;
    /**
     * Set once in the constructor and read by every callback, which runs on the main thread.
     */
    PaymentContract.InvoiceView view;
    private SchedulerProvider schedulers;
    /**
     * Collects each request's Subscription so they can all be cancelled together.
     */
    private CompositeSubscription subscriptions;

    public InvoicePresenter(AlrelioRepository repository,
                            PaymentContract.InvoiceView view,
                            SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.subscriptions = new CompositeSubscription();

        this.view = view;
        // Registering before showProgress means the view already holds this presenter when
        // showProgress runs.
        this.view.setPresenter(this);
        this.view.showProgress();

    }

    @Override
    public void getRefundBreakdown(HashMap<String, Object> input){
        Logger.d("loadInvoiceForBER called");
        // hideProgress is called before subscribing, not when the response arrives; the response
        // paths end with showEmpty instead.
        this.view.hideProgress();
        // subscribeOn runs the repository work on the computation scheduler, and observeOn moves
        // every callback to the main thread, where the view calls are made.
        Subscription invoice = this.repository.getAmountPayableToConsumer(input).subscribeOn(this.schedulers.computation()).observeOn(this.schedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object response) {
                // The raw Observer receives Object items. The cast assumes the repository emits
                // AlrelioResponse and throws ClassCastException for anything else.
                handleResponse((AlrelioResponse) response);
            }

            @Override
            public void onCompleted() {
                Logger.d("loadInvoiceForBER call successful");
                // Runs on completion whatever the response said, so on success it follows
                // showInvoice.
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("loadInvoiceForBER call in error : " + e.getMessage());
                e.printStackTrace();
                // Both the message and showEmpty are issued here because onCompleted does not run
                // after onError.
                view.showMessage("Something went wrong", true);
                view.showEmpty();
            }

            public void handleResponse(AlrelioResponse<Invoice> response) {
                if (response.isSuccess()) {
                    Logger.d((Object) ("onNext : " + new Gson().toJson(response)));
                    view.showInvoice(response.getData());
                }
            }
        });
        // Tracking the subscription lets all pending requests be cancelled through the one
        // CompositeSubscription.
        this.subscriptions.add(invoice);
    }

    @Override
    public void emailInvoice(HashMap<String, Object> input) {
        Logger.d("emailInvoice called");
        // The pending text is shown through showError. Completion or error then calls showEmpty.
        this.view.showError("Sending email");
        Subscription advance = this.repository.emailInvoice(input).subscribeOn(this.schedulers.computation()).observeOn(this.schedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object response) {
                handleResponse((AlrelioResponse) response);
            }

            @Override
            public void onCompleted() {
                Logger.d("emailInvoice call completed");
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("Something went wrong", true);
                view.showEmpty();
                Logger.e("emailInvoice call in error : " + e.getMessage());
            }

            // For example, a response with isSuccess() false produces showEmailResult(false,
            // "Failed to send an email").
            public void handleResponse(AlrelioResponse response) {
                if (response.isSuccess()) {
                    view.showEmailResult(response.isSuccess(), "We have sent an invoice to your email address!");
                } else {
                    view.showEmailResult(response.isSuccess(), "Failed to send an email");
                }
            }
        });
        this.subscriptions.add(advance);
    }

    @Override
    public void emailPlanInvoice(HashMap<String, Object> input) {
        Logger.d("emailPlanInvoice called");
        view.showError("Sending email");
        // Same flow as emailInvoice, but the request goes through emailPlanInvoice.
        final Subscription claim = repository.emailPlanInvoice(input).subscribeOn(schedulers.computation()).observeOn(schedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object response) {
                handleResponse((AlrelioResponse) response);
            }

            @Override
            public void onCompleted() {
                Logger.d("emailPlanInvoice call completed");
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("Something went wrong", true);
                view.showEmpty();
                Logger.e("emailPlanInvoice call in error : " + e.getMessage());
            }

            public void handleResponse(AlrelioResponse response) {
                if (response.isSuccess()) {
                    view.showEmailResult(response.isSuccess(), "We have sent an invoice to your email address!");
                } else {
                    view.showEmailResult(response.isSuccess(), "Failed to send an email");
                }
            }
        });
        subscriptions.add(claim);
    }

    @Override
    public void subscribe() {}

    @Override
    public void getInvoice(HashMap<String, Object> input) {
        Logger.d("loadInvoice called");
        this.view.hideProgress();
        Subscription invoice = this.repository.getInvoice(input).subscribeOn(this.schedulers.computation()).observeOn(this.schedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object response) {
                // Here this is the anonymous Observer, whose own handleResponse is declared below.
                this.handleResponse((AlrelioResponse) response);
            }

            @Override
            public void onCompleted() {
                Logger.d("loadInvoice call successful");
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("loadInvoice call in error : " + e.getMessage());
                e.printStackTrace();
                view.showMessage("Something went wrong", true);
                view.showEmpty();
                view.onInvoiceLoadFinished();
            }

            public void handleResponse(AlrelioResponse<Invoice> response) {
                if (response.isSuccess()) {
                    Logger.d((Object) ("onNext : " + new Gson().toJson(response)));
                    view.showInvoice(response.getData());
                    view.onInvoiceLoadFinished();
                }
            }
        });
        this.subscriptions.add(invoice);
    }

    @Override
    public void updateEstimationApproval(HashMap<String, Object> input) {
        Logger.d("updateEstimation called");
        view.hideProgress();
        Subscription invoice = repository.updateEstimation(input).subscribeOn(schedulers.computation()).observeOn(schedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onNext(Object response) {
                handleResponse((AlrelioResponse) response);
            }

            @Override
            public void onCompleted() {
                view.showEmpty();
                Logger.d("updateEstimation call completed");
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("Something went wrong", true);
                view.showEmpty();
                Logger.e("updateEstimation call in error : " + e.getMessage());
            }

            public void handleResponse(AlrelioResponse response) {
                // The whole response is logged as JSON before the success check, so unsuccessful
                // updates are logged too.
                Logger.d((Object) ("onNext : " + new Gson().toJson(response)));
                if (response.isSuccess()) {
                    view.showMessage(response.getMsg(),false);
                    view.onEstimationUpdated();
                } else {
                    view.showMessage(response.getMsg(),false);
                }
            }
        });
        subscriptions.add(invoice);
    }

    @Override
    public void updatePayableAmount(ConsumerPayableAmount consumerPayableAmount) {
        Logger.d("getPayableAmount called");
        this.view.hideProgress();
        Subscription payableAmount = this.repository.getPayableAmount(consumerPayableAmount).subscribeOn(this.schedulers.computation()).observeOn(this.schedulers.mainThread()).subscribe(new Observer() {

            @Override
            public void onNext(Object serifyResponse) {
                handleResponse((AlrelioResponse) serifyResponse);
            }

            @Override
            public void onCompleted() {
                Logger.d("getPayableAmount call completed");
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("Something went wrong", true);
                view.showEmpty();
                Logger.e("getPayableAmount call in error : " + e.getMessage());
            }

            public void handleResponse(AlrelioResponse<ConsumerPayableAmount> response) {
                Logger.d((Object) ("onNext : " + new Gson().toJson(response)));
                if (response.isSuccess()) {
                    Logger.i(new Gson().toJson(response));
                    view.showAmountPaid(response.getData());
                }
            }
        });
        this.subscriptions.add(payableAmount);
    }

    @Override
    public void getPayableAmount(ConsumerPayableAmount consumerPayableAmount) {
        Logger.d("checkPaymentStatus called");
        this.view.showError("Checking Payment Status");
        Subscription paymentStatus = this.repository.getConsumerServiceRequestPaymentStatus(consumerPayableAmount).subscribeOn(this.schedulers.computation()).observeOn(this.schedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                Logger.d("checkPaymentStatus call successful");
                view.showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("checkPaymentStatus call in error : " + e.getMessage());
                view.showEmpty();
                view.showMessage("Unable to verify Payment Status", true);
            }

            @Override
            public void onNext(Object response) {
                handleResponse((AlrelioResponse) response);
            }

            public void handleResponse(AlrelioResponse<ConsumerPayableAmount> response) {
                if (response.isSuccess()) {
                    view.showPayableAmount(response.getData());
                }
            }
        });
        this.subscriptions.add(paymentStatus);
    }
}
