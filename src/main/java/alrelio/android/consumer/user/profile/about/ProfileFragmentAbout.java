/*
 * Builds an about screen from a description, a list of info items and a show-version flag. These
 * come from the fragment arguments, and when absent from the app config stored in Hawk.
 * onViewCreated loads the content into the bound views, so it can only run after createView has
 * inflated the layout. groupItems splits the items by group type into connect, follow and other
 * lists, each filled into its own RecyclerView. Taps come back through onItemClick, which records
 * an analytics event and then dials, starts an email or opens a web page. When an item has several
 * numbers or addresses, a bottom sheet is shown first so the user can choose one.
 */
package alrelio.android.consumer.user.profile.about;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oneplus.consumer.store.R;
import alrelio.android.consumer.common.BaseActivity;
import alrelio.android.consumer.common.BaseFragment;
import alrelio.android.consumer.common.WebViewActivity;
import alrelio.android.consumer.data.models.AboutUsInfoItem;
import alrelio.android.consumer.data.models.Config;
import alrelio.android.consumer.user.profile.about.adapter.AboutAlrelioIconsAdapter;
import alrelio.android.consumer.user.profile.about.adapter.AboutAlrelioItemAdapter;
import alrelio.android.consumer.util.CleverTapTracker;
import alrelio.android.consumer.util.PermissionHelper;
import alrelio.android.consumer.util.betterAdapters.ItemClickListener;

/**
 * The fragment is passed as the click listener to the adapters of all three lists, so every tap on
 * an item ends in onItemClick.
 */
public class ProfileFragmentAbout extends BaseFragment implements ItemClickListener {

    /**** UI Views ****/
    @BindView(R.id.tvAboutAlrelio)
    TextView tvAboutAlrelio;
    @BindView(R.id.rvAboutUsList)
    RecyclerView rvAboutUsList;
    @BindView(R.id.llVersion)
    LinearLayout llVersion;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    @BindView(R.id.llConnect)
    LinearLayout llConnect;
    @BindView(R.id.rvConnect)
    RecyclerView rvConnect;
    @BindView(R.id.llFollow)
    LinearLayout llFollow;
    @BindView(R.id.rvFollow)
    RecyclerView rvFollow;
    @BindView(R.id.llOther)
    LinearLayout llOther;

    /**
     * Stays null until loadArgumentsAndContent runs, and groupItems iterates over it, so grouping
     * must come after loading.
     */
    private ArrayList<AboutUsInfoItem> infoItems;
    private String aboutDescription;
    /**
     * The field default and the getBoolean default are both true, so a missing key still shows the
     * version row.
     */
    private boolean showVersion = true;
    /**
     * These stay final with literal initializers because onItemClick uses them as case labels,
     * which need compile-time constants. showBottomSheet matches the same literals "phone" and
     * "email".
     */
    private final String phoneType = "phone";
    private final String emailType = "email";
    private final String linkType = "link";

