/*
 * Declares the view and presenter pairs for the payment and invoice screens: each view interface
 * extends DataView, typed by its presenter, and each presenter extends Callback. A
 * PaymentPresenter verifies a payment and loads the consumer profile, and reports back through
 * showPaymentSuccess, showPaymentFailure and showConsumerProfile. An InvoicePresenter fetches
 * invoices, payable amounts and refund breakdowns, updates approvals and sends invoice emails, and
 * its InvoiceView receives the results, errors and progress calls.
 */
package alrelio.android.consumer.payment;

import java.util.HashMap;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Consumer;
import alrelio.android.consumer.payment.models.ConsumerPayableAmount;
import alrelio.android.consumer.payment.models.Invoice;

public interface PaymentContract {

    public interface PaymentPresenter extends Callback {

        /**
         * Request parameters are passed as untyped maps, so the keys are not checked by the
         * contract.
         */
        void verifyPayment(HashMap<String, Object> params);

        void loadConsumerProfile();

    }

    public interface PaymentView extends DataView<PaymentPresenter> {

        void showConsumerProfile(Consumer consumer);

        void showPaymentSuccess();

        void showPaymentFailure();

    }


    public interface InvoicePresenter extends Callback {
        void getInvoice(HashMap<String, Object> params);

        void getPayableAmount(ConsumerPayableAmount consumerPayableAmount);

        void getRefundBreakdown(HashMap<String, Object> params);

        void updatePayableAmount(ConsumerPayableAmount consumerPayableAmount);

        void updateEstimationApproval(HashMap<String, Object> params);

        void emailInvoice(HashMap<String, Object> params);

        void emailPlanInvoice(HashMap<String, Object> params);
    }


    public interface InvoiceView extends DataView<InvoicePresenter> {

        void showPayableAmount(ConsumerPayableAmount consumerPayableAmount);

        void showInvoice(Invoice invoice);

        void showError(String message);

        void showEmailResult(boolean success, String message);

        void showAmountPaid(ConsumerPayableAmount amountPaid);

        void showProgress2();

        void hideProgress2();

        void onInvoiceLoadFinished();

        void onEstimationUpdated();
    }


}
