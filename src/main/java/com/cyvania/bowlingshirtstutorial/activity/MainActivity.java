/*
 * Runs the app's main screen: a three-page ViewPager with matching tabs, a slide-out ResideMenu,
 * an About button and a back-press exit guard. At startup it also asks a remote ads service for
 * settings, writes the reply into Prefs, and then shows either a StartApp banner or an AdMob
 * banner. The choice between the two depends only on Constant.DEFAULT_ADS_TYPE. showAds runs once
 * straight away and again when the network reply arrives, so the AdMob banner can appear only
 * after its unit id has been stored.
 */
package com.cyvania.bowlingshirtstutorial.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pixplicity.easyprefs.library.Prefs;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.adapter.ViewPagerAdapter;
import com.cyvania.bowlingshirtstutorial.fragment.CategoryFragment;
import com.cyvania.bowlingshirtstutorial.fragment.FavoriteFragment;
import com.cyvania.bowlingshirtstutorial.fragment.HomeFragment;
import com.cyvania.bowlingshirtstutorial.model.Ads;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.cyvania.bowlingshirtstutorial.utils.Injector;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Set to this activity in onCreate; the listeners use it to start the About activity and to
     * launch Custom Tabs.
     */
    Context context;
    private TabLayout tabLayout;
    private Banner startAppBanner;
    private ResideMenu resideMenu;
    private ConsentSDK consentSDK;
    RelativeLayout bannerContainer;
    /**
     * Stays null until showAds creates the AdMob banner; the null check there keeps a second
     * showAds call from adding a second banner.
     */
    AdView adView;

    ImageButton btnMenu,btnAbout;
    ResideMenuItem itemHome;
    ResideMenuItem itemCategory;
    ResideMenuItem itemFavorite;
    ResideMenuItem itemPrivacyPolicy;

    /**
     * Shared by the four ResideMenu items; each item is matched by reference against the fields
     * that setupMenu fills, so setupMenu must run before any item can be clicked.
     */
    public View.OnClickListener onMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view== itemHome){
                viewPager.setCurrentItem(0);
            } else if (view==itemCategory) {
                viewPager.setCurrentItem(1);
            } else if (view==itemFavorite) {
                viewPager.setCurrentItem(3);
            } else if (view==itemPrivacyPolicy){
                // Reads the URL that a network reply stored; before that reply, or when the stored
                // value is empty, nothing opens and the menu just closes.
                String url = Prefs.getString(Constant.PRIVACY_POLICY_URL,"");
                if (!url.equals("")){
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(context, Uri.parse(url));
                }
            }
            // Runs for every item, including a privacy click with no URL, so the menu always
            // slides shut after a tap.
            resideMenu.closeMenu();
        }
    };


    /**
     * Maps bottom-navigation ids to ViewPager pages; returning true for a known id tells
     * BottomNavigationView to show that item as selected, and false leaves the selection
     * unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    viewPager.setCurrentItem(0);
                    return true;
                case R.id.navigation_favorite:
                    viewPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_more:
                    viewPager.setCurrentItem(2);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored before any listener is built, because the click handlers read this field.
        context  =this;

        setContentView(R.layout.activity_main);

        // The pager, banner views and buttons are looked up first, because setupViewPager,
        // setupAds (through showAds) and setupMenu all use them straight away.
        viewPager = findViewById(R.id.viewpager);
        bannerContainer = findViewById(R.id.banner_container);
        startAppBanner=findViewById(R.id.startAppBanner);

        btnMenu =findViewById(R.id.btn_menu);
        btnAbout=findViewById(R.id.btn_about);

        setupViewPager(viewPager);
        setupAds();

        setupMenu();

        // Tabs are tied to the pager only after setupViewPager has set the adapter; tabs are built
        // from the adapter's pages and titles, and getTabAt(0..2) relies on the three fragments
        // added there.
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_home);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_category);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_favorite);

        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the left-side slide menu, links each item to onMenuClick and opens it from the menu
     * button.
     */
    private void setupMenu() {
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.bg);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.6f);

        // create menu items;
        itemHome     = new ResideMenuItem(this, R.drawable.ic_home,    getResources().getString(R.string.fragment_home));
        itemFavorite = new ResideMenuItem(this, R.drawable.ic_favorite,  getResources().getString(R.string.fragment_favorite));
        itemCategory = new ResideMenuItem(this, R.drawable.ic_category,  getResources().getString(R.string.fragment_category));
        itemPrivacyPolicy = new ResideMenuItem(this,R.drawable.ic_info,getResources().getString(R.string.privacy_policy));

        itemHome.setOnClickListener(onMenuClick);
        itemCategory.setOnClickListener(onMenuClick);
        itemFavorite.setOnClickListener(onMenuClick);
        itemPrivacyPolicy.setOnClickListener(onMenuClick);

        resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemCategory, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemFavorite, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemPrivacyPolicy, ResideMenu.DIRECTION_LEFT);

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        // Tells ResideMenu to ignore swipes over the pager, so swiping between pages does not also
        // drag the menu open.
        resideMenu.addIgnoredView(viewPager);
    }

    /**
     * Page order here fixes the indices used elsewhere: 0 is home, 1 is category, 2 is favorite.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), getResources().getString(R.string.fragment_home));
        adapter.addFragment(new CategoryFragment(), getResources().getString(R.string.fragment_category));
        adapter.addFragment(new FavoriteFragment(), getResources().getString(R.string.fragment_favorite));
        viewPager.setAdapter(adapter);
    }

    /**
     * Chooses which endpoint to call and then shows ads at once, using whatever values are already
     * in Prefs from an earlier run.
     */
    private void setupAds(){
        String publisher_name = getResources().getString(R.string.publisher_name);
        String ads_index = getResources().getString(R.string.ads_index);
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)){
            String packageName = getPackageName();
            // The package name is sent with dashes instead of dots, e.g.
            // "com.cyvania.bowlingshirtstutorial" becomes "com-cyvania-bowlingshirtstutorial".
            packageName = packageName.replace('.','-');
            getAdsByPackage(publisher_name, packageName, ads_index);
        } else {
            getAdmobAds(publisher_name,ads_index);
        }
        showAds();
    }

    /**
     * Fetches AdMob ids and app settings by publisher name and index; the Retrofit callback runs
     * after the request finishes and writes the reply into Prefs before it calls showAds again.
     */
    private void getAdmobAds(String publisher_name, String ads_index){
        final Call<Ads> callAds = Injector.adsService().getAds(publisher_name,ads_index);
        callAds.enqueue(new retrofit2.Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {
                // A null body (for example an error status) skips every write, but showAds still
                // runs below with the values already stored.
                if (response.body()!= null) {
                    Prefs.putString(Constant.AppID, response.body().getAppId());
                    Prefs.putString(Constant.Interstitial, response.body().getInterstitial());
                    Prefs.putString(Constant.Splash, response.body().getSplash());
                    Prefs.putString(Constant.Reward, response.body().getReward());
                    Prefs.putString(Constant.Banner, response.body().getBanner());
                    Prefs.putInt(Constant.AD_SHOW, Integer.valueOf(response.body().getAdShow()));
                    Prefs.putString(Constant.PUBLISHER_EMAIL, response.body().getPublisherEmail());
                    Prefs.putString(Constant.YOUTUBE_ID, response.body().getYoutubeID());
                    Prefs.putString(Constant.PRIVACY_POLICY, response.body().getPrivacyPolicy());
                    Prefs.putString(Constant.PRIVACY_POLICY_URL, response.body().getPrivacyPolicyUrl());
                    Prefs.putString(Constant.ADMOB_PUBLISHER_ID, response.body().getAdmobPublisherId());

                    // The value is read back from Prefs and not from the body, so later code sees
                    // exactly what was stored.
                    String YOUTUBE_API_KEY = Prefs.getString(Constant.YOUTUBE_ID,"");
                    // Objects.equals exists only from API 19 (KitKat), so older devices use the
                    // String equals form; both branches keep the same rule: only a non-empty id
                    // replaces Constant.YOUTUBE_API_KEY.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (!Objects.equals(YOUTUBE_API_KEY,"")) {
                            Constant.YOUTUBE_API_KEY = YOUTUBE_API_KEY;
                        }
                    } else {
                        if (!"".equals(YOUTUBE_API_KEY)) {
                            Constant.YOUTUBE_API_KEY = YOUTUBE_API_KEY;
                        }
                    }

                    String admobPublisherId = Prefs.getString(Constant.ADMOB_PUBLISHER_ID,"");
                    // The consent flow is set up only when the reply stored a non-empty AdMob
                    // publisher id.
                    if (!"".equals(admobPublisherId)) {
                        // GDPR
                        String privacyUrl = Prefs.getString(Constant.PRIVACY_POLICY_URL, Constant.DEFAULT_PRIVACY_POLICY_URL);

                        consentSDK = new ConsentSDK.Builder(MainActivity.this)
                                .addCustomLogTag("GDPR")
                                .addPrivacyPolicy(privacyUrl)
                                .addPublisherId(Prefs.getString(Constant.ADMOB_PUBLISHER_ID, ""))
                                .build();

                        // Check if user consent
                        consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {

                            @Override
                            public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                                ConsentSDK.isUserLocationWithinEea(MainActivity.this);
                            }

                        });
                    }
                }
                // Now that Constant.Banner may hold a unit id, this second showAds call is the one
                // that can create the AdMob banner.
                showAds();
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                // On failure nothing is stored and showAds is not called again, so the screen
                // keeps whatever the first showAds call produced.
                Log.e("Init Ads", t.getMessage());
            }
        });
    }

    /**
     * StartApp variant of the fetch: it stores the shared app settings but no AdMob unit ids and
     * sets up no consent flow, since the StartApp banner needs neither.
     */
    private void getAdsByPackage(String publisher_name, String packageName, String ads_index){
        final Call<Ads> callAds = Injector.adsService().getAdsByPackage(publisher_name,packageName,ads_index);
        callAds.enqueue(new retrofit2.Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {
                if (response.body()!= null) {
                    Prefs.putString(Constant.AppID, response.body().getAppId());
                    Prefs.putInt(Constant.AD_SHOW, Integer.valueOf(response.body().getAdShow()));
                    Prefs.putString(Constant.PUBLISHER_EMAIL, response.body().getPublisherEmail());
                    Prefs.putString(Constant.YOUTUBE_ID, response.body().getYoutubeID());
                    Prefs.putString(Constant.PRIVACY_POLICY, response.body().getPrivacyPolicy());
                    Prefs.putString(Constant.PRIVACY_POLICY_URL, response.body().getPrivacyPolicyUrl());
                    Prefs.putString(Constant.ADMOB_PUBLISHER_ID, response.body().getAdmobPublisherId());


                    String YOUTUBE_API_KEY = Prefs.getString(Constant.YOUTUBE_ID,"");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (!Objects.equals(YOUTUBE_API_KEY,"")) {
                            Constant.YOUTUBE_API_KEY = YOUTUBE_API_KEY;
                        }
                    } else {
                        if (!"".equals(YOUTUBE_API_KEY)) {
                            Constant.YOUTUBE_API_KEY = YOUTUBE_API_KEY;
                        }
                    }
                }
                // In StartApp mode this only makes the StartApp banner visible again.
                showAds();
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Safe to call more than once: the StartApp branch only sets visibility, and the AdMob branch
     * adds a banner only once, when a unit id is stored and none exists yet.
     */
    private void showAds(){
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)){
            startAppBanner.setVisibility(View.VISIBLE);
        } else {
            startAppBanner.setVisibility(View.GONE);
            // The request comes from ConsentSDK, so it uses that library's consent handling
            // instead of a plain AdRequest.
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            String adUnitId = Prefs.getString(Constant.Banner,"");
            if (!adUnitId.isEmpty() && adView == null) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(adUnitId);
                adView.loadAd(adRequest);
                // The banner spans the container's width and is only as tall as its content.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerContainer.addView(adView, params);
            }
        }
    }


    /**
     * True for two seconds after the first back press; a second press in that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            System.exit(0);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler posts to the main thread's looper, so the flag is reset on the UI thread
        // 2000 ms after the first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
