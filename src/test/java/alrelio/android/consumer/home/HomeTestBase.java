package alrelio.android.consumer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.splash.SplashActivity;
import butterknife.internal.DebouncingOnClickListener;

/** Steps shared by the home, inbox and FAQ job tests: the app started at its launcher, rows found by text. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class HomeTestBase extends AppTestBase {

    @Before
    public void enableClicks() throws Exception {
        // ButterKnife's debounce flag is static and is set back by a main-looper post that an earlier test may not have run.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The launcher, as a signed-in user: splash, then the screen it opens. */
    protected HomeActivity openHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = launch(SplashActivity.class, launch);
        advance(Duration.ofSeconds(5));
        Activity next = followNext(splash);
        assertEquals(HomeActivity.class, next.getClass());
        return (HomeActivity) next;
    }

    /** A set-up call to the backend stand-in, as another client would make it (JSON with ' for "). */
    protected JsonObject post(String path, String json) {
        json = json.replace('\'', '"');
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the row of the list whose shown text contains the given text (the row, or its first clickable part). */
    protected static void clickRow(RecyclerView list, String text) {
        View row = row(list, text);
        assertNotNull("no row shows " + text, row);
        clickable(row).performClick();
        settle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof android.view.ViewGroup)) {
            return view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = clickable(group.getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return view;
    }

    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (textOf(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(textOf(group.getChildAt(i))).append(' ');
            }
        }
        return out.toString();
    }
}
