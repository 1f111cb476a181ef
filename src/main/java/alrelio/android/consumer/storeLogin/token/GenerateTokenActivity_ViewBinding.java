/*
 * Attaches GenerateTokenActivity's two labels and its continue button to views of its layout, and
 * routes the generate and continue buttons to generateToken and continueToSignIn; unbind undoes
 * all of it and can run only once.
 */
package alrelio.android.consumer.storeLogin.token;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import oneplus.consumer.store.R;

public class GenerateTokenActivity_ViewBinding implements Unbinder {
    private GenerateTokenActivity target;

    private View generateView;
    private View continueView;

    public GenerateTokenActivity_ViewBinding(GenerateTokenActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView or the
        // required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    public GenerateTokenActivity_ViewBinding(final GenerateTokenActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent; the quoted text names the field in
        // that error.
        target.tvTokenStore = Utils.findRequiredViewAsType(source, R.id.tvTokenStore, "field 'tvTokenStore'", TextView.class);
        target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", TextView.class);

        View view;
        // The generate button has no field in the activity; it is kept only in generateView so
        // that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btnGenerateToken, "method 'generateToken'");
        generateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.generateToken();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTokenContinue, "field 'btnTokenContinue' and method 'continueToSignIn'");
        target.btnTokenContinue = Utils.castView(view, R.id.btnTokenContinue, "field 'btnTokenContinue'", Button.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.continueToSignIn();
            }
        });
    }

    @Override
    public void unbind() {
        GenerateTokenActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTokenStore = null;
        target.tvToken = null;
        target.btnTokenContinue = null;

        generateView.setOnClickListener(null);
        generateView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
