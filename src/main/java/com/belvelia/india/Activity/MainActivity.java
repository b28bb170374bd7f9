/*
 * Hosts the app's screens in the R.id.frame container under a title bar and a left navigation
 * drawer. onCreate wires the title-bar views, which are kept in static fields so other classes can
 * reach them, and places the home screen. onResume rebuilds the drawer header and rows from the
 * user fields stored in preferences. A drawer row's text is the key that openNavigation switches
 * on, and every screen but home opens through openFragment, which clears the back stack before
 * adding its own entry. Logging out blanks the stored user data and hands over to the sign-in
 * screen.
 */
package com.belvelia.india.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belvelia.india.Fragment.AboutUsActivity;
import com.belvelia.india.Fragment.AddCameraLensesDashboardFragment;
import com.belvelia.india.Fragment.AskQuestionFragment;
import com.belvelia.india.Fragment.BlogFragment;
import com.belvelia.india.Fragment.ContestChallangeList;
import com.belvelia.india.Fragment.FaqFragment;
import com.belvelia.india.Fragment.GalleryDashboardFragment;
import com.belvelia.india.Fragment.HomeFragment;
import com.belvelia.india.Fragment.LoyalityDashboardFragment;
import com.belvelia.india.Fragment.MyJoinedWorkshopFragment;
import com.belvelia.india.Fragment.ProductCameraFragment;
import com.belvelia.india.Fragment.ProductDetailsFragment;
import com.belvelia.india.Fragment.ProfileEditFragment;
import com.belvelia.india.Fragment.ServiceSupportDashboardFragment;
import com.belvelia.india.Fragment.StoreLocatorFragment;
import com.belvelia.india.Fragment.UserProfilFragment;
import com.belvelia.india.Fragment.WebViewFragment;
import com.belvelia.india.Fragment.WorkshopFragment;
import com.belvelia.india.Model.NavigationItems;
import com.belvelia.india.Model.ProductCategoryModel;
import com.belvelia.india.R;
import com.belvelia.india.Utills.CommonApi;
import com.belvelia.india.Utills.CustomFont;
import com.belvelia.india.Utills.DrawerLocker;
import com.belvelia.india.Utills.GPSTracker;
import com.belvelia.india.Utills.MyPreference;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The main screen: a title bar, the fragment container R.id.frame and the navigation drawer.
 * Fragments set the title bar through the static views.
 */