    /**
     * With empty arguments every value falls back: the item list and the description come from the
     * stored config, and the version row is shown.
     */
    public static ProfileFragmentAbout newInstance() {
        Bundle args = new Bundle();
        ProfileFragmentAbout fragment = new ProfileFragmentAbout();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These keys must match the ones read in loadArgumentsAndContent.
     */
    public static ProfileFragmentAbout newInstanceWithInfo(String aboutDescription, ArrayList<AboutUsInfoItem> items, boolean showVersion) {
        ProfileFragmentAbout fragment = new ProfileFragmentAbout();
        Bundle args = new Bundle();
        args.putString("aboutDescription", aboutDescription);
        args.putParcelableArrayList("infoItems", items);
        args.putBoolean("showVersion", showVersion);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_profile_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException unless getActivity() returns a BaseActivity.
        offlineSheet = ((BaseActivity) getActivity()).getBottomSheet();
        // This writes into the bound views, which only exist once the layout has been inflated and
        // bound.
        loadArgumentsAndContent();
    }

    private void loadArgumentsAndContent() {
        Bundle args = getArguments();
        if (args != null) {
            infoItems = args.getParcelableArrayList("infoItems");
            aboutDescription = args.getString("aboutDescription");
            showVersion = args.getBoolean("showVersion", true);
        }

        // Hawk returns the given default, null, when nothing is stored under the key.
        Config appConfig = Hawk.get("appConfig", null);

        // The fallback applies only when the arguments hold no list; an empty list passed to
        // newInstanceWithInfo is kept, and the screen then shows no items.
        if (infoItems == null) {
            infoItems = new ArrayList<>();
            if (appConfig != null && appConfig.getInfo() != null) {
                infoItems = appConfig.getInfo();
            }
        }

        // Both null and "" trigger the fallback, and the result is never null: it is "" when the
        // config has no text either.
        if (TextUtils.isEmpty(aboutDescription)) {
            aboutDescription = "";
            if (appConfig != null && !TextUtils.isEmpty(appConfig.getAboutAlrelio())) {
                aboutDescription = appConfig.getAboutAlrelio();
            }
        }
        Logger.d("Show Version Info : " + showVersion);

        llVersion.setVisibility(showVersion ? View.VISIBLE : View.GONE);

        // getAppVersion returns "" when the version can't be read, so the text is simply empty.
        tvAppVersion.setText(getAppVersion());
        tvAboutAlrelio.setText(aboutDescription);
        groupItems();
    }

    /**
     * The match is exact and case-sensitive: a group type of "Connect", or a null one, lands in
     * the other list.
     */
    public void groupItems() {
        ArrayList<AboutUsInfoItem> connectItems = new ArrayList<>();
        ArrayList<AboutUsInfoItem> followItems = new ArrayList<>();
        ArrayList<AboutUsInfoItem> otherItems = new ArrayList<>();
        for (AboutUsInfoItem item : infoItems) {
            if (item.getGroupType() != null && item.getGroupType().equals("connect")) {
                connectItems.add(item);
            } else if (item.getGroupType() != null && item.getGroupType().equals("follow")) {
                followItems.add(item);
            } else {
                otherItems.add(item);
            }
        }
        setupConnectList(connectItems);
        setupFollowList(followItems);
        setupOtherList(otherItems);

    }

    /**
     * Scrolling is turned off by overriding canScrollHorizontally, so the icons form a fixed row;
     * an empty list leaves the section's visibility unchanged.
     */
    public void setupConnectList(ArrayList<AboutUsInfoItem> connectItems) {

        if (connectItems.size() > 0) {
            llConnect.setVisibility(View.VISIBLE);
            Logger.d("connectItems size : " + connectItems.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            AboutAlrelioIconsAdapter adapter = new AboutAlrelioIconsAdapter(connectItems, this);
            rvConnect.setLayoutManager(layoutManager);
            rvConnect.setAdapter(adapter);

            rvConnect.setHasFixedSize(true);
            rvConnect.setItemAnimator(new DefaultItemAnimator());
        } else
            Logger.e("No connectItems");
    }

    /**
     * Unlike the connect row, this horizontal row can still be scrolled.
     */
    public void setupFollowList(ArrayList<AboutUsInfoItem> followItems) {

        if (followItems.size() > 0) {
            llFollow.setVisibility(View.VISIBLE);
            Logger.d("followItems size : " + followItems.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            AboutAlrelioIconsAdapter adapter = new AboutAlrelioIconsAdapter(followItems, this);
            rvFollow.setLayoutManager(layoutManager);
            rvFollow.setAdapter(adapter);

            rvFollow.setHasFixedSize(true);
            rvFollow.setItemAnimator(new DefaultItemAnimator());
        } else
            Logger.e("No connectItems");
    }

    /**
     * Other items use a vertical list with the item adapter, which also receives the context.
     */
    public void setupOtherList(ArrayList<AboutUsInfoItem> otherItems) {

        if (otherItems.size() > 0) {
            llOther.setVisibility(View.VISIBLE);
            Logger.d("otherItems size : " + otherItems.size());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            AboutAlrelioItemAdapter adapter = new AboutAlrelioItemAdapter(context, otherItems, this);
            rvAboutUsList.setLayoutManager(layoutManager);
            rvAboutUsList.setAdapter(adapter);

            rvAboutUsList.setHasFixedSize(true);
            rvAboutUsList.setItemAnimator(new DefaultItemAnimator());
        } else
            Logger.e("No otherItems");
    }

    /**
     * getType must be non-null, because a switch on a null String throws NullPointerException;
     * types outside the three constants are ignored.
     */
    @Override
    public void onItemClick(View view, Object obj) {
        final AboutUsInfoItem item = (AboutUsInfoItem) obj;
        switch (item.getType()) {
            case phoneType:
                // The event is recorded before the number list is checked, so it is logged even
                // when the item has no numbers.
                trackAboutLink("Call", "", "");
                if (item.getPhone() != null && !item.getPhone().isEmpty()) {
                    // Two or more numbers open a chooser, exactly one is dialled at once, and a
                    // null or empty list does nothing further.
                    if (item.getPhone().size() > 1) {
                        showItemOptions("Call", item.getPhone(), item.getType());
                    } else {
                        // call the number
                        callPhone(Long.toString(item.getPhone().get(0)));
                    }
                }
                break;
            case emailType:
                trackAboutLink("Email", "", "");
                if (item.getEmail() != null && !item.getEmail().isEmpty()) {
                    if (item.getEmail().size() > 1) {
                        // Addresses are already strings and go straight to the sheet, whereas
                        // numbers first pass through showItemOptions to be turned into strings.
                        showBottomSheet("Email To", item.getEmail(), item.getType());
                    } else {
                        sendEmail(item.getEmail().get(0));
                    }
                }
                break;
            case linkType:
                // A "follow" group (in any case) records the title as Follow, an empty group
                // records it as WebPageViewed, and any other group such as "connect" records
                // nothing.
                if (!TextUtils.isEmpty(item.getGroupType())) {
                    if (item.getGroupType().equalsIgnoreCase("follow")) {
                        trackAboutLink("", item.getTitle(), "");
                    }
                } else {
                    trackAboutLink("", "", item.getTitle());
                }
                String url = item.getLink();
                String title = item.getTitle();
                context.startActivity(WebViewActivity.createIntentWithMargin(context, url, "", "" + title, true, true, false, false, false));
                // The slide-up animation is applied to the activity straight after starting the
                // web view.
                getActivity().overridePendingTransition(R.anim.slide_up_bottom, R.anim.stay);
                break;
            default:
                break;
        }
    }

    /**
     * Prefixes the package's versionName with "v", so "2.3" becomes "v2.3"; any exception leaves
     * the result as "".
     */
    public String getAppVersion() {
        String version = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = "v" + pInfo.versionName;
        } catch (Exception e) {
            Logger.e("Couldn't read appVersion");
        }
        return version;
    }

    /**
     * Converts each number to its decimal string, and shows the sheet only when there are at least
     * two entries; a null or single-entry list shows nothing.
     */
    private void showItemOptions(String name, List<Long> optionsList, final String type) {
        List<String> options = new ArrayList<>();
        if (optionsList != null) {
            for (Long number : optionsList)
                options.add(Long.toString(number));
        }

        if (options.size() > 1)
            showBottomSheet(name, options, type);
    }

    /**
     * The sheet's layout is inflated with offlineSheet as its parent only for layout parameters;
     * it is attached when showWithSheetView is called.
     */
    private void showBottomSheet(String sheetTitle, final List<String> items, final String type) {
        View container = LayoutInflater.from(context).inflate(R.layout.bottomsheet_with_list, offlineSheet, false);

        TextView tvTitle = (TextView) container.findViewById(R.id.tvBottomSheetTitle);
        ListView lvContainer = (ListView) container.findViewById(R.id.bottomSheetList);

        tvTitle.setText(sheetTitle);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.item_bottom_sheet_with_list, items);
        lvContainer.setAdapter(adapter);

        lvContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = items.get(position);
                // The type chooses the action; any type other than phone or email does nothing,
                // but the sheet is still dismissed.
                switch (type) {
                    case "phone":
                        callPhone(item);
                        break;
                    case "email":
                        sendEmail(item);
                        break;
                }

                // The sheet is closed after the action has started, so the user returns to the
                // about screen.
                if (offlineSheet != null && offlineSheet.isSheetShowing()) {
                    offlineSheet.dismissSheet();
                }
            }
        });

        offlineSheet.showWithSheetView(container);
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE, so the intent is started only
     * through PermissionHelper's runnable.
     */
    private void callPhone(final String phone) {
        PermissionHelper.setRequestFlag(false);
        PermissionHelper.runWithPermission(getActivity(), Manifest.permission.CALL_PHONE, new Runnable() {
            @Override
            public void run() {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phone));
                    context.startActivity(callIntent);
                } catch (ActivityNotFoundException ex) {
                    // A missing handler is logged instead of crashing the screen.
                    Logger.e("Call failed", ex);
                }
            }
        });
    }

    private void sendEmail(String email) {
        // ACTION_SENDTO with a mailto: URI is offered only to apps that handle that scheme; if
        // there is none, the failure is logged.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Logger.e("Email failed", ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only non-empty arguments become properties; for example ("Call", "", "") sends the event
     * "About Alrelio" with just {Connect=Call}.
     */
    public void trackAboutLink(String connect, String follow, String webpage) {
        HashMap<String, Object> propMap = new HashMap<>();
        if (!TextUtils.isEmpty(connect))
            propMap.put("Connect", connect);
        if (!TextUtils.isEmpty(follow))
            propMap.put("Follow", follow);
        if (!TextUtils.isEmpty(webpage))
            propMap.put("WebPageViewed", webpage);
        CleverTapTracker.getInstance(getActivity()).pushEvent("About Alrelio", propMap, false);
    }
}
