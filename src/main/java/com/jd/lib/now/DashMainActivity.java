/*
 * Runs the home screen: a left drawer menu, an expandable list of bound devices, a list of pending
 * orders, a pull-to-refresh container, a rotating banner and an unread-message dot. Each onResume
 * starts one plain thread per request, each a task object given this activity and a URL built from
 * AppConfig.baseUrl. The reply methods updateUnreadSpot, setJPushAlias and loadBanners parse JSON
 * replies into fields and views. The list fields are the same objects handed to the adapters in
 * onCreate. The message receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.jd.lib.now;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.lib.now.adapter.DashExpandableAdapter;
import com.jd.lib.now.adapter.DrawerMenuAdapter;
import com.jd.lib.now.adapter.OrderAdapter;
import com.jd.lib.now.domian.ADInfo;
import com.jd.lib.now.domian.DashAO;
import com.jd.lib.now.domian.SkuAO;
import com.jd.lib.now.util.AppConfig;
import com.jd.lib.now.util.BannerFactory;
import com.jd.lib.now.utils.ActivityStack;
import com.jd.lib.now.utils.NetworkUtils;
import com.jd.lib.now.view.CycleViewPager;
import com.jd.lib.now.view.TipDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页对应的Activity
 * */
public class DashMainActivity extends InstrumentedActivity implements AdapterView.OnItemClickListener {

    TextView fragTitle;
    LinearLayout descLayout;
    LinearLayout pendingLayout;
    LinearLayout dashLayout;
    LinearLayout addJdNowLayout;
    ExpandableListView dashList;
    ListView pendingList;
    DashExpandableAdapter dashAdapter; //正在使用的已绑定信息
    OrderAdapter pendingAdapter; //预約中的信息
    PullToRefreshScrollView refreshView;
    DrawerLayout drawerLayout = null;
    ListView leftDrawer;
    LinearLayout leftRoot = null;
    private DrawerMenuAdapter drawerAdapter;
    private String[] drawerItems;
    private TextView titleText;

    // DashExpandableAdapter 正在使用的已绑定的列表
    CycleViewPager bannerPager;
    /**
     * Group rows of the bound-device list, paired index by index with the SKU lists in dashSkus;
     * both are given to DashExpandableAdapter in onCreate.
     */
    List<DashAO> dashItems = new ArrayList<>();
    List<List<SkuAO>> dashSkus = new ArrayList<>();
    // OrderAdapter 预約中的列表
    List<List<SkuAO>> pendingSkus = new ArrayList<>();
    /**
     * Rows of the pending list; onItemClick indexes it directly by the clicked position, so it
     * must stay in the order the OrderAdapter shows.
     */
    List<DashAO> pendingItems = new ArrayList<>();
    private Timer refreshTimer = null;
    private boolean loading = false;

    SharedPreferences prefs;

    boolean adShown = true;
    /**
     * Only onBackPressed reads this: while true, Back hides view_floating and resets it instead of
     * doing anything else.
     */
    boolean floatingShown = false;
    /**
     * Last count stored by updateUnreadSpot; toggleDrawer turns it into the drawer adapter's
     * boolean flag.
     */
    int unreadCount = 0;
    private List<ImageView> bannerViews = new ArrayList<>();

    /**
     * Parsed banner entries; loadBanners appends to it and builds the banner views from its first
     * and last entries.
     */
    List<ADInfo> adInfos = new ArrayList<>();
    //信息
    public android.os.Handler handler = new DashMainHandler(this);
    //banner点击监听
    private CycleViewPager.ItemClickListener bannerListener = new BannerClickListener(this);
    // 用于接受jpush消息
    public static boolean isForeground = false;
    /**
     * Created by registerMsgReceiver during onCreate and passed to unregisterReceiver in
     * onDestroy, so both must use this same instance.
     */
    private MessageReceiver messageReceiver;

