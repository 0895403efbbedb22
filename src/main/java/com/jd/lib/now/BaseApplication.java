/*
 * Process-wide application object. onCreate publishes itself through the static instance and
 * appInstance fields, configures the shared image loader and starts push delivery, and the static
 * helpers then work from those fields. getPreferences, getInstance and getClientInfo each create
 * their value lazily when it is first needed. isLoggedIn checks the user name and pin saved under
 * the pref_user preference file.
 */
package com.jd.lib.now;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.jd.lib.now.util.AppInfo;
import com.jd.lib.now.util.DeviceInfo;
import com.jd.lib.now.util.PreferenceUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

import jd.wjlogin_sdk.model.ClientInfo;

public class BaseApplication extends Application
{
  public static BaseApplication instance = null;
  private static BaseApplication appInstance;
  private static ClientInfo clientInfo;
  private static String TAG = "BaseApplication";
  /**
   * Guards the lazy creation in getInstance, so concurrent first calls do not build two objects.
   */
  private static final Object LOCK = new Object();
  private static boolean initialized = false;
  private static SharedPreferences preferences;
  public String userName = null;
  public String userPin = null;

  public static SharedPreferences getPreferences()
  {
    if (preferences == null)
      preferences = getInstance().getSharedPreferences("", Context.MODE_PRIVATE);
    return preferences;
  }

  public static BaseApplication getInstance()
  {
    synchronized (LOCK)
    {
      if (appInstance == null)
        appInstance = new BaseApplication();
      return appInstance;
    }
  }

  /**
   * Synchronized on the class, so the ClientInfo is built only once. It reads instance, so
   * onCreate must have run before the first call.
   */
  public static synchronized ClientInfo getClientInfo()
  {
    if (clientInfo == null)
    {
      clientInfo = new ClientInfo();
      clientInfo.setDwAppID((short)182);
      clientInfo.setClientType("android");
      clientInfo.setOsVer(Build.VERSION.RELEASE);
      clientInfo.setDwAppClientVer("" + AppInfo.getClientVersion(instance.getApplicationContext()));
      Display display = ((WindowManager)getInstance().getSystemService("window")).getDefaultDisplay();
      // The screen is recorded as height then width, e.g. 1920*1080 on a portrait 1080x1920
      // display.
      clientInfo.setScreen(display.getHeight() + "*" + display.getWidth());
      clientInfo.setAppName("");
      clientInfo.setArea("SHA");
      clientInfo.setUuid(DeviceInfo.getUniqueId());
      clientInfo.setDwGetSig(1);
    }
    return clientInfo;
  }

  public boolean isLoggedIn(Context context)
  {
    String name = PreferenceUtil.getValue(context, "pref_user", "user_name", "");
    String pin = PreferenceUtil.getValue(context, "pref_user", "pin", "");
    // Both values default to empty, so a missing name or pin counts as logged out.
    return (name != null) && (!name.isEmpty()) && (pin != null) && (!pin.isEmpty());
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
    appInstance = this;
    File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");
    // 2097152 bytes gives a 2 MiB memory cache, and 52428800 is a 50 MiB disk limit capped at 100
    // files. LIFO loads the newest request first. The downloader uses a 5000 ms connect timeout
    // and a 30000 ms read timeout.
    ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2097152)).memoryCacheSize(2097152).discCacheSize(52428800).discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100).discCache(new UnlimitedDiscCache(cacheDir)).defaultDisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions.createSimple()).imageDownloader(new BaseImageDownloader(this, 5000, 30000)).writeDebugLogs().build();
    ImageLoader.getInstance().init(configuration);
    JPushInterface.setDebugMode(true);
    JPushInterface.init(this);
  }
}
