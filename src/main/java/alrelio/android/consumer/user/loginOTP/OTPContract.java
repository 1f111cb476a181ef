package alrelio.android.consumer.user.loginOTP;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;
import alrelio.android.consumer.data.models.Consumer;

/**
 * Phone sign-in, second step: the OTP is checked by TempConsumer/signup, which signs the consumer
 * up or in.
 */
public interface OTPContract {

    interface OTPView extends DataView<OTPPresenter> {

        /**
         * The OTP was right; the signed-in state is already stored.
         */
        void onOtpVerified(Consumer consumer);

        /**
         * The OTP was wrong or the request failed; message is the server's text.
         */
        void onOtpRejected(String message);

        /**
         * The OTP was sent again, by SMS or by a call; message is the server's text.
         */
        void onOtpResent(String message);
    }

    interface OTPPresenter extends Callback {

        void verifyOtp(String mobileNumber, String otp);

        void resendOtp(String mobileNumber, boolean voiceOtp);
    }
}