    /**
     * 初始化抽屉布局
     * */
    private void initDrawer() {
        // Every lookup here needs the activity_drawer layout, so onCreate calls this only after
        // setContentView.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftRoot = (LinearLayout) findViewById(R.id.left_root);
        // Kept in a field because toggleDrawer passes the same array back to the adapter each time
        // it opens the drawer.
        drawerItems = getResources().getStringArray(R.array.items);
        leftDrawer = (ListView) findViewById(R.id.left_drawer);
        drawerAdapter = new DrawerMenuAdapter(this, drawerItems);
        leftDrawer.setAdapter(drawerAdapter);
        leftDrawer.setOnItemClickListener(new DrawerItemClickListener(this));
        findViewById(R.id.dawer_in).setVisibility(View.VISIBLE);
        findViewById(R.id.dawer_in).setOnClickListener(new UserNameClickListener(this));
    }

    /**
     * 初始化广告条
     * */
    @SuppressLint("NewApi")
    private void initBanner() {
        // The banner is a fragment, not a view. It is looked up here, and loadBanners configures
        // it once banner data arrives.
        bannerPager = (CycleViewPager)getFragmentManager().findFragmentById(R.id.viewpager);
    }

    /**
     * Crops a centred square whose side is the shorter edge, then masks it to a circle. For a
     * 200x100 bitmap, r = 50, left = (200-100)/2 = 50 and right = 150, so src is (50,0,150,100)
     * and the output is 100x100. A portrait bitmap keeps its top square.
     */
    public Bitmap toCircle(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int r = 0;
        float left, top, right, bottom; //取最短边做边长
        if(w <= h) {
            r = w / 2;
            left = 0; top = 0; //矩形剪切区域左上方坐标
            right = w; bottom = w;
            h = w;
        } else {
            r = h / 2;
            left = (w-h)/2; top = 0; //矩形剪切区域左上方坐标
            right = w - left; bottom = h;
            w = h;
        }
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final Rect dst = new Rect(0, 0, w, h);
        final RectF rctF = new RectF(dst);
        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so pixels outside the circle stay transparent in
        // the result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // Only the circle's alpha matters here; the grey colour is replaced by the source bitmap
        // in the next draw.
        canvas.drawCircle(r, r, r, paint); //设置画布背景为圆角
        // SRC_IN keeps source pixels only where the circle already painted, which cuts the bitmap
        // to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     *开始绑定
     */
    public void onSetupClick(){
        if (!isWifiConnected()){
            showWifiPrompt();
        }else{
            Intent intent = new Intent(this, Step1Activity.class);
            startActivity(intent);
        }
    }

    /**
     * Sizes a ListView to the full height of its rows, so it does not scroll by itself inside
     * another scrolling parent. For 3 rows of 40px and a divider of 2px: totalHeight = 3*(40+1) =
     * 123, plus 2*(3-1) = 4, giving 127. A null adapter leaves the view untouched.
     */
    public void setListViewHeight(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) {
            Log.e("DEV", "调整item个数 = " + listAdapter.getCount());
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                if(listItem != null){
                    // measure(0, 0) gives both dimensions an UNSPECIFIED spec, so each row reports
                    // its natural height.
                    listItem.measure(0, 0);
                    int ht = listItem.getMeasuredHeight();
                    Log.e("DEV", listItem.getMeasuredWidth() +", ht+= "+ht);
                    totalHeight += ht + 1; // 此处将分隔线算上
                }

            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            Log.e("DEV", "totalHeight = "+totalHeight);
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()-1));
            ((ViewGroup.MarginLayoutParams)params).setMargins(0, 0, 0, 0); // 去掉边距
            listView.setLayoutParams(params);

        }

    }

    /**
     * A reply counts only with code "1". Its "data" is stored as the count; a positive one shows
     * the dot, and zero or less hides the dot. Malformed JSON, a missing key or any other code is
     * swallowed and leaves the dot as it was.
     */
    public void updateUnreadSpot(String content) {
        try{
            JSONObject json = new JSONObject(content);
            String code = json.getString("code");
            if(code.equals("1")){
                int num = json.getInt("data");
                unreadCount = num;
                if(num > 0){
                    findViewById(R.id.id_spot).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.id_spot).setVisibility(View.GONE);
                }
            }
        }catch(Exception ex){
        }

    }

    // 拿到用户别名
    public void setJPushAlias(String content) {
        // Only a reply with code "1" and a non-empty "data" string sets the push alias, with no
        // tags. Malformed JSON or missing keys are swallowed and change nothing.
        try{
            JSONObject json = new JSONObject(content);
            String code = json.getString("code");
            if(code.equals("1")){
                String alias = json.getString("data");
                if(alias != null && alias.length() > 0)
                    JPushInterface.setAliasAndTags(getApplicationContext(), alias, null,null);
            }
        }catch(Exception ex){
        }
    }

    /**
     * Unlike the other two reply parsers, this one accepts code "0". Each entry of "data" is
     * mapped to ADInfo with Gson, and then the banner views are rebuilt from adInfos.
     */
    public void loadBanners(String content) {
        try{
            JSONObject json = new JSONObject(content);
            String code = json.getString("code");
            if(code.equals("0")){
                JSONArray ary = json.getJSONArray("data");
                if(ary == null)
                    return;

                for (int i = 0; i < ary.length(); i++) {
                    ADInfo info = new Gson().fromJson(ary.get(i).toString(), ADInfo.class);
                    adInfos.add(info);
                }

                // Empties bannerViews before rebuilding it, so views from an earlier reply are not
                // kept.
                for(int i = bannerViews.size() - 1; i >= 0; i--)
                    bannerViews.remove(i);

                // 将最后一个ImageView添加进来
                bannerViews.add(BannerFactory.createBannerView(DashMainActivity.this, adInfos.get(adInfos.size() - 1).getImageUrl()));
                for (int i = 0; i < adInfos.size(); i++) {
                    bannerViews.add(BannerFactory.createBannerView(DashMainActivity.this, adInfos.get(i).getImageUrl()));
                }
                // 将第一个ImageView添加进来
                bannerViews.add(BannerFactory.createBannerView(DashMainActivity.this, adInfos.get(0).getImageUrl()));

                // Turns on cyclic paging and timed auto-advance with a value of 3000, and centres
                // the indicator, after the views and click listener are set.
                bannerPager.setCycle(true);
                bannerPager.setData(bannerViews, adInfos, bannerListener);
                bannerPager.setWheel(true);
                bannerPager.setTime(3000);
                bannerPager.setIndicatorCenter();
            }
        }catch(Exception ex){
        }
    }


    /**
     * 判断wifi是否连接
     */
    public boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network's state is checked; a connection over mobile data still counts as
        // not connected.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    /**
     * 打开抽屉布局
     */
    public void toggleDrawer() {
        // Opens the drawer, then re-passes the menu items with a flag that is true only when the
        // last fetched unread count is positive.
        drawerLayout.openDrawer(Gravity.LEFT);
        if(unreadCount > 0)
            drawerAdapter.updateData(drawerItems, true);
        else
            drawerAdapter.updateData(drawerItems, false);


    }

    /**
     * 显示wifi连接提示信息
     */
    public void showWifiPrompt(){
        // The title, body and button text are set before show(); the confirm listener gets the
        // dialog so it can dismiss that instance.
        final TipDialog tipDialog = new TipDialog(this,R.style.jdPromptDialog);
        tipDialog.title = "温馨提示";
        tipDialog.secondaryContent = "请确认手机已经接入Wi-Fi网络";
        tipDialog.confirmText = "我知道了";
        tipDialog.show();
        tipDialog.setConfirmListener(new WifiPromptDismissListener(this, tipDialog));
    }

    /**
     * 从服务端抓取当前已经绑定的设备
     * */
    public void requestOrders(){
        // 判断网络状态
        if(!NetworkUtils.isNetworkConnected(this)){
            // Offline, no thread starts and only refreshView.onRefreshComplete() is called. The same holds in the
            // two request methods below.
            refreshView.onRefreshComplete();
        }
        else
        {
            // The request runs on a new plain Thread, with no handle kept to cancel it.
            String url = AppConfig.baseUrl + "/api/ordersandbinds/list.json?";
            new Thread(new FetchBindsTask(this, url)).start();
        }
    }

    /**
     * 获得未读消息数量
     */
    public void requestNewsSum(){
        // 判断网络状态
        if(!NetworkUtils.isNetworkConnected(this)){
            refreshView.onRefreshComplete();
        }
        else
        {
            String url = AppConfig.baseUrl + "/api/msg/getNewsSum.json?";
            new Thread(new FetchNewsSumTask(this, url)).start();
        }
    }

    /**
     * 获得当前用户ID
     */
    public void requestAlias(){
        // 判断网络状态
        if(!NetworkUtils.isNetworkConnected(this)){
            refreshView.onRefreshComplete();
        }
        else
        {
            String url = AppConfig.baseUrl + "/api/msg/getAlias.json?";
            new Thread(new FetchAliasTask(this, url)).start();
        }
    }

    /**
     * 拿到广告条的信息
     * */
    public void requestBanners(){
        // Unlike the three requests above, this one has no connectivity check and never completes
        // the pull-to-refresh.
        String url = AppConfig.baseUrl + "/api/banner/list.json?";
        new Thread(new FetchBannersTask(this, url)).start();
    }

    /**
     * 获得用户名，用于显示在抽屉中
     * */
    public void requestUser(){
        String url = AppConfig.baseUrl + "/center/user.json?";
        new Thread(new FetchUserInfoTask(this, url)).start();
    }

    /**
     * 检查新版本
     * */
    public void requestUpdate(){
        // Called only from onCreate, so the update check runs once per activity creation, not on
        // every resume.
        String url = AppConfig.baseUrl + "/api/app/checkUpdate.json";
        new Thread(new FetchUpdateTask(this, url)).start();
    }

    /**
     * 刷新首页
     * */
    public void loadDashData(){
        // 同步
        new Thread(new NotifyRefreshTask(this)).start();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: first the floating view, then an open drawer, and
        // only then the activity stack.
        if (floatingShown){
            findViewById(R.id.view_floating).setVisibility(View.GONE);
            floatingShown = false;
        }
        else if(drawerLayout.isDrawerOpen(leftRoot)){
            drawerLayout.closeDrawer(leftRoot);
        }
        else{
            Log.e("GGG", "DashMainActivity onBackPressed, size = " + ActivityStack.getInstance().size());
            // super.onBackPressed is not called; leaving the screen is left entirely to
            // ActivityStack.popTop.
            ActivityStack.getInstance().popTop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // Registered on the shared stack so that onBackPressed's popTop can act on it.
        ActivityStack.getInstance().addActivity(this);

        BaseApplication.getInstance();
        prefs = BaseApplication.getPreferences();
        Log.e("GGG", "DashMainActivity onCreated, size = " + ActivityStack.getInstance().size());
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("智能下单");
        descLayout = (LinearLayout) findViewById(R.id.miaoshu);
        fragTitle = (TextView)findViewById(R.id.frag_title);
        pendingLayout = (LinearLayout)findViewById(R.id.pengding_ll);
        dashLayout = (LinearLayout)findViewById(R.id.dash_ll);

        addJdNowLayout = (LinearLayout)findViewById(R.id.addJdNow);

        initDrawer();
        findViewById(R.id.titleRightButton).setOnClickListener(new MainActionClickListener(this));
        findViewById(R.id.bind).setOnClickListener(new BindClickListener(this));
        findViewById(R.id.order_ll).setOnClickListener(new OrdersToggleClickListener(this));
        findViewById(R.id.view_floating).setOnClickListener(new FloatingHideClickListener(this));

        // 初始化ExpandableListView的相关内容 dash列表
        dashList = (ExpandableListView)findViewById(R.id.dash_list);
        dashAdapter = new DashExpandableAdapter(this, dashItems, dashSkus);
        // Null removes the group arrow; a null group-click listener keeps the default expand and
        // collapse.
        dashList.setGroupIndicator(null);
        dashList.setOnGroupClickListener(null);
        dashList.setDivider(null);
        dashList.setAdapter(dashAdapter);
        // Both lists share this activity's onItemClick and are told apart by the tags "dash" and
        // "pending" set below.
        dashList.setOnItemClickListener(this);
        dashList.setTag("dash");

        // 初始化ListView的相关内容
        pendingList = (ListView) findViewById(R.id.pengding_list);
        pendingAdapter = new OrderAdapter(this, pendingItems, pendingSkus);
        pendingList.setAdapter(pendingAdapter);
        pendingList.setDivider(null);
        pendingList.setOnItemClickListener(this);
        pendingList.setTag("pending");

        refreshView = (PullToRefreshScrollView) findViewById(R.id.DashMainFreshView);
        refreshView.setOnRefreshListener(new DashRefreshListener(this));

        // RefreshRunnable runs once, two seconds after creation, on the main thread's looper.
        new Handler().postDelayed(new RefreshRunnable(this), 2 * 1000);

        // 初始化banner
        initBanner();

        //注册接受jpush消息的广播
        registerMsgReceiver();

        // 只在启动时检查一次更新
        requestUpdate();

    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMsgReceiver in onCreate. Without it the receiver registered there
        // would leak past destruction.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id){
        Log.e("DEV", parent.getTag()+"点击了" + position);
        // The tag comparison picks the target list, and position is used as a direct index into
        // that list.
        if(parent.getTag().equals("dash")){
            Intent intent = new Intent(this, ProductWebActivity.class);
            // The whole address, including scheme and separators, is URL-encoded before it is
            // passed, so the receiving screen has to decode it. The bound id is also sent as a
            // String, for example 7 becomes "7".
            String front = String.format(AppConfig.baseUrl + "/confirm.html?sn=%s&bindId=%d", dashItems.get(position).getSn(), dashItems.get(position).getId());
            try {
                front = URLEncoder.encode(front, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("url", front);
            intent.putExtra("sn", dashItems.get(position).getSn());
            intent.putExtra("bindId", ""+dashItems.get(position).getId());
            intent.putExtra("type", "del");
            startActivity(intent);
        }else if(parent.getTag().equals("pending")){
            Intent intent = new Intent(this, ProductWebActivity.class);
            // The pending path sends only the encoded cancel address, with none of the extra
            // fields the bound path adds.
            String front = String.format(AppConfig.baseUrl + "/cancel.html?sn=%s&id=%d", pendingItems.get(position).getSn(), pendingItems.get(position).getId());
            try {
                front = URLEncoder.encode(front, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent.putExtra("url", front);
            startActivity(intent);

        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag is false as soon as the screen starts to
        // leave.
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Every resume fetches orders, banners, unread count and alias again; isForeground turns
        // true only after these threads have started.
        super.onResume();
        //刷新数据
        requestOrders();
        requestBanners();
        requestNewsSum();
        requestAlias();
        isForeground = true;
    }

    /**
     * 通知栏信息接收类
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this one action triggers a new unread-count request; any other broadcast is
            // ignored.
            if ("com.jd.lib.now.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                //更新未读信息数量
                requestNewsSum();
            }
        }
    }

    /**
     * 注册通知栏基类
     */
    public void registerMsgReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver early when the broadcast is delivered in order.
        filter.setPriority(1000);
        filter.addAction("com.jd.lib.now.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
    }
}
