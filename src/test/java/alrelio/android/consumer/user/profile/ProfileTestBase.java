package alrelio.android.consumer.user.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.home.HomeActivity;
import alrelio.android.consumer.splash.SplashActivity;
import oneplus.consumer.store.R;

/** Home reached as a signed-in user reaches it (launcher, splash), and the profile tab's pages. */
public abstract class ProfileTestBase extends AppTestBase {
    public static final int GENERAL = 0, PLACES = 1, DOCUMENTS = 2, SETTINGS = 3;

    protected ActivityController<HomeActivity> homeController;

    protected HomeActivity openHome() {
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        advance(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        settle();
        return homeController.get();
    }

    /** Home's profile tab on the given page; what Home started before is dropped. */
    protected HomeActivity openProfile(int page) {
        HomeActivity home = openHome();
        shadowOf(home).clearNextStartedActivities();
        click(home.findViewById(R.id.llProfile));
        ((ViewPager) home.findViewById(R.id.vpProfile)).setCurrentItem(page);
        settle();
        return home;
    }

    /** Back on Home from a screen opened over it. */
    protected void resumeHome() {
        homeController.pause().resume();
        settle();
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The last toast's text, a plain toast or the app's own (error) toast view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /** The shown child of the list whose text contains the given text. */
    protected static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + textOf(list));
    }

    protected static String textOf(View view) {
        String text = view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += textOf(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
