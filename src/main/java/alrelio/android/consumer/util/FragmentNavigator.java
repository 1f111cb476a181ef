package alrelio.android.consumer.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseFragment;

/**
 * Fragment transactions of the app. Each call puts a fragment in a container in place of the one
 * shown there; with addToBackStack, back brings the previous one again. The fragment's class name
 * is its tag and its back stack name.
 *
 * The many names come from the callers: between two fragments (navigate, navigateTo,
 * openFragment, addFragment, showFragment) the new page goes in the container of the page that
 * asks and slides in from the right.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    /**
     * The one transaction all the others use. Animation ids of 0 mean no animation. Back from the
     * new page reverses a slide in from the right.
     */
    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                       boolean addToBackStack, int enterAnim, int exitAnim) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enterAnim != 0 || exitAnim != 0) {
            if (enterAnim == R.anim.enter_from_right) {
                transaction.setCustomAnimations(enterAnim, exitAnim, R.anim.stay, R.anim.exit_to_right);
            } else {
                transaction.setCustomAnimations(enterAnim, exitAnim);
            }
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // A page change asked for by an answer that arrives after the screen saved its state
        // still happens, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                       boolean addToBackStack) {
        replaceFragment(fragmentManager, containerId, fragment, addToBackStack, 0, 0);
    }

    /**
     * The first page of a screen.
     */
    public static void loadFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                    boolean addToBackStack) {
        replaceFragment(fragmentManager, containerId, fragment, addToBackStack);
    }

    public static void showFragment(FragmentManager fragmentManager, int containerId, Fragment fragment,
                                    boolean addToBackStack) {
        replaceFragment(fragmentManager, containerId, fragment, addToBackStack, R.anim.enter_from_right, R.anim.stay);
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        replaceFragment(fragmentManager, containerId, fragment, false);
    }

    /**
     * Tab changes: a tab to the right slides in from the right, a tab to the left uncovers the new
     * page as the old one leaves to the right.
     */
    public static void replaceFragmentForward(FragmentManager fragmentManager, int containerId, BaseFragment fragment,
                                              boolean addToBackStack) {
        replaceFragment(fragmentManager, containerId, fragment, addToBackStack, R.anim.enter_from_right, R.anim.stay);
    }

    public static void replaceFragmentBackward(FragmentManager fragmentManager, int containerId, BaseFragment fragment,
                                               boolean addToBackStack) {
        replaceFragment(fragmentManager, containerId, fragment, addToBackStack, R.anim.fadein, R.anim.exit_to_right);
    }

    /**
     * From one page to the next, in the container of the page that asks.
     */
    public static void navigate(Fragment from, Fragment to, boolean addToBackStack) {
        if (from == null || from.getFragmentManager() == null) {
            return;
        }
        replaceFragment(from.getFragmentManager(), from.getId(), to, addToBackStack, R.anim.enter_from_right, R.anim.stay);
    }

    public static void navigateTo(Fragment from, Fragment to, boolean addToBackStack) {
        navigate(from, to, addToBackStack);
    }

    public static void openFragment(Fragment from, Fragment to, boolean addToBackStack) {
        navigate(from, to, addToBackStack);
    }

    public static void addFragment(Fragment from, Fragment to, boolean addToBackStack) {
        navigate(from, to, addToBackStack);
    }

    public static void showFragment(Fragment from, Fragment to, boolean addToBackStack) {
        navigate(from, to, addToBackStack);
    }
}
