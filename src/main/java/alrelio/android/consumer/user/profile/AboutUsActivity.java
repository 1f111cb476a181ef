/*
 * Shows ProfileFragmentAbout in activity_about_us's container under an "About" toolbar with a
 * close icon, and plays a slide-down exit when Back leaves the screen.
 */
package alrelio.android.consumer.user.profile;

import android.os.Bundle;

import oneplus.consumer.store.R;

import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.user.profile.about.ProfileFragmentAbout;

/**
 * HomeFragment's About icon: ProfileFragmentAbout on a screen of its own.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setupToolbar("About",
                R.color.toolbar_text,
                R.color.toolbar,
                R.drawable.ic_clear_black_24dp);

        // Adds the fragment only while the container is empty, so after a configuration change the
        // restored fragment is kept and no second copy is stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.flAboutUsContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flAboutUsContainer, ProfileFragmentAbout.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the transition applies to this finishing screen: the screen
        // underneath stays still while this one slides down.
        overridePendingTransition(R.anim.stay, R.anim.slide_down_bottom);
    }
}
