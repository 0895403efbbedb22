/*
 * Image-loader callback for the user icon that DashMainHandler requests; when loading finishes, it
 * finds the user_icon view and shows the bitmap made circular by toCircle.
 */
package com.jd.lib.now;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class UserIconLoadListener extends SimpleImageLoadingListener {
  final DashMainHandler handler;

  UserIconLoadListener(DashMainHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onLoadingComplete(String uri, View v, Bitmap bm) {
    super.onLoadingComplete(uri, v, bm);
    ImageView userIcon = (ImageView) handler.activity.findViewById(R.id.user_icon);
    // A null bitmap leaves the current icon in place.
    if (bm != null) {
      userIcon.setImageBitmap((handler.activity.toCircle(bm)));
    }
  }
}