public class MainActivity extends AppCompatActivity implements DrawerLocker {
    /**
     * Static so other classes can set the title, back arrow and header without a reference to this
     * activity; each onCreate points them at the newest instance's views.
     */
    public static TextView tv_title, tvUserName;
    public static ImageView ivBack, imgAnniversaryLogo, imgUserprofile;
    /**
     * Private, but reachable through showMenuButton; it is only set once some instance has run
     * onCreate.
     */
    private static ImageView ivMenu;
    private DrawerLayout drawerLayout;
    private ListView lvNavigation;
    private MyPreference myPreference;
    private CustomFont customFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myPreference = new MyPreference(this);
        customFont = new CustomFont(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        imgAnniversaryLogo = (ImageView) findViewById(R.id.imgAnniversaryLogo);
        imgUserprofile = (ImageView) findViewById(R.id.imgUserprofile);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        lvNavigation = (ListView) findViewById(R.id.lvNavigation);
        tv_title.setTypeface(customFont.setOpenSansBold());

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shared by the header image and the name. A guest's tap does nothing, while a signed-in
        // tap closes the drawer and opens the profile just as the MY PROFILE row does.
        View.OnClickListener openProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGuest()) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    openNavigation("MY PROFILE");
                }
            }
        };
        imgUserprofile.setOnClickListener(openProfile);
        tvUserName.setOnClickListener(openProfile);
        lvNavigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                // The row's own text is the key, so it must match a case label in openNavigation
                // exactly.
                openNavigation(((NavigationItems) parent.getItemAtPosition(position)).nav_text);
            }
        });
        // After recreation the fragment manager restores the shown fragment itself, so home is
        // placed only on first creation; it is never added to the back stack, so it stays beneath
        // every drawer screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have signed in from a guest screen in the meantime.
        String title = myPreference.getStringFromPreference("EMPLOYEE_NAME_TITLE", "");
        String name = myPreference.getStringFromPreference("EMPLOYEE_FIRST_NAME", "") + " "
                + myPreference.getStringFromPreference("EMPLOYEE_LAST_NAME", "");
        // For example, title "Dr" with names "A" and "B" gives "Dr A B"; with no title and an
        // empty first name, " B" is trimmed to "B"; a guest sees "Guest" whatever is stored.
        tvUserName.setText(isGuest() ? "Guest" : (title.isEmpty() ? "" : title + " ") + name.trim());
        String profile = myPreference.getStringFromPreference("EMPLOYEE_USER_PROFILE", "");
        // An empty profile value shows the placeholder directly; otherwise Glide shows the
        // placeholder until the image loads.
        if (profile.isEmpty()) {
            imgUserprofile.setImageResource(R.drawable.user_place_holder);
        } else {
            Glide.with(this).load(profile).placeholder(R.drawable.user_place_holder).into(imgUserprofile);
        }
        // A fresh adapter on each resume makes the rows follow sign-in changes, such as the
        // profile rows and LOGIN versus LOGOUT.
        lvNavigation.setAdapter(new NavigationAdapter(navigationItems()));
    }

    private boolean isGuest() {
        // A guest is anyone without a stored EMPLOYEE_ID; LOGOUT blanks that key, so this turns
        // true after logout.
        return myPreference.getStringFromPreference("EMPLOYEE_ID", "").isEmpty();
    }

    /**
     * Guests get 17 rows and signed-in users 20, because the three profile rows are added only for
     * signed-in users. The last row reads LOGIN or LOGOUT. A final int of 1 selects the bold font
     * (HOME and the last row); any other value selects regular. The adapter parses the colour
     * strings with Color.parseColor, so each must be a valid colour such as "#FFFFFF".
     */
    private ArrayList<NavigationItems> navigationItems() {
        ArrayList<NavigationItems> items = new ArrayList<>();
        items.add(new NavigationItems(R.drawable.nav_icon, "HOME", "#FFFFFF", "#222222", "#DDDDDD", 1));
        // profile
        if (!isGuest()) {
            items.add(new NavigationItems(R.drawable.nav_icon, "MY PROFILE", "#FFFFFF", "#222222", "#DDDDDD", 0));
            items.add(new NavigationItems(R.drawable.nav_icon, "EDIT PROFILE", "#FFFFFF", "#222222", "#DDDDDD", 0));
            items.add(new NavigationItems(R.drawable.nav_icon, "CAMERA/LENSES", "#FFFFFF", "#222222", "#DDDDDD", 0));
        }
        // workshop
        items.add(new NavigationItems(R.drawable.nav_icon, "WORKSHOP", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "MY WORKSHOP", "#FFFFFF", "#222222", "#DDDDDD", 0));
        // gallery
        items.add(new NavigationItems(R.drawable.nav_icon, "GALLERY", "#FFFFFF", "#222222", "#DDDDDD", 0));
        // contest
        items.add(new NavigationItems(R.drawable.nav_icon, "CONTEST", "#FFFFFF", "#222222", "#DDDDDD", 0));
        // loyalty
        items.add(new NavigationItems(R.drawable.nav_icon, "LOYALTY", "#FFFFFF", "#222222", "#DDDDDD", 0));
        // store locator and service
        items.add(new NavigationItems(R.drawable.nav_icon, "STORE LOCATOR", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "SERVICE & SUPPORT", "#FFFFFF", "#222222", "#DDDDDD", 0));
        // blog, faq and questions
        items.add(new NavigationItems(R.drawable.nav_icon, "BLOG", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "FAQ's", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "ASK A QUESTION", "#FFFFFF", "#222222", "#DDDDDD", 0));
        // products
        items.add(new NavigationItems(R.drawable.nav_icon, "PRODUCTS", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "ABOUT US", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "CONTACT US", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "PRIVACY POLICY", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, "WEBSITE", "#FFFFFF", "#222222", "#DDDDDD", 0));
        items.add(new NavigationItems(R.drawable.nav_icon, isGuest() ? "LOGIN" : "LOGOUT", "#FFCC00", "#222222", "#DDDDDD", 1));
        return items;
    }

    /** Opens the screen of a drawer row. */
    public void openNavigation(String item) {
        // Text that matches no case falls through and does nothing.
        switch (item) {
            case "HOME":
                // Pops every back-stack entry, which leaves the home fragment that onCreate placed
                // outside the back stack.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            // profile
            case "MY PROFILE":
                openFragment(new UserProfilFragment(), null, null);
                break;
            case "EDIT PROFILE":
                openFragment(new ProfileEditFragment(), "PROFILE_EDITT_DIALOG", "FROM_HOME");
                break;
            case "CAMERA/LENSES":
                openFragment(new AddCameraLensesDashboardFragment(), "FROM_BACKSTACK", "");
                break;
            // workshop
            case "WORKSHOP":
                openFragment(new WorkshopFragment(), null, null);
                break;
            case "MY WORKSHOP":
                openFragment(new MyJoinedWorkshopFragment(), null, null);
                break;
            // gallery
            case "GALLERY":
                openFragment(new GalleryDashboardFragment(), null, null);
                break;
            // contest
            case "CONTEST":
                openFragment(new ContestChallangeList(), null, null);
                break;
            // loyalty
            case "LOYALTY":
                openFragment(new LoyalityDashboardFragment(), null, null);
                break;
            // store locator and service
            case "STORE LOCATOR":
                // the device position, when known, is where the rows' directions start ("" when not)
                GPSTracker gps = new GPSTracker(this);
                double latitude = gps.getLatitude(), longitude = gps.getLongitude();
                // A coordinate of exactly 0.0 on either axis makes both count as unknown. Latitude
                // 12.9 with longitude 0.0 sends two empty strings, while 12.9 and 77.6 send "12.9"
                // and "77.6".
                boolean known = latitude != 0.0 && longitude != 0.0;
                // The longitude goes into the same argument bundle that openFragment set for the
                // latitude.
                openFragment(new StoreLocatorFragment(), "CURRENT_LATITUDE", known ? String.valueOf(latitude) : "")
                        .getArguments().putString("CURRENT_LONGITUDE", known ? String.valueOf(longitude) : "");
                break;
            case "SERVICE & SUPPORT":
                openFragment(new ServiceSupportDashboardFragment(), null, null);
                break;
            // blog, faq and questions
            case "BLOG":
                openFragment(new BlogFragment(), null, null);
                break;
            case "FAQ's":
                openFragment(new FaqFragment(), null, null);
                break;
            case "ASK A QUESTION":
                openFragment(new AskQuestionFragment(), null, null);
                break;
            // products
            case "PRODUCTS":
                // The category is built here from string resources; its id, name and description
                // become the product screen's three arguments.
                ProductCategoryModel category = new ProductCategoryModel("camera", getString(R.string.product_category_name),
                        getString(R.string.product_category_des), "", 1);
                Fragment products = openFragment(new ProductCameraFragment(), "PRODUCT_CAT_TYPE", category.getproductCatId());
                products.getArguments().putString("PRODUCT_CAT_NAME", category.getproductCatName());
                products.getArguments().putString("PRODUCT_CAT_DES", category.getproductCatDes());
                break;
            case "ABOUT US":
                openFragment(new AboutUsActivity(), "TYPE", "ABOUT");
                break;
            case "CONTACT US":
                openFragment(new AboutUsActivity(), "TYPE", "CONTACT");
                break;
            case "PRIVACY POLICY":
                openFragment(new AboutUsActivity(), "TYPE", "PRIVACY");
                break;
            case "WEBSITE":
                Fragment web = openFragment(new WebViewFragment(), "TITLE", "WEBSITE");
                // The link is the site constant with the locale suffix en_IN appended.
                web.getArguments().putString("LINK", CommonApi.NIKONCOIN_WEBPAGE_URL + "en_IN");
                break;
            case "LOGIN":
                // This activity stays open; when the user returns, onResume refreshes the header
                // and shows LOGOUT if sign-in stored an EMPLOYEE_ID.
                startActivity(new Intent(this, LoginRegisterActivity.class).putExtra("SKIP_LOGIN_INSTANCE", "BACK_OLD_INSTANCE"));
                break;
            case "LOGOUT":
                // Keys are blanked with "" rather than removed; this class reads "" as absent, so
                // isGuest becomes true.
                for (String key : new String[]{"EMPLOYEE_ID", "EMPLOYEE_FIRST_NAME", "EMPLOYEE_LAST_NAME", "EMPLOYEE_EMAIL_ID",
                        "EMPLOYEE_USER_PROFILE", "EMPLOYEE_GENDER", "EMPLOYEE_NAME_TITLE", "LOGIN_TYPE",
                        "WORKSHOP_STATE_DATA", "FAQ_SPINNER_DATA", "FAQ_LIST_DATA", "LOYALTY_EARN_POINT"}) {
                    myPreference.saveStringInPreference(key, "");
                }
                // Called once, after all the blanking writes.
                myPreference.commitPreference();
                startActivity(new Intent(this, LoginRegisterActivity.class));
                // Finishing removes the main screen, so it is not left behind the sign-in screen
                // in its signed-in state.
                finish();
                break;
        }
    }

    /** Shows a top-level screen above home, with one string argument (or none); Back returns home. */
    private Fragment openFragment(Fragment fragment, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        fragment.setArguments(bundle);
        // The pop and the replace are both queued on the fragment manager and run in that order.
        // Each drawer screen therefore replaces the previous one instead of stacking on it, and
        // Back pops straight to home.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack(null).commit();
        // Returned so that callers can add more keys to the same argument bundle.
        return fragment;
    }

    /** Hands the location-setting answer that ProductDetailsFragment asked for through this activity back to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment now in the container is checked; any other fragment shown there gets
        // no result from here.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (shown instanceof ProductDetailsFragment) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setDrawerEnabled(boolean enabled) {
        // LOCKED_CLOSED closes the drawer and stops the user from swiping it open.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /** Shows or hides the drawer's menu button. */
    public static void showMenuButton(boolean showMenu) {
        // Relies on an instance having run onCreate, since ivMenu is assigned there.
        ivMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press first; only when it is closed does Back pop the back
        // stack or leave.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    private class NavigationAdapter extends ArrayAdapter<NavigationItems> {
        NavigationAdapter(ArrayList<NavigationItems> items) {
            super(MainActivity.this, R.layout.navigation_row, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and every property below is set again, so nothing from the
            // row's previous item remains.
            View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.navigation_row, parent, false);
            NavigationItems item = getItem(position);
            ImageView ivNavIcon = (ImageView) row.findViewById(R.id.ivNavIcon);
            TextView tvNavText = (TextView) row.findViewById(R.id.tvNavText);
            ivNavIcon.setImageResource(item.nav_image);
            tvNavText.setText(item.nav_text);
            tvNavText.setTextColor(Color.parseColor(item.textColor));
            // A fontType of 1 gives the bold font; any other value gives regular.
            tvNavText.setTypeface(item.fontType == 1 ? customFont.setOpenSansBold() : customFont.setOpenSansRegular());
            row.setBackgroundColor(Color.parseColor(item.backgroundColor));
            row.findViewById(R.id.vNavDivider).setBackgroundColor(Color.parseColor(item.dividercolor));
            return row;
        }
    }
}
