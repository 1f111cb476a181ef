/*
 * Connects StoreLoginActivity's fields to the views of its layout by ID and routes taps on the
 * login button to login(). unbind() undoes this once by clearing the fields and the click
 * listener, and a second call throws.
 */
package alrelio.android.consumer.storeLogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class StoreLoginActivity_ViewBinding implements Unbinder {
    private StoreLoginActivity target;

    private View loginButtonView;

    public StoreLoginActivity_ViewBinding(StoreLoginActivity target) {
        // Uses the activity window's decor view as the root for view lookups, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public StoreLoginActivity_ViewBinding(final StoreLoginActivity target, View source) {
        this.target = target;

        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);

        View view;
        // The button view is kept so that unbind can remove its click listener. The debouncing
        // listener stops a quick double tap from calling login twice.
        view = Utils.findRequiredView(source, R.id.btnGoAhead, "field 'btnLogin' and method 'login'");
        target.btnLogin = Utils.castView(view, R.id.btnGoAhead, "field 'btnLogin'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        StoreLoginActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.etPassword = null;
        target.llPassword = null;
        target.btnLogin = null;

        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
    }
}
