/*
 * Walks a signed-in user from the home screen through the FAQ and guide lists to a single article,
 * clicking rows by their shown text and following each activity that a click starts. openAction is
 * the shared way in for the two home actions. The device test reaches the same guide topics from a
 * tab on a device's screen instead. Each path ends on WebViewActivity, which gets either an answer
 * URL built from the backend's base URL or a guide post whose HTML is loaded into the WebView.
 */
package alrelio.android.consumer.faqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import alrelio.android.consumer.AppTestBase;
import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.faqs.models.GuidePost;
import alrelio.android.consumer.home.HomeActivity;
import oneplus.consumer.store.R;

/** Job 29: the home screen's FAQ and Guide actions lead through topics to an article. */
@Config(qualifiers = "w400dp-h1600dp")
public class FaqGuideTest extends AppTestBase {

    /**
     * Signs in with one fixed mobile, opens home, clicks the action row whose text is the given
     * title, and returns the activity that click started.
     */
    private Activity openAction(String title) {
        signIn("9876500051");
        HomeActivity home = openHome();
        clickRow(home.findViewById(R.id.rvActions), title);
        return followNext(home);
    }

    @Test
    public void faqTopicLeadsToItsQuestionsAndTheAnswerPage() {
        Activity topics = openAction("Frequently Asked Questions");
        assertTrue(screenText(topics).contains("Service requests"));
        clickRow(topics.findViewById(R.id.rvFAQs), "Plans");

        Activity questions = followNext(topics);
        assertTrue(screenText(questions).contains("How do I activate a plan I bought in a shop?"));
        clickRow(questions.findViewById(R.id.rvFAQs), "What does a protection plan cover?");

        Activity answer = followNext(questions);
        assertEquals(WebViewActivity.class, answer.getClass());
        // The answer address is the backend's base URL plus a page path, so the check holds
        // wherever the backend is listening.
        assertEquals(backend.baseUrl() + "pages/faq-plan-cover", answer.getIntent().getStringExtra("URL"));
        assertTrue(screenText(answer).contains("What does a protection plan cover?"));
    }

    @Test
    public void guideTopicLeadsToCategoryThenSearchedPost() {
        Activity topics = openAction("Guide");
        clickRow(topics.findViewById(R.id.rvFAQs), "Device care");

        Activity categories = followNext(topics);
        assertTrue(screenText(categories).contains("Screen"));
        clickRow(categories.findViewById(R.id.rvFAQs), "Battery");

        Activity posts = followNext(categories);
        RecyclerView list = posts.findViewById(R.id.rvFAQs);
        // The Battery category holds two posts before filtering; typing "charg" leaves one, so the
        // search matches part of a word.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) posts.findViewById(R.id.etSearchView)).setText("charg");
        // Lets the text-change filtering run before the adapter count is read again.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, "Charging safely");

        // The page comes from the guide host the code names, which the test base points at the stand-in.
        Activity article = followNext(posts);
        assertEquals(WebViewActivity.class, article.getClass());
        // The chosen post travels as a parcelable extra under "guidePost", and its ID identifies
        // which of the two posts was opened.
        assertEquals(2, ((GuidePost) article.getIntent().getParcelableExtra("guidePost")).getID());
        ShadowWebView page = shadowOf((WebView) article.findViewById(R.id.wvBrowse));
        // The article HTML arrives after the screen opens, so the test polls until the WebView
        // shadow records a loadDataWithBaseURL call; reading it sooner would give null.
        waitUntil("the article page was not loaded", () -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("Use the charger that came with your device."));
    }

    @Test
    public void deviceGuideGoesFromTopicStraightToTheDevicePosts() {
        int id = signIn("9876500052").getConsumerID();
        // The device is added on the server before home opens, so the My Devices list already
        // shows it.
        addDevice(id, 101, 1, 12, "356938035643801");
        HomeActivity home = openHome();
        click(home.findViewById(R.id.llMyDevices));
        clickRow(home.findViewById(R.id.rvMyDevices), "Acme One");
        Activity device = followNext(home);
        TabLayout tabs = device.findViewById(R.id.tlDeviceTabs);
        // Selecting the fourth tab and settling lays out the service actions list that holds the
        // Guide row.
        tabs.getTabAt(3).select();
        settle();
        clickRow(device.findViewById(R.id.rvServiceActions), "Guide");

        Activity topics = followNext(device);
        clickRow(topics.findViewById(R.id.rvFAQs), "Device care");
        Activity posts = followNext(topics);
        assertTrue(screenText(posts), screenText(posts).contains("Select Article") && screenText(posts).contains("Keeping your screen safe"));
    }
}
