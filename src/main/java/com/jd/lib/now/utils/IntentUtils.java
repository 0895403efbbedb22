/*
 * Starts an explicit activity by package and class name; if no such component is installed,
 * startActivity throws ActivityNotFoundException to the caller.
 */
package com.jd.lib.now.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static void openComponent(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        context.startActivity(intent);
    }
}
