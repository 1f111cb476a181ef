/*
 * Provides an abstract fragment base whose onCreateView calls the subclass's createView, takes the
 * context from the container and binds ButterKnife to the returned view; RxPermissions is created
 * afterwards in onViewCreated. Most helpers act on the host activity rather than on the fragment.
 * The toolbar methods cast getActivity() to BaseActivity and use its toolbar and title view, and
 * the bottom sheet helpers find the sheet by id in the activity's layout, so the host must be a
 * BaseActivity whose setContentView has run. On each onResume the offline sheet is shown unless
 * the static offlineShown flag is set, and onAttach passes the fragment to a host that implements
 * AttachListener. restoreLoginState copies the stored access token and consumer id from Hawk into
 * AppPreferences.
 */
package alrelio.android.consumer.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import oneplus.consumer.store.R;

import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CircleIndicatorAdapter;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.data.AppPreferences;
import alrelio.consumer.models.user.AccessToken;

public abstract class BaseFragment extends Fragment {
    /**
     * Taken from the container in onCreateView, so it is null during createView and in any earlier
     * callback.
     */
    protected Context context;
    protected BottomSheetLayout bottomSheet;
    /**
     * Set only when the attaching context implements FragmentHost, which declares no methods;
     * otherwise it stays null.
     */
    protected FragmentHost host;
    protected AttachListener attachListener;
    protected CircleIndicatorAdapter indicatorAdapter;
    public RxPermissions rxPermissions;
    public BottomSheetLayout offlineSheet;
    public interface FragmentHost {

    }

    /**
     * A host activity implementing this is told about the fragment on every attach, before any
     * view exists.
     */
    public interface AttachListener {
        void onFragmentAttached(BaseFragment baseFragment);
    }
    public Dialog loadingDialog;

    /**
     * Subclasses inflate and return the fragment's view here; ButterKnife binds to whatever view
     * this returns.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Log tag used by the offline sheet's dismiss callback.
     */
    private String tag = "AbstractFragmentAct";

    private int count = 0;

