package alrelio.android.consumer.user.login;

import alrelio.android.consumer.common.Callback;
import alrelio.android.consumer.common.DataView;

/**
 * Phone sign-in, first step: the number is sent to TempConsumer/getOTP and the OTP screen opens.
 */
public interface LoginContract {

    interface LoginView extends DataView<LoginPresenter> {

        /**
         * The OTP was sent to mobileNumber.
         */
        void onOtpSent(String mobileNumber);
    }

    interface LoginPresenter extends Callback {

        /**
         * voiceOtp asks for the OTP on a call instead of an SMS.
         */
        void requestOtp(String mobileNumber, boolean voiceOtp);
    }
}
