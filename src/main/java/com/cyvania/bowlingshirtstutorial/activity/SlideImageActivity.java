/*
 * Shows the shared wallpaper list as a full-screen pager that starts at the index passed in the
 * intent, with toolbar actions for favourites and a timed slideshow. Buttons share the current
 * image, set it as the wallpaper or send a like, and save can download it. The share, set-as and
 * save actions first ask for storage permissions. Each page selection reports a view to the
 * wallpaper service and updates the favourite icon from the local database. A shake from the
 * accelerometer moves the pager, and banner and interstitial ads come from either StartApp or
 * AdMob depending on the configured ad type.
 */
package com.cyvania.bowlingshirtstutorial.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pixplicity.easyprefs.library.Prefs;
import com.cyvania.bowlingshirtstutorial.MyApp;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.adapter.SlideImageAdapter;
import com.cyvania.bowlingshirtstutorial.model.Wallpaper;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.cyvania.bowlingshirtstutorial.utils.DBHelper;
import com.cyvania.bowlingshirtstutorial.utils.Helper;
import com.cyvania.bowlingshirtstutorial.utils.Injector;
import com.cyvania.bowlingshirtstutorial.utils.SaveTask;
import com.cyvania.bowlingshirtstutorial.utils.SetAsWallpaperTask;
import com.cyvania.bowlingshirtstutorial.utils.ShareGifTask;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;

