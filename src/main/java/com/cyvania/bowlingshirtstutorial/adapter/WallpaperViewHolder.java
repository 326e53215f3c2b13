/*
 * Binds one wallpaper from a mixed list of items to a thumbnail cell. On tap it may show an
 * interstitial ad, then opens the slide viewer at the right wallpaper. parsingData must run before
 * any tap, because it stores itemList, which slideIntent reads later. The app-wide counter
 * Constant.adCount goes up on every tap and, together with the AD_SHOW preference, decides when an
 * ad appears. MyApp.wallpaperList is cleared and refilled with only the wallpapers, which is the
 * list the viewer receives an index into.
 */
package com.cyvania.bowlingshirtstutorial.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.pixplicity.easyprefs.library.Prefs;
import com.cyvania.bowlingshirtstutorial.MyApp;
import com.cyvania.bowlingshirtstutorial.R;
import com.cyvania.bowlingshirtstutorial.activity.SlideImageActivity;
import com.cyvania.bowlingshirtstutorial.model.Header;
import com.cyvania.bowlingshirtstutorial.model.Quote;
import com.cyvania.bowlingshirtstutorial.model.Video;
import com.cyvania.bowlingshirtstutorial.model.Wallpaper;
import com.cyvania.bowlingshirtstutorial.utils.Constant;
import com.cyvania.bowlingshirtstutorial.utils.GlideApp;
import com.cyvania.bowlingshirtstutorial.utils.Helper;

import java.util.List;

public class WallpaperViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout rootLayout;
    ImageView imageViewThumbnail, imageviewLike;
    TextView textViewTotalLike, textViewTotalView;
    Wallpaper item;
    BaseAdapter adapter;
    List<Object> itemList;

    public WallpaperViewHolder(View itemView, BaseAdapter adapter) {
        super(itemView);
        this.adapter = adapter;

        // The cell stays hidden until parsingData has bound real data, and is made visible after
        // the image load starts.
        itemView.setVisibility(View.GONE);
        rootLayout = itemView.findViewById(R.id.rootlayout);
        imageViewThumbnail = itemView.findViewById(R.id.item);
        textViewTotalView = itemView.findViewById(R.id.textview_total_view);
        textViewTotalLike = itemView.findViewById(R.id.textview_total_like);
        imageviewLike = itemView.findViewById(R.id.imageview_like);
    }

    public void parsingData(List<Object> list) {
        this.itemList = list;
        // The adapter position indexes the full mixed list, so the object there must be a
        // Wallpaper or the cast throws.
        item = (Wallpaper) itemList.get(getAdapterPosition());
        imageViewThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        textViewTotalView.setText(item.getTotalViews());
        textViewTotalLike.setText(item.getTotalLikes());

        String imagePath = item.getWallpaperImageThumb();
        // Spaces and '#' are percent-encoded so the path loads as one URL, e.g. "a b#1.jpg"
        // becomes "a%20b%231.jpg"; an unescaped '#' would start a URL fragment.
        imagePath = imagePath.replace(" ", "%20");
        imagePath = imagePath.replace("#", "%23");

        GlideApp.with(itemView.getContext()).load(imagePath)
                .dontTransform()
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageViewThumbnail);

        itemView.setVisibility(View.VISIBLE);
        imageViewThumbnail.setOnClickListener(view -> {
            Helper.clickSound(itemView.getContext());
            // The position is read again at tap time rather than captured at bind time, so it
            // reflects any shifts since binding.
            showInterstitial(getAdapterPosition());
        });
    }

    /**
     * With adShow 3, taps 3, 6 and 9 try the interstitial and every other tap opens the viewer
     * directly; the StartApp option skips this and lets slideIntent show its own ad.
     */
    private void showInterstitial(final int pos) {
        Constant.adCount++;
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            slideIntent(pos);
        } else {
            int adShow = Prefs.getInt(Constant.AD_SHOW, Constant.DefaultAdShow);
            if ((Constant.adCount % adShow) == 0) {
                if (Constant.interstitialAd == null) {
                    slideIntent(pos);
                } else {
                    if (Constant.interstitialAd.isLoaded()) {
                        Constant.interstitialAd.show();
                        // The listener is set after show() and defers navigation until the ad is
                        // dismissed; on close it asks the adapter to load the next ads, then opens
                        // the viewer.
                        Constant.interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                adapter.loadAds();
                                slideIntent(pos);
                                super.onAdClosed();
                            }
                        });
                    } else {
                        slideIntent(pos);
                    }
                }
            } else {
                slideIntent(pos);
            }
        }
    }

    /**
     * For [Header, W, Video, W] with a tap at position 3, shift is 2, so index 1 is sent, the
     * second wallpaper in the rebuilt list; BannerSpace items are neither added nor counted.
     */
    private void slideIntent(int position) {
        MyApp.wallpaperList.getWallpaperItems().clear();
        int shift = 0;
        for (int i = 0; i < itemList.size(); i++) {
            Object obj = itemList.get(i);
            if (obj instanceof Wallpaper) {
                MyApp.wallpaperList.getWallpaperItems().add((Wallpaper) obj);
            }
            // quotes, headers and videos up to the clicked item shift its index in the wallpaper list
            if (i <= position) {
                if (obj instanceof Quote) shift++;
                if (obj instanceof Header) shift++;
                if (obj instanceof Video) shift++;
            }
        }
        Intent intent = new Intent(itemView.getContext(), SlideImageActivity.class);
        intent.putExtra(Constant.STR_IMAGE_POSITION_ID, position - shift);
        itemView.getContext().startActivity(intent);
        // For StartApp, the ad follows the viewer launch and uses the same every-adShow-th-tap
        // rule as the interstitial path.
        if (Constant.DEFAULT_ADS_TYPE.equals(Constant.ADS_OPTION_STARTAPP)) {
            int adShow = Prefs.getInt(Constant.AD_SHOW, Constant.DefaultAdShow);
            if ((Constant.adCount % adShow) == 0) {
                Constant.startAppAd.showAd();
            }
        }
    }
}
