package alrelio.android.consumer.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import oneplus.consumer.store.R;

import alrelio.android.consumer.util.FragmentNavigator;

/**
 * A BaseActivity whose content is a stack of fragments in one container, named by
 * getContainerId(). Back pops that stack and closes the screen when one page is left; a screen
 * opened as a push (isPushed or pushed) leaves to the right, any other slides down.
 */
public abstract class BaseActivity2 extends BaseActivity {

    /**
     * The fragment manager of the container, for subclasses that keep it here.
     */
    protected FragmentManager fragmentManager;

    /**
     * The shared toolbar's title, the base toolbar and its header. They are set by setContentView,
     * so they are null before it. The names let a subclass with a toolbar of its own still reach
     * the shared one.
     */
    public TextView toolbarTitle;
    public View baseToolbar;
    public View headerView;

    /**
     * Set from the launching intent by subclasses: the screen was pushed, so back slides it out to
     * the right. Either name counts.
     */
    protected boolean isPushed;
    protected boolean pushed;

    /**
     * The id of the view that holds the fragments.
     */
    protected abstract int getContainerId();

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        toolbarTitle = titleView;
        baseToolbar = toolbar;
        headerView = toolbar;
    }

    /**
     * The three put the fragment in the container in place of the current one, with no back
     * stack entry.
     */
    public void setFragment(Fragment fragment) {
        FragmentNavigator.replaceFragment(getSupportFragmentManager(), getContainerId(), fragment, false);
    }

    public void showFragment(Fragment fragment) {
        setFragment(fragment);
    }

    public void replaceFragment(Fragment fragment) {
        setFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
            if (isPushed || pushed) {
                overridePendingTransition(R.anim.stay, R.anim.exit_to_right);
            } else {
                overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
            }
        }
    }
}
