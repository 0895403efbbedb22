/*
 * A Handler base that keeps the context it was built with, for subclasses.
 */
package com.jd.lib.now.view;

import android.content.Context;
import android.os.Handler;

 public class CycleViewPagerHandler extends Handler{
        Context context;
        public CycleViewPagerHandler(Context context) {
            this.context = context;
        }
    }
