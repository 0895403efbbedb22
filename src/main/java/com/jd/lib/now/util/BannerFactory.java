/*
 * Inflates the view_banner layout, whose root must be an ImageView for the cast, and starts
 * loading the URL into it through the shared ImageLoader.
 */
package com.jd.lib.now.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.jd.lib.now.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerFactory {

    /**创建滑动广告界面*/
    public static ImageView createBannerView(final Context context ,String url) {
        ImageView bannerView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        ImageLoader.getInstance().displayImage(url, bannerView);
        return bannerView;
    }
}
