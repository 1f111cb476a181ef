/*
 * Serves as the shared activity base: setContentView wraps each subclass layout inside
 * base_layout, which supplies the toolbar, title view, bottom sheet and a ViewStub that the
 * subclass layout is inflated into, then binds ButterKnife. The fields toolbar, titleView,
 * bottomSheet and rootLayout are set only there, so the toolbar, snackbar and sheet helpers must
 * run after setContentView. Between onResume and onPause a NetworkChangeReceiver is registered
 * with this activity as its listener. Unless the static offlineShown flag is set, onRefresh calls
 * showOfflineMessage, whose dismiss listener brings the offline sheet back while the device stays
 * offline. showLoading and hideLoading share the loadingDialog field, and the remaining methods
 * are small helpers for toasts, keyboard, dp conversion and page indicators.
 */
package alrelio.android.consumer.common;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import oneplus.consumer.store.R;

import alrelio.android.consumer.splash.SplashActivity;
import alrelio.android.consumer.util.AppUtils;
import alrelio.android.consumer.util.CircleIndicatorAdapter;
import alrelio.android.consumer.util.EventBus;
import alrelio.android.consumer.data.AppPreferences;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements NetworkStatus.ConnectionAware {
    //Network Change Receiver
    private NetworkChangeReceiver networkReceiver;
    /**
     * The RelativeLayout root of base_layout; it is null until setContentView runs and serves as
     * the snackbar anchor.
     */
    protected RelativeLayout rootLayout;
    public BottomSheetLayout bottomSheet;
    public Toolbar toolbar;
    public TextView titleView;
    protected Context context;
    protected com.google.gson.Gson gson;
    public Dialog loadingDialog;
    public RxPermissions rxPermissions;
    protected CircleIndicatorAdapter indicatorAdapter;
    /**
     * Static, so one value covers every BaseActivity instance in the process; this class only
     * reads it, in onRefresh, where true suppresses the offline sheet.
     */
    public static boolean offlineShown = false;




    public BottomSheetLayout getBottomSheet() {
        return bottomSheet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity itself is the context for inflation, resource lookups and the connectivity
        // check in isOnline.
        this.context = this;
        this.gson = new com.google.gson.Gson();

        // Built in onCreate so subclasses can request permissions once super.onCreate has
        // returned.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The shell is inflated with no parent; its root must be a RelativeLayout or this cast
        // throws ClassCastException.
        rootLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.base_layout, null);
        // The shell replaces the content set by the previous call, so the window ends up holding
        // base_layout with the subclass layout placed inside its stub.
        super.setContentView(rootLayout);
        toolbar = (Toolbar) rootLayout.findViewById(R.id.tbBaseToolbar);
        titleView = (TextView) rootLayout.findViewById(R.id.tvToolbarTitle);
        bottomSheet = (BottomSheetLayout) rootLayout.findViewById(R.id.bottomsheet);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is routed to onBackPressed by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The subclass layout takes the place of the container stub inside the shell and keeps the
        // stub's position and layout params.
        ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.container);
        stub.setLayoutResource(layoutResId);
        stub.inflate();

        // Binding must come after the stub is inflated; otherwise the subclass views it looks up
        // by id would not exist yet.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        //initialize receiver
        networkReceiver = new NetworkChangeReceiver();
        // A fresh receiver is created on each resume, with this activity as the ConnectionAware
        // listener whose onRefresh handles the change.
        networkReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Kept registered only from resume to pause; onPause unregisters this same instance.
        registerReceiver(networkReceiver, filter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        //unregister receiver
        unregisterReceiver(networkReceiver);
    }

    /**
     * With customToast, the alrelio_toast layout is shown at the top across the full width on the
     * error background. Otherwise a plain system toast shows the text.
     */
    public void showToast(Context context, CharSequence content, int gravity, int duration, boolean customToast) {
        // The custom view is inflated on every call, but only the customToast branch shows it; the
        // plain branch uses Toast.makeText with the raw text.
        View layout = getLayoutInflater().inflate(R.layout.alrelio_toast,null);
        TextView toastMessage = (TextView) layout.findViewById(R.id.tvToastText);
        toastMessage.setText(content);
        LinearLayout llToastBackground = (LinearLayout) layout.findViewById(R.id.llToastBackground);
        if(customToast)
            llToastBackground.setBackgroundResource(R.drawable.error_toast);

        if(customToast) {
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
            toast.setDuration(duration);
            toast.show();
        } else {
            Toast.makeText(context, content, duration).show();
        }
    }

    /**
     * Shows a bottom sheet message with one button. useNormalStyle chooses the normal or large
     * layout, and a click dismisses the sheet and then runs the runnable, which is called without
     * a null check.
     */
    public void showBottomSheetToast(Context context, CharSequence content, boolean useNormalStyle, String buttonText, final Runnable runnable) {
        BottomSheetLayout bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        View toastLayout = null;
        if(useNormalStyle) {
            // Inflating with the sheet as parent but without attaching gives the view the sheet's
            // layout params; showWithSheetView attaches it later.
            toastLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_toast_message_normal, bottomSheet, false);
        } else {
            toastLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_toast_message_large, bottomSheet, false);
        }

        TextView tvContent = (TextView) toastLayout.findViewById(R.id.tvDescription);
        tvContent.setText(content);
        Button button = (Button) toastLayout.findViewById(R.id.btnYes);
        // A null or empty buttonText keeps the label defined in the layout.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the base adds no menu items; returning true still lets a menu be
        // displayed when a subclass adds items.
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view is inflated, lets Calligraphy apply its
        // font handling to every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Overridden onOptionsItemSelected handles the home (up) button by calling onBackPressed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showSnackbar(String message) {
        // Anchored on rootLayout, so setContentView must have run first.
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbar.show();
        // The message view is found by the design library's snackbar_text id and recoloured white
        // after show is called.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density and the cast truncates: 3 dp at density
        // 1.5 gives 4.5, returned as 4; 16 dp at density 2.0 gives 32.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    public int getConsumerId() {
        // Reads the same ConsumerID key that BaseFragment.restoreLoginState writes.
        return AppPreferences.getInstance().getInt("ConsumerID");
    }

    public void showLoading(Context context, String title, boolean cancellable) {
        // Any previous dialog is dismissed and dropped first, so repeated calls leave only one
        // dialog referenced; exceptions from dismiss are printed and ignored.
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

        loadingDialog = new Dialog(context, R.style.DialogFullscreen);
        loadingDialog.setContentView(R.layout.loading_progress_blocker);
        // Touching outside never closes the blocker; cancellable only decides whether the back key
        // can cancel it.
        loadingDialog.setCanceledOnTouchOutside(false);
        if (cancellable){
            loadingDialog.setCancelable(true);
        } else {
            loadingDialog.setCancelable(false);
        }
        TextView tvTitle = (TextView)loadingDialog.findViewById(R.id.tvLoadingText);
        // A null or empty title hides the text view entirely.
        if(title != null && !title.isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        try {
            // Show is skipped while the activity is finishing, but loadingDialog still holds the
            // new dialog until hideLoading clears it; any exception from show is swallowed.
            if(this != null && !this.isFinishing()){
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void hideLoading() {
        try {
            // The reference is cleared in every case, even when the activity is finishing. The
            // next showLoading then starts from scratch.
            if(loadingDialog != null && loadingDialog.isShowing()) {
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

    public boolean isOnline() {
        AppUtils appUtils = AppUtils.getInstance();
        // Checks with the activity itself as context; AppUtils decides what counts as available.
        return appUtils.isNetworkAvailable(context);
    }

    /**
     * Creates the indicator adapter for size items and shows it in the horizontal
     * rvCircleIndicator list, which the current layout must contain.
     */
    protected void setupIndicator(int size) {
        RecyclerView rvCircleIndicator = (RecyclerView) findViewById(R.id.rvCircleIndicator);
        indicatorAdapter = new CircleIndicatorAdapter(context, size, 0);
        // With 0 or 1 items there is nothing to page through, so the list is hidden; the adapter
        // is still created, so updateIndicator finds a non-null adapter.
        if(size != 0 && size != 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvCircleIndicator.setHasFixedSize(false);
            rvCircleIndicator.setLayoutManager(layoutManager);
            rvCircleIndicator.setAdapter(indicatorAdapter);
            rvCircleIndicator.setItemAnimator(new DefaultItemAnimator());
        } else {
            rvCircleIndicator.setVisibility(View.GONE);
        }
    }

    protected void setupIndicatorWithSpacing(int size, int itemSpacing) {
        RecyclerView rvCircleIndicator = (RecyclerView) findViewById(R.id.rvCircleIndicator);
        // Same as setupIndicator, except that itemSpacing is passed on to the adapter.
        indicatorAdapter = new CircleIndicatorAdapter(context, size, 0, itemSpacing);
        if(size != 0 && size != 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvCircleIndicator.setHasFixedSize(false);
            rvCircleIndicator.setLayoutManager(layoutManager);
            rvCircleIndicator.setAdapter(indicatorAdapter);
            rvCircleIndicator.setItemAnimator(new DefaultItemAnimator());
        } else {
            rvCircleIndicator.setVisibility(View.GONE);
        }
    }

    protected void updateIndicator(int index) {
        // indicatorAdapter is null until one of the setup methods has run, so calling this earlier
        // throws NullPointerException.
        indicatorAdapter.setSelectedIndex(index);
    }

    /**
     * Setup toolbar
     */
    public void setupToolbar(String title, int textColor, int backgroundColor, int drawable) {
        // All int arguments are resource ids: the colours are resolved through ContextCompat, and
        // drawable names the navigation icon.
        Drawable navigationIcon = ContextCompat.getDrawable(this.context, drawable);
        toolbar.setBackgroundColor(ContextCompat.getColor(this.context, backgroundColor));
        titleView.setTextColor(ContextCompat.getColor(this.context, textColor));
        titleView.setText(title);
        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same icon resource; the clear icon is tinted toolbar_cross and any other icon
        // toolbar_back.
        if (drawable == R.drawable.ic_clear_black_24dp)
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_cross), PorterDuff.Mode.SRC_IN);
        else
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_back), PorterDuff.Mode.SRC_IN);
        // getSupportActionBar is non-null only after setContentView has set the toolbar, so both
        // toolbar methods must run after it.
        getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
    }

    public void setupToolbarTinted(String title, int textColor, int backgroundColor, int drawable, boolean tinted) {
        Drawable navigationIcon = ContextCompat.getDrawable(this.context, drawable);
        toolbar.setBackgroundColor(ContextCompat.getColor(this.context, backgroundColor));
        titleView.setTextColor(ContextCompat.getColor(this.context, textColor));
        titleView.setText(title);
        // tinted takes priority over the icon check, and any icon is then tinted with the toolbar
        // colour; otherwise the choice matches setupToolbar.
        if(tinted)
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar), PorterDuff.Mode.SRC_IN);
        else if (drawable == R.drawable.ic_clear_black_24dp)
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_cross), PorterDuff.Mode.SRC_IN);
        else
            navigationIcon.mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.toolbar_back), PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
    }

    public void showOfflineMessage() {

        // Looked up by id and checked for null below, so a layout without a bottom sheet just
        // skips the sheet.
        final BottomSheetLayout bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        // The offline view is built before the connectivity check, so it is inflated even when the
        // device is online and then goes unused.
        View bottomSheetLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_message, bottomSheet, false);
        TextView tvContent = (TextView) bottomSheetLayout.findViewById(R.id.tvBottomSheetMessage);
        String text = "Your device seems to be offline";
        tvContent.setText(text);

        if(!isOnline()) {
            // When no sheet is showing, a dismiss listener is added before showing. Each dismissal
            // while still offline shows a fresh sheet, so the message keeps coming back until
            // connectivity returns.
            if (bottomSheet != null && !bottomSheet.isSheetShowing()) {
                bottomSheet.addOnSheetDismissedListener(new OnSheetDismissedListener() {
                    @Override
                    public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                        // The listener removes itself first because every re-show registers a new
                        // one; keeping the old ones would multiply the callbacks on each
                        // dismissal.
                        bottomSheetLayout.removeOnSheetDismissedListener(this);
                        if (!isOnline()) {
                            Log.d("BaseActivity", "onDismissed: " + (context instanceof SplashActivity));
                            // On the splash screen the message is not shown again, so there a
                            // single dismissal ends the cycle.
                            if (!(context instanceof SplashActivity)) {
                                showOfflineMessage();
                            }
                        } else {
                            dismissBottomSheet(bottomSheet);
                        }
                    }
                });
                bottomSheet.showWithSheetView(bottomSheetLayout);
            } else {
                // A sheet that is already showing, whatever its content, is dismissed and replaced
                // by the offline view, and no listener is added on this path.
                if(bottomSheet != null) {
                    dismissBottomSheet(bottomSheet);
                    bottomSheet.showWithSheetView(bottomSheetLayout);
                }
            }
        } else {
            // Back online: whatever sheet is showing is dismissed, not only the offline message.
            if(bottomSheet != null) {
                dismissBottomSheet(bottomSheet);
            }
        }

    }

    public void dismissBottomSheet(BottomSheetLayout bottomSheet) {
        // Null sheets and sheets already hidden are ignored, so callers need no checks of their
        // own.
        if (bottomSheet != null && bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet();
        }
    }

    public void hideKeyboard() {
        // Only the focused view's window token is used; with nothing focused, the keyboard is left
        // as it is.
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    public void showKeyboard(View focusedView) {
        if (focusedView != null) {
            focusedView.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // toggleSoftInput flips the keyboard's state instead of forcing it open, so this
                // may hide a keyboard that is already showing.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /**
     * Callback will be called when there is change
     * in network connection
     */
    @Override
    public void onRefresh() {
        // The static flag is shared by all BaseActivity instances; while it is set, connectivity
        // changes show nothing.
        if(!offlineShown) {
            showOfflineMessage();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from EventBus when it is destroyed.
        EventBus.unsubscribe(this);
        // hideKeyboard runs after super.onDestroy and does nothing when no view has focus.
        hideKeyboard();
    }
}
