/*
 * Listens for incoming-SMS broadcasts and rebuilds each message from its PDUs. It copies the
 * leading characters of the message body into OTPActivity's one-character fields, then asks that
 * activity to submit. The context passed to onReceive, not the stored field, is cast to
 * OTPActivity, so the receiver must be registered from that activity.
 */
package alrelio.android.consumer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.orhanobut.logger.Logger;

import alrelio.android.consumer.user.loginOTP.OTPActivity;

public class OtpSmsReceiver extends BroadcastReceiver {
    public Context context;
    private final String tag = "OTPListener";

    public OtpSmsReceiver(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
            Bundle bundles = intent.getExtras();
            if (bundles != null) {
                try {
                    // Each PDU becomes one SmsMessage; every message in the broadcast is written
                    // into the same fields in turn, so the last one processed wins.
                    Object pdusObj[] = (Object[]) bundles.get("pdus");
                    SmsMessage[] messages = new SmsMessage[pdusObj.length];
                    for (int i = 0; i < messages.length; i++) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Logger.i(tag, " API Version 23 ");
                            messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i], "");
                        } else {
                            Logger.i(tag, "NOT a API Version 23 ");
                            messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                        }
                        String mobileNumber = messages[i].getOriginatingAddress();
                        String messagingBody = messages[i].getMessageBody(); // received message
                        Logger.i(tag, "SMS FROM " + mobileNumber);
                        String sub = messagingBody.replaceAll("", " ").trim();

                        if (sub != null) {
                            OTPActivity aTPActivity = (OTPActivity) context;
                            if (aTPActivity != null) {
                                // A body shorter than four characters throws here; the catch below
                                // only logs it and skips any remaining messages in the broadcast.
                                aTPActivity.etOTP1.setText(String.valueOf(sub.charAt(0)));
                                aTPActivity.etOTP2.setText(String.valueOf(sub.charAt(1)));
                                aTPActivity.etOTP3.setText(String.valueOf(sub.charAt(2)));
                                aTPActivity.etOTP4.setText(String.valueOf(sub.charAt(3)));
                                // The fifth and sixth boxes are filled only when more than five
                                // characters remain, so a five-character body fills just the first
                                // four.
                                if (sub.trim().length() > 5) {
                                    aTPActivity.etOTP5.setText(String.valueOf(sub.charAt(4)));
                                    aTPActivity.etOTP6.setText(String.valueOf(sub.charAt(5)));
                                }

                                aTPActivity.submitIfComplete();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.i("Exception caught", e.getMessage());
                }
            }
        }
    }
}
