/*
 * Lists the device's installed packages as user or system apps, with two buttons to switch between
 * them and a readout of the shown app count and total size. initView sets up the views and starts
 * a background thread that runs findApp. findApp reads each installed package except this app and
 * requests its size through a reflected PackageManager method whose callback fills the entry's
 * size. It then sorts each entry into the user or system list. When the scan ends, the user list
 * is copied into appInfoList and the adapter is built over it on the UI thread; the buttons later
 * refill that same list in place.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.MainActivity;
import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxBannner;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;
import com.monitor.sweet.meme.monitorcleaner.tools.StorageUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SoftWareManager extends BaseActivity implements View.OnClickListener {

    private Toolbar         mToolbar;
    /**
     * The adapter's backing list, so it is only ever cleared and refilled from one of the two
     * lists below, never replaced, and the adapter keeps seeing the current contents.
     */
    private List<AppInfo>   appInfoList;
    /**
     * Filled only by findApp on the background thread; the click handlers copy from it after the
     * adapter exists.
     */
    private List<AppInfo>   userAppInfoList;
    private List<AppInfo>   systemAppInfoList;
    private AnimListView mListView;
    private SoftwareAdapter adapter;
    private Button          btnUserApp;
    private Button          btnSystemApp;
    private TextView        tvCount;
    private TextView        tvOccupied;
    /**
     * Looked up by reflection in findApp; if the lookup fails it stays null, each per-package
     * invoke then throws inside its try, and no size is recorded.
     */
    private Method          mGetPackageSizeInfoMethod;
    private String fromFlag;
    private RelativeLayout ad_layout;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_app_btn:
                // The adapter is created only at the end of findApp, so clicks during the scan are
                // ignored rather than showing half-built lists.
                if (adapter == null) {
                    return;
                }
                appInfoList.clear();
                appInfoList.addAll(userAppInfoList);
                // Replays the fade-and-slide row animation from getAnimationController so the
                // switched list animates in again.
                mListView.startLayoutAnimation();
                adapter.notifyDataSetChanged();
                // Count and size are recomputed from the list now shown, so the readout follows
                // the selected tab.
                calculateAppCount(appInfoList);
                setBtnState(true);
                break;
            case R.id.system_app_btn:
                if (adapter == null) {
                    return;
                }
                appInfoList.clear();
                appInfoList.addAll(systemAppInfoList);
                mListView.startLayoutAnimation();
                adapter.notifyDataSetChanged();
                calculateAppCount(appInfoList);
                setBtnState(false);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested each time the activity returns to the foreground, not only on
        // first creation.
        AdxBannner.getInstance().showAdxBanner(ad_layout);
    }

    @Override
    protected void initView() {
        ad_layout = findViewById(R.id.ad_layout_appmanager);
        appInfoList = new ArrayList<>();
        userAppInfoList = new ArrayList<>();
        systemAppInfoList = new ArrayList<>();
        mListView = findViewById(R.id.user_listview);
        btnUserApp = findViewById(R.id.user_app_btn);
        btnSystemApp = findViewById(R.id.system_app_btn);
        tvCount = findViewById(R.id.app_count);
        tvOccupied = findViewById(R.id.app_occupied);
        // setBtnState(true) below sets the same selection again and also applies the matching text
        // colours.
        btnUserApp.setSelected(true);
        btnSystemApp.setSelected(false);

        setBtnState(true);

        btnUserApp.setOnClickListener(this);
        btnSystemApp.setOnClickListener(this);

        ProgressBar pb = findViewById(R.id.empty_progress_bar);
        // SRC_IN tints the spinner white while keeping its shape.
        pb.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The spinner stays visible as the empty view until the adapter is set with rows, which
        // also covers the whole scan.
        mListView.setEmptyView(pb);

        mListView.setLayoutAnimation(getAnimationController());

        // The scan loads every icon and label and sleeps 5 ms per package, so it runs off the main
        // thread; any exception ends it silently, the adapter is never set, and the spinner and
        // inert buttons remain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    findApp(100);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    protected void initTitle() {
        ImageView imageView = findViewById(R.id.toolbar_img);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.boast_bg));
        TextView textView = findViewById(R.id.toolbar_img_title);
        textView.setText("");

        mToolbar = findViewById(R.id.main_toolbar);
        mToolbar.setTitle("App Manager");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation starts MainActivity explicitly and finishes this screen instead
                // of just popping it.
                startActivity(new Intent(SoftWareManager.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_soft_ware_manager);
    }

    /**
     * Each row fades from 0 to 1 while sliding up from one row height below into place, both over
     * 300 ms; the 0.2 delay is a fraction of that duration, so each next row starts 0.2 × 300 = 60
     * ms after the one before, top to bottom.
     */
    protected LayoutAnimationController getAnimationController() {
        int duration = 300;
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    @Override
    protected void initData() {

    }

    private void findApp(double bl) {
        PackageManager pm = getPackageManager();
        // Flags 0 asks only for basic package info; the label and icon are loaded separately per
        // package below.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        try {
            mGetPackageSizeInfoMethod = getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        for (PackageInfo packageInfo : packageInfos) {
            // Final so the size callback can capture it; the callback writes the size under this
            // object's lock.
            final AppInfo appInfo = new AppInfo();
            appInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(pm));
            appInfo.setFirstInstallTime(packageInfo.firstInstallTime);
            int flags = packageInfo.applicationInfo.flags;
            appInfo.setUid(packageInfo.applicationInfo.uid);

            // is system app
            boolean isSystemApp = false;
            // FLAG_SYSTEM marks the package as a system app; every other package counts as a user
            // app.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isSystemApp = true;
            }
            if (isSystemApp == true) {
                appInfo.setUserApp(false);
            } else {
                appInfo.setUserApp(true);
            }
            // applications of installation location
            boolean isSaveInRom = false;
            // The app counts as in ROM unless FLAG_EXTERNAL_STORAGE is set.
            if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                isSaveInRom = false;
            } else {
                isSaveInRom = true;
            }
            if (isSaveInRom == true) {
                appInfo.setInRom(true);
            } else {
                appInfo.setInRom(false);
            }
            appInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
            String packName = packageInfo.packageName;
            // This app itself is skipped, but only after its icon and label have already been
            // loaded.
            if (packName.equalsIgnoreCase(getPackageName())) {
                continue;
            }
            appInfo.setPackname(packName);
            appInfo.setVersion(packageInfo.versionName);

            try {
                // The callback can arrive after this loop and after the totals are shown. The size
                // it stores is cache + code + data, so 2 MB cache, 10 MB code and 5 MB data give
                // 17 MB.
                mGetPackageSizeInfoMethod.invoke(getPackageManager(), packName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                        synchronized (appInfo) {
                            appInfo.setPkgSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
                        }
                    }
                });
                // Pauses 5 ms between size requests; with 200 packages the scan takes at least one
                // extra second.
                Thread.sleep(5);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isSystemApp) {
                appInfo.setUserApp(false);
                systemAppInfoList.add(appInfo);
            } else {
                appInfo.setUserApp(true);
                userAppInfoList.add(appInfo);
            }
        }
        // Runs on the background thread before the UI runnable is posted; the runnable then binds
        // the adapter to this already-filled list.
        appInfoList.clear();
        appInfoList.addAll(userAppInfoList);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = new SoftwareAdapter(SoftWareManager.this, appInfoList);
                mListView.setAdapter(adapter);
                calculateAppCount(appInfoList);
            }
        });
    }


    /**
     * true marks the user button selected with white text and dims the system button; false does
     * the reverse, so exactly one button is selected after either call.
     */
    private void setBtnState(boolean state) {
        btnUserApp.setSelected(state);
        if (state) {
            btnSystemApp.setSelected(false);
            btnUserApp.setTextColor(getResources().getColor(R.color.color_white));
            btnSystemApp.setTextColor(getResources().getColor(R.color.white_5));
        } else {
            btnUserApp.setTextColor(getResources().getColor(R.color.white_5));
            btnSystemApp.setTextColor(getResources().getColor(R.color.color_white));
            btnSystemApp.setSelected(true);
        }
    }

    /**
     * Count is simply the number of entries, and size is the sum of each entry's size as it stands
     * at call time. Three apps of 4, 6 and 10 MB show "3" and the StorageUtil form of 20 MB; sizes
     * whose callback has not arrived yet are not reflected.
     */
    private void calculateAppCount(List<AppInfo> appInfoList) {
        int count = 0;
        long size = 0;
        for (AppInfo info : appInfoList) {
            count++;
            size += info.getPkgSize();
        }
        tvCount.setText(String.valueOf(count));
        tvOccupied.setText(StorageUtil.convertStorage(size));
    }

}