public class SlideImageActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Index of the image being acted on; most methods reread it from the pager before use, so it
     * follows swipes, the slideshow and shakes.
     */
    int position;
    String imageID;
    DBHelper dbHelper;
    ViewPager viewPager;
    FloatingActionButton btnLike, btnShare, btnSetAs;
    Banner startAppBanner;
    private Timer timer;
    /**
     * Index of the last item rather than the item count; the slideshow compares against it to wrap
     * around.
     */
    int TOTAL_IMAGE;
    /**
     * Created on the main thread in onCreate, so runnables posted from the slideshow timer thread
     * run on the UI thread where the pager may be touched.
     */
    Handler handler;
    private Menu menu;
    /**
     * Chooses which branch the slideshow menu item takes and which icon and title it shows.
     */
    private boolean isSlideShowRunning = false;
    private ProgressDialog pDialog;
    /**
     * Kept as a field so onDestroy can remove any pending post of it from the handler.
     */
    Runnable update;
    private RelativeLayout bannerContainer;
    private AdView adView;
    private SensorManager sensorManager;
    /**
     * Time of the last accepted shake, in milliseconds; shakes less than 200 ms after it are
     * ignored.
     */
    private long lastUpdate;
    /**
     * Alternates on each accepted shake: false advances one page, true only re-sets the current
     * page, so only every second shake moves forward.
     */
    private boolean checkImage=false;
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        btnLike = findViewById(R.id.btn_like);
        btnShare = findViewById(R.id.btn_share);
        btnSetAs = findViewById(R.id.btn_set_as);
        bannerContainer = findViewById(R.id.banner_container);
        startAppBanner = findViewById(R.id.startAppBanner);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the status bar, so the toolbar is
        // pushed down by the status bar height to stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(params);
        }

        dbHelper = new DBHelper(this);
        // Falls back to the first image when the intent carries no position extra.
        position = getIntent().getIntExtra(Constant.STR_IMAGE_POSITION_ID, 0);
        // For a list of 10 wallpapers this is 9.
        TOTAL_IMAGE = MyApp.wallpaperList.getWallpaperItems().size() - 1;
        viewPager = findViewById(R.id.image_slider);
        viewPager.setPageTransformer(true, new RotateUpTransformer());
        viewPager.setOnPageChangeListener(getViewPagerPageChangeListener());

        handler=new Handler();
        SlideImageAdapter adapter = new SlideImageAdapter(SlideImageActivity.this, MyApp.wallpaperList.getWallpaperItems());
        viewPager.setAdapter(adapter);
        // Setting the page here, before any swipe, fires onPageSelected for non-zero positions,
        // and that runs itemSelected.
        viewPager.setCurrentItem(position);

        // The pager already shows item 0, so setCurrentItem(0) is no page change and no listener
        // fires; itemSelected is called directly so the view is counted and the favourite icon is
        // set.
        if (position == 0) {
            itemSelected(position);
        }

        // Get an instance of the SensorManager
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Seeds the shake debounce so a shake right after opening is measured against the start
        // time.
        lastUpdate = System.currentTimeMillis();

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.clickSound(SlideImageActivity.this);
                share(view);
            }
        });

        btnSetAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.clickSound(SlideImageActivity.this);
                setAs(view);
            }
        });

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.clickSound(SlideImageActivity.this);
                like(view);
            }
        });

        // Sets up the banner first and then starts loading the interstitial through loadAds.
        setupAds();
        Toast.makeText(this, "Swipe Up/Down To Move Page", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_favorite:
                Helper.clickSound(this);
                // Uses the position field, which itemSelected keeps in step with the pager's
                // current item.
                Wallpaper wallpaper = MyApp.wallpaperList.getWallpaperItems().get(position);
                String im_id = wallpaper.getId();
                // Toggles the favourite: the database state decides whether to remove or add, and
                // menu item 1 is switched to the matching icon and title.
                if (dbHelper.isFavorite(im_id)) {
                    dbHelper.removeFromFav(im_id);
                    menu.getItem(1).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_border));
                    menu.getItem(1).setTitle(getResources().getString(R.string.floating_button_favorite));
                    Toast.makeText(this, getResources().getString(R.string.message_remove_favorite), Toast.LENGTH_SHORT).show();
                } else {
                    dbHelper.addToFav(im_id);
                    menu.getItem(1).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_white));
                    menu.getItem(1).setTitle(getResources().getString(R.string.floating_button_remove_favorite));
                    Toast.makeText(this, getResources().getString(R.string.message_added_favorite), Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.action_slideshow:
                Helper.clickSound(this);
                // Stopping cancels the Timer; a new Timer is built by slideShow on every start
                // because a cancelled Timer cannot be reused.
                if (isSlideShowRunning) {
                    timer.cancel();
                    isSlideShowRunning = false;
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow));
                    menu.getItem(0).setTitle("Start Slideshow");
                    Toast.makeText(this, "Stop Slideshow", Toast.LENGTH_SHORT).show();
                } else {
                    slideShow();
                    isSlideShowRunning = true;
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_pause));
                    menu.getItem(0).setTitle("Stop Slideshow");
                    Toast.makeText(this, "Start Slideshow", Toast.LENGTH_SHORT).show();
                }
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.slide_image_menu, menu);
        this.menu = menu;
        // Run when the menu is created, so the favourite icon matches the page already on screen;
        // before this the menu field is null and itemSelected skips the icon update.
        if (dbHelper.isFavorite(MyApp.wallpaperList.getWallpaperItems().get(viewPager.getCurrentItem()).getId())) {
            menu.getItem(1).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_white));
            menu.getItem(1).setTitle(getResources().getString(R.string.floating_button_remove_favorite));
        }
        return true;
    }

    public void slideShow() {
        update = new Runnable() {
            public void run() {
                // Reads the page on screen each tick so manual swipes during the slideshow are
                // respected.
                position = viewPager.getCurrentItem();

                // Setting -1 at the last index makes the next step land on 0; with 10 images,
                // index 9 goes to 0 and index 3 goes to 4.
                if (position == TOTAL_IMAGE) {
                    position = -1;
                }
                viewPager.setCurrentItem(position + 1, true);
            }
        };

        timer = new Timer();
        // First tick after 500 ms, then every 3000 ms; TimerTask runs on a background thread, so
        // it only posts the page change to the handler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 500, 3000);
    }

    public void save(View view) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The download starts only when both storage permissions are granted;
                        // otherwise nothing happens.
                        if (report.areAllPermissionsGranted()) {
                            position = viewPager.getCurrentItem();
                            SaveTask saveTask = new SaveTask();
                            try {
                                URL url = new URL(MyApp.wallpaperList.getWallpaperItems().get(position).getWallpaperImage());
                                String path = url.getPath();
                                // Takes the last path segment of the image URL as the file name,
                                // dropping the query; "/img/my%20shirt.jpg" gives
                                // "my%20shirt.jpg".
                                String filename = path.substring(path.lastIndexOf('/') + 1);
                                // Decodes percent escapes so "my%20shirt.jpg" is saved as "my
                                // shirt.jpg".
                                filename = URLDecoder.decode(filename, "UTF-8");
                                saveTask.downloadFile(SlideImageActivity.this, MyApp.wallpaperList.getWallpaperItems().get(position).getWallpaperImage(), filename);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    public void share(View view) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // Runs whatever the permission report says, then hands the image URL and a
                        // promotional text with the store link to ShareGifTask.
                        position = viewPager.getCurrentItem();
                        ShareGifTask shareGifTask = new ShareGifTask(SlideImageActivity.this);
                        shareGifTask.execute(MyApp.wallpaperList.getWallpaperItems().get(position).getWallpaperImage(), "Explore more such images on " + getResources().getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    public void like(View view) {
        // The dialog cannot be cancelled by the user; both the success and failure callbacks
        // dismiss it.
        pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pDialog.setMessage("Please Wait");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        position = viewPager.getCurrentItem();
        String publisherName = getResources().getString(R.string.publisher_name);
        // The service receives the package name with dots replaced by dashes, so
        // "com.cyvania.bowlingshirtstutorial" becomes "com-cyvania-bowlingshirtstutorial".
        String packageName = getPackageName().replace('.', '-');
        String imagePath = MyApp.wallpaperList.getWallpaperItems().get(position).getWallpaperImage();

        // enqueue runs the request asynchronously and calls back later, so the dialog stays up
        // until one of the two callbacks arrives.
        Injector.wallpaperService().addLike(publisherName,packageName, imagePath).enqueue(new Callback<com.cyvania.bowlingshirtstutorial.model.Response>() {
            @Override
            public void onResponse(Call<com.cyvania.bowlingshirtstutorial.model.Response> call, retrofit2.Response<com.cyvania.bowlingshirtstutorial.model.Response> response) {
                Log.e("SLIDEIMAGEACTIVITY", response.message());
                pDialog.dismiss();
                Toast.makeText(SlideImageActivity.this, "Thanks for your likes", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<com.cyvania.bowlingshirtstutorial.model.Response> call, Throwable throwable) {
                pDialog.dismiss();
                throwable.printStackTrace();
            }
        });
    }

    public void setAs(View view) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Like share, starts the task after the permission check without looking
                        // at whether permissions were granted.
                        position = viewPager.getCurrentItem();
                        SetAsWallpaperTask setAsWallpaperTask = new SetAsWallpaperTask(SlideImageActivity.this);
                        setAsWallpaperTask.execute(MyApp.wallpaperList.getWallpaperItems().get(position).getWallpaperImage());
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void showInterstitial(final int pos) {
        Constant.adCount++;
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            itemSelected(pos);
        } else {
            int adShow = Prefs.getInt(Constant.AD_SHOW, Constant.DefaultAdShow);
            if (Constant.adCount % adShow == 0) {
                // Show Interstitial Ads
                if (Constant.interstitialAd != null) {
                    if (Constant.interstitialAd.isLoaded()) {
                        Constant.interstitialAd.show();

                        Constant.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                loadAds();
                                itemSelected(pos);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        itemSelected(pos);
                    }
                } else {
                    itemSelected(pos);
                }
            } else {
                itemSelected(pos);
            }
        }
    }

    public void itemSelected(final int i) {
        // The view count uses the pager's current item through the position field, while the
        // favourite icon uses the index passed in.
        position = viewPager.getCurrentItem();
        addViewCount();

        // Throws if the index is outside the shared list.
        Wallpaper wallpaper = MyApp.wallpaperList.getWallpaperItems().get(i);
        String im_id = wallpaper.getId();

        // Menu item 1 is the favourite entry; the null checks cover calls made before
        // onCreateOptionsMenu has run, such as the direct call in onCreate.
        if (dbHelper.isFavorite(im_id)) {
            if (menu != null) {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_white));
                menu.getItem(1).setTitle(getResources().getString(R.string.floating_button_remove_favorite));
            }
        } else {
            if (menu != null) {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_border));
                menu.getItem(1).setTitle(getResources().getString(R.string.floating_button_favorite));
            }
        }
    }

    /**
     * Fire-and-forget: the result is only logged, and a failure leaves the UI unchanged.
     */
    public void addViewCount() {
        String publisherName = getResources().getString(R.string.publisher_name);
        String packageName = getPackageName().replace('.', '-');
        // Reads the position field, so callers must refresh it from the pager first, as
        // itemSelected does.
        String imagePath = MyApp.wallpaperList.getWallpaperItems().get(position).getWallpaperImage();

        Injector.wallpaperService().addView(publisherName,packageName, imagePath).enqueue(new Callback<com.cyvania.bowlingshirtstutorial.model.Response>() {
            @Override
            public void onResponse(Call<com.cyvania.bowlingshirtstutorial.model.Response> call, retrofit2.Response<com.cyvania.bowlingshirtstutorial.model.Response> response) {
                Log.e("SLIDEIMAGEACTIVITY", response.message());
            }

            @Override
            public void onFailure(Call<com.cyvania.bowlingshirtstutorial.model.Response> call, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void setupAds() {
        // StartApp uses the banner view from the layout; AdMob builds a smart banner in code and
        // adds it to the container only when a banner unit id is stored.
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            startAppBanner.setVisibility(View.VISIBLE);
        } else {
            startAppBanner.setVisibility(View.GONE);
            AdRequest adRequest = ConsentSDK.getAdRequest(this);
            String bannerId = Prefs.getString(Constant.Banner, "");
            if (!bannerId.isEmpty()) {
                adView = new AdView(this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(bannerId);
                adView.loadAd(adRequest);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerContainer.addView(adView, params);
            }
        }
        // Runs for both ad types to prepare the shared interstitial.
        loadAds();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public ViewPager.OnPageChangeListener getViewPagerPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                itemSelected(position);
            }
        };
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are ignored.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            getAccelerometer(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private void getAccelerometer(SensorEvent event) {
        float[] values = event.values;
        // Movement
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Sum of squared axis values divided by g squared, so it is the squared acceleration in
        // units of g; at rest it is about 1.
        float accelationSquareRoot = (x * x + y * y + z * z)
                / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
        long actualTime = System.currentTimeMillis();
        // A value of 2 means total acceleration of at least about 1.41 g, which standing still
        // never reaches.
        if (accelationSquareRoot >= 2)
        {
            // Debounce: one shake produces many events, and only the first within each 200 ms
            // window counts.
            if (actualTime - lastUpdate < 200) {
                return;
            }
            lastUpdate = actualTime;
            if (checkImage){
                position = viewPager.getCurrentItem();
                viewPager.setCurrentItem(position);
            }else {
                position = viewPager.getCurrentItem();
                position++;
                if (position == TOTAL_IMAGE){
                    position = TOTAL_IMAGE;
                }
                viewPager.setCurrentItem(position);
            }
            // Flipped after each accepted shake, giving the advance, stay, advance pattern.
            checkImage = !checkImage;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause so shakes are read only while the activity
        // is visible.
        sensorManager.registerListener(this, sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only once a slideshow was started, hence the null check; cancelling it
        // stops new posts, and removeCallbacks drops any already queued.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(update);
        sensorManager.unregisterListener(this);
    }

    /**
     * Picks the interstitial loader for the configured ad type.
     */
    public void loadAds() {
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            loadStartApp();
        } else {
            loadAdmob();
        }
    }

    private void loadAdmob() {
        // Skips a new request while one is still loading or after more than 8 failures, and only
        // refreshes the current item.
        if ((Constant.interstitialAd != null && Constant.interstitialAd.isLoading()) || Constant.interstitialFailedToLoadCount > 8) {
            itemSelected(position);
        } else {
            // An empty stored id is passed through as is.
            String interstitialId = Prefs.getString(Constant.Interstitial, "");
            Constant.interstitialAd = new InterstitialAd(this);
            Constant.interstitialAd.setAdUnitId(interstitialId);
            Constant.interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
            Constant.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The failure count lives in Constant and is shared across screens; each
                    // failure retries until the count passes 8, so after the ninth failure no
                    // further load is started.
                    Constant.interstitialFailedToLoadCount++;
                    if (Constant.interstitialFailedToLoadCount <= 8) {
                        loadAds();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("Wallpaper Adapter", "Interstitial Successfully Loaded");
                }
            });
        }
    }

    private void loadStartApp() {
        // The StartApp ad is created and loaded once and then kept in Constant for reuse.
        if (Constant.startAppAd == null) {
            Constant.startAppAd = new StartAppAd(this);
            Constant.startAppAd.loadAd();
        }
    }

    private void favorite(View view) {

    }
}