    /**
     * Static and separate from BaseActivity.offlineShown. While it is true, onResume does not show the
     * offline message.
     */
    public static boolean offlineShown = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // A null container, as when the fragment is added without a view parent, throws
        // NullPointerException here.
        context = container.getContext();
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rxPermissions exists only from here on, not during createView.
        rxPermissions = new RxPermissions(this.getActivity());
    }

    public boolean shouldCheckConnection() {
        return false;
    }

    /**
     * Works like BaseActivity.showLoading, except that show is gated on the fragment still having
     * an activity that is not finishing.
     */
    public void showLoading(Context context, String title, boolean cancellable) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            loadingDialog = null;
        }

        // The dialog is built on the context passed in, not on the fragment's own context field.
        loadingDialog = new Dialog(context, R.style.DialogFullscreen);
        loadingDialog.setContentView(R.layout.loading_progress_blocker);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (cancellable){
            loadingDialog.setCancelable(true);
        } else {
            loadingDialog.setCancelable(false);
        }
        TextView tvTitle = (TextView)loadingDialog.findViewById(R.id.tvLoadingText);
        if(title != null && !title.isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        try {
            if(getActivity() != null && !getActivity().isFinishing()){
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void hideLoading() {
        try {
            // Unlike BaseActivity.hideLoading, dismiss is skipped when the fragment has no
            // activity or the activity is finishing; the reference is cleared in every case.
            if(loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
                loadingDialog.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            loadingDialog = null;
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context implementing both interfaces fills both fields; the listener is called on each
        // attach, so a re-attached fragment is reported again.
        if(context instanceof FragmentHost)
            host = (FragmentHost) context;
        if(context instanceof AttachListener){
            attachListener = (AttachListener) context;
            attachListener.onFragmentAttached(this);
        }
    }

    public void showToast(Context context, CharSequence content, int gravity, int duration, boolean customToast) {
        // Toasts are shown only while the fragment is added and its user-visible hint is true, so
        // a fragment marked as not visible to the user shows nothing.
        if(isAdded() && getUserVisibleHint()) {
            View layout = getActivity().getLayoutInflater().inflate(R.layout.alrelio_toast, null);
            TextView toastMessage = (TextView) layout.findViewById(R.id.tvToastText);
            toastMessage.setText(content);
            LinearLayout llToastBackground = (LinearLayout) layout.findViewById(R.id.llToastBackground);
            if (customToast)
                llToastBackground.setBackgroundResource(R.drawable.error_toast);

            if (customToast) {
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                toast.setDuration(duration);
                toast.show();
            } else {
                Toast.makeText(context, content, duration).show();
            }
        }
    }

    public void showBottomSheetToast(Context context, CharSequence content, boolean useNormalStyle, String buttonText, final Runnable runnable) {
        // Needs an attached activity whose layout holds the bottomsheet id, and neither is
        // checked; the runnable is run on click without a null check.
        BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
        View toastLayout = null;
        if(useNormalStyle) {
            toastLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_toast_message_normal, bottomSheet, false);
        } else {
            toastLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_toast_message_large, bottomSheet, false);
        }

        TextView tvContent = (TextView) toastLayout.findViewById(R.id.tvDescription);
        tvContent.setText(content);
        Button button = (Button) toastLayout.findViewById(R.id.btnYes);
        if(!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismissSheet();
                runnable.run();
            }
        });
        bottomSheet.showWithSheetView(toastLayout);
    }

    /**
     * Setup toolbar
     */
    public void setupToolbar(String title, int textColor, int backgroundColor, int drawable) {
        // Requires the host to be a BaseActivity whose setContentView has run, or the casts and
        // toolbar access throw; context comes from onCreateView, so call this only after the view
        // exists.
        Drawable navigationIcon = ContextCompat.getDrawable(this.context, drawable);
        ((BaseActivity)getActivity()).toolbar.setBackgroundColor(ContextCompat.getColor(this.context, backgroundColor));
        ((BaseActivity)getActivity()).titleView.setTextColor(ContextCompat.getColor(this.context, textColor));
        ((BaseActivity)getActivity()).titleView.setText(title);
        if (drawable == R.drawable.ic_clear_black_24dp)
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_cross), PorterDuff.Mode.SRC_IN);
        else
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_back), PorterDuff.Mode.SRC_IN);
        ((BaseActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
    }

    public void setupToolbarTinted(String title, int textColor, int backgroundColor, int drawable, boolean tinted) {
        Drawable navigationIcon = ContextCompat.getDrawable(this.context, drawable);
        ((BaseActivity)getActivity()).toolbar.setBackgroundColor(ContextCompat.getColor(this.context, backgroundColor));
        ((BaseActivity)getActivity()).titleView.setTextColor(ContextCompat.getColor(this.context, textColor));
        ((BaseActivity)getActivity()).titleView.setText(title);
        // tinted overrides the icon check, as in BaseActivity.setupToolbarTinted.
        if(tinted)
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar), PorterDuff.Mode.SRC_IN);
        else if (drawable == R.drawable.ic_clear_black_24dp)
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_cross), PorterDuff.Mode.SRC_IN);
        else
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_back), PorterDuff.Mode.SRC_IN);
        ((BaseActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
    }

    public int getConsumerId() {
        return AppPreferences.getInstance().getInt("ConsumerID");
    }

    /**
     * Copies a stored access token and consumer id into the preferences and
     * reports whether the user is logged in.
     */
    public boolean restoreLoginState() {
        // This Hawk check and the null check below only log; the stored values are read next.
        if(Hawk.contains("AccessToken")) {
            Logger.i("contains AccessToken");
        } else {
            Logger.i("doesn't contain AccessToken");
        }
        AccessToken accessToken = Hawk.get("AccessToken", null);
        // Gives -1 when Hawk holds no id, which falls through to the preferences value.
        int consumerId = Hawk.get("ConsumerID", -1);
        // The sign-in may have kept the id in the preferences only.
        if (consumerId <= 0) {
            consumerId = AppPreferences.getInstance().getInt("ConsumerID");
        }
        if(accessToken != null) {
            Logger.i("AccessToken not null");
        } else {
            Logger.i("AccessToken null");
        }

        boolean loginState;
        // Success needs a token with a non-empty id and a positive consumer id. For example, an id
        // of -1 in Hawk with 42 in the preferences still succeeds, and the token id, the consumer
        // id 42 and IsLoggedIn are then written back so both stores agree.
        if(accessToken != null && !accessToken.getId().isEmpty() && consumerId > 0) {
            AppPreferences.getInstance().putString("AccessToken", accessToken.getId());
            AppPreferences.getInstance().putString("AccessTokenID", accessToken.getId());
            Hawk.put("AccessTokenID", accessToken.getId());
            AppPreferences.getInstance().putInt("ConsumerID", consumerId);
            loginState = true;
            AppPreferences.getInstance().putBoolean("IsLoggedIn", true);
        } else {
            // Otherwise, when the legacy flag is on, a token stored under the lower-case
            // accessToken key is moved to the AccessToken and AccessTokenID keys and the old key
            // is removed; this does not change IsLoggedIn.
            if(StoreFlags.useLegacyToken) {
                String accToken = AppPreferences.getInstance().getString("accessToken");
                if(!TextUtils.isEmpty(accToken)) {
                    AppPreferences.getInstance().putString("AccessToken", accToken);
                    AppPreferences.getInstance().putString("AccessTokenID", accToken);
                    AppPreferences.getInstance().remove("accessToken");
                    Hawk.put("AccessTokenID", accToken);
                }
            }

            // The result then falls back to whatever IsLoggedIn already holds, so a failed restore
            // can still report true.
            loginState = AppPreferences.getInstance().getBoolean("IsLoggedIn");
        }

        return loginState;
    }


    /**
     * Fragment version of BaseActivity.showOfflineMessage: nothing happens without an activity,
     * and while offline a sheet that is already showing is left untouched rather than replaced.
     */
    public void showOfflineMessage() {
        if(getActivity() != null) {

            // Not checked for null, so the activity's layout must contain the bottomsheet id.
            final BottomSheetLayout bottomSheet = (BottomSheetLayout) getActivity().findViewById(R.id.bottomsheet);
            if (!isOnline()) {
                if (!bottomSheet.isSheetShowing()) {
                    View bottomSheetLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_message, bottomSheet, false);
                    TextView tvContent = (TextView) bottomSheetLayout.findViewById(R.id.tvBottomSheetMessage);
                    String text = "Your device seems to be offline";
                    tvContent.setText(text);
                    bottomSheet.addOnSheetDismissedListener(new OnSheetDismissedListener() {
                        @Override
                        public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                            // Removed first because each new offline sheet adds its own listener;
                            // the captured sheet is used rather than the callback argument.
                            bottomSheet.removeOnSheetDismissedListener(this);
                            if (!isOnline()) {
                                Log.d(tag, "onDismissed: " + (context instanceof SplashActivity));
                                // context is the container's context from onCreateView, so the
                                // re-show is skipped only when that context is the splash
                                // activity.
                                if (!(context instanceof SplashActivity)) {
                                    showOfflineMessage();
                                }
                            } else {
                                dismissBottomSheet(bottomSheet);
                            }
                        }
                    });
                    bottomSheet.showWithSheetView(bottomSheetLayout);
                }
            } else {
                // Back online: any sheet that is showing is dismissed, whatever it holds.
                dismissBottomSheet(bottomSheet);
            }
        }
    }

    public void dismissBottomSheet(BottomSheetLayout bottomSheet) {
        // No null check here, unlike BaseActivity.dismissBottomSheet; the callers in this class
        // pass the sheet looked up from the activity.
        if (bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet();
        }
    }

    public boolean isOnline() {
        AppUtils appUtils = AppUtils.getInstance();
        // getActivity() is passed as is and is null once the fragment is detached.
        return appUtils.isNetworkAvailable(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the fragment while offline brings the sheet back
        // unless the flag is set.
        if(!offlineShown) {
            showOfflineMessage();
        }
    }

    public void hideKeyboard() {
        // Needs an attached activity and the context from onCreateView; with no focused view
        // nothing happens.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View focusedView) {
        if (focusedView != null  && getActivity() != null) {
            // showSoftInput asks for the keyboard on this view instead of toggling it, so unlike
            // BaseActivity.showKeyboard it does not hide a keyboard that is already open.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            focusedView.requestFocus();
            inputMethodManager.showSoftInput(focusedView, 0);
        }
    }



    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Same conversion as BaseActivity.dpToPx: the density-scaled value is truncated, so 3 dp
        // at density 1.5 gives 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from EventBus when it is destroyed.
        EventBus.unsubscribe(this);
    }
}
