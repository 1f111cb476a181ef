package alrelio.android.consumer.payment.models;

/**
 * The reply of an applied coupon code.
 */
public class CouponCode {
    public CouponCode() {
    }
}
