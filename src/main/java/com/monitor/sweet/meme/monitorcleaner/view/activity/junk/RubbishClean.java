/*
 * Scans installed apps' caches through a bound CleanerService, lists what it finds and lets the
 * user clean it. initView finds the views, sets up the list and binds the service last. Once
 * connected, the activity registers itself as the service's listener and asks for a scan, and the
 * callback methods below receive the scan and clean progress. onScanCompleted fills the item list,
 * shows the total in the header and reveals the bottom bar, whose clean button sends the request
 * back to the service. mAlreadyScanned stops a reconnection from starting a second scan, and
 * onDestroy unbinds the connection.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.junk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.MainActivity;
import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxBannner;
import com.monitor.sweet.meme.monitorcleaner.core.adapter.CacheListAdapter;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseRecyclerViewAdapter;
import com.monitor.sweet.meme.monitorcleaner.core.entry.CacheListItem;
import com.monitor.sweet.meme.monitorcleaner.core.entry.StorageSize;
import com.monitor.sweet.meme.monitorcleaner.core.imp.QuickReturnRecyclerViewOnScrollListener;
import com.monitor.sweet.meme.monitorcleaner.core.imp.QuickReturnType;
import com.monitor.sweet.meme.monitorcleaner.core.imp.RubbishCleanViewImp;
import com.monitor.sweet.meme.monitorcleaner.service.CleanerService;
import com.monitor.sweet.meme.monitorcleaner.tools.StorageUtil;
import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.CounterView;
import com.monitor.sweet.meme.monitorcleaner.view.custom.textcounter.formatters.DecimalFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RubbishClean extends BaseActivity implements CleanerService.OnActionListener, View.OnClickListener {


    private RecyclerView rubbish_rv;
    private CacheListAdapter recyclerAdapter;
    private RelativeLayout mHeader;
    private LinearLayout mBottomView;
    private ProgressBar mProgressBar;
    private CounterView textCounter;
    private TextView sufix;
    /**
     * Set after the first completed scan and read in onServiceConnected, so a later reconnection
     * shows the existing results instead of scanning again.
     */
    private boolean mAlreadyScanned = false;
    private boolean mAlreadyCleaned = false;
    private RelativeLayout ad_layout;
    private Toolbar mToolbar;

    /**
     * Handed to the adapter at construction and only ever cleared or refilled in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<CacheListItem> mCacheListItems = new ArrayList<>();

    private Button clean_btn;

    /**
     * Null until onServiceConnected runs, which happens after bindService returns, so every use
     * must check for null first.
     */
    private CleanerService mCleanerService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The listener is registered before scanCache is called, so onScanStarted and the
            // progress callbacks reach this activity.
            mCleanerService = ((CleanerService.CleanerServiceBinder) service).getService();
            mCleanerService.setOnActionListener(RubbishClean.this);
            if (!mCleanerService.isScanning() && !mAlreadyScanned) {
                mCleanerService.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initService. With BIND_AUTO_CREATE, the service is no
        // longer kept alive by this binding once it is released.
        unbindService(mServiceConnection);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                rubbishClean();
                break;
        }
    }

    RubbishCleanViewImp mRubbishCleanViewImp;

    @Override
    protected void initView() {

        ad_layout = findViewById(R.id.ad_layout_rubbish);
        mHeader = findViewById(R.id.header);
        textCounter = findViewById(R.id.textCounter);
        sufix = findViewById(R.id.sufix);

        //BottomView
        mBottomView = findViewById(R.id.bottom_lin);
        clean_btn = findViewById(R.id.clear_button);
        clean_btn.setOnClickListener(this);

        //进度条
        mProgressBar = findViewById(R.id.rubbish_progress);

        //开启recy显示结果列表
        initRecyclerView();

        //绑定服务
        initService();
    }

    @Override
    protected void initTitle() {
        ImageView toolbar_img = findViewById(R.id.toolbar_img);
        toolbar_img.setBackgroundColor(getResources().getColor(R.color.color_blue));
        TextView toolbar_title = findViewById(R.id.toolbar_img_title);
        toolbar_title.setText("");
        mToolbar = findViewById(R.id.main_toolbar);
        mToolbar.setTitle("Junk Clean");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        //左边的小箭头的点击事件
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RubbishClean.this,MainActivity.class));
                RubbishClean.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rubbish);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        // Converted to pixels for the current screen density and passed to the scroll listener
        // along with the bottom bar and the FOOTER type.
        final int footerHeight = this.getResources().getDimensionPixelSize(R.dimen.footer_height);


        rubbish_rv = findViewById(R.id.rubbish_recycleV);
        recyclerAdapter = new CacheListAdapter(mCacheListItems, this);
        rubbish_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Changes to the items do not change the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        rubbish_rv.setHasFixedSize(true);
        rubbish_rv.setAdapter(recyclerAdapter);
        rubbish_rv.addOnScrollListener(new QuickReturnRecyclerViewOnScrollListener
                (QuickReturnType.FOOTER, null, 0, mBottomView, footerHeight));

        // Tapping an item's card root opens the system app-details settings page for that item's
        // package, addressed by a package: URI built from its package name.
        recyclerAdapter.setOnInViewClickListener(R.id.card_item_root, new
                BaseRecyclerViewAdapter.onInternalClickListenerImpl<CacheListItem>() {
                    @Override
                    public void OnClickListener(View parentV, View v, Integer position, CacheListItem values) {
                        super.OnClickListener(parentV, v, position, values);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + values.getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        recyclerAdapter.setFirstOnly(false);
        recyclerAdapter.setDuration(300);
    }

    /*********************************************************************************************
     * *绑定服务****/
    private void initService() {
        Intent service = new Intent(this, CleanerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection callback
        // arrives asynchronously on the main thread.
        bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void rubbishClean() {
        // Does nothing if the service is not yet connected, or is scanning or cleaning, so
        // repeated taps cannot start overlapping work.
        if (mCleanerService != null && !mCleanerService.isScanning() && !mCleanerService.isCleaning()) {
            final long cacheSize = mCleanerService.getCacheSize();
            // With a cache size of 0, cleanCache is never called.
            if (cacheSize > 0) {
                mCleanerService.cleanCache();
            }
        }
        // onCleanCompleted opens CleanAnimaActivity, whose animation then opens ResultActivity.
    }


    /*********************************************************************************************
     * *清除所有已经安装的非系统软件的缓存******/
    public void clearALLCache() {
        // Only packages without FLAG_SYSTEM are processed. A package whose context cannot be
        // created is logged and skipped, and the loop continues.
        final List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String name = packageInfo.applicationInfo
                        .loadLabel(getPackageManager()).toString();
                Context packageContext = null;
                try {
                    packageContext = getApplicationContext().createPackageContext(
                            packageInfo.packageName,
                            Context.CONTEXT_IGNORE_SECURITY);
                    deleteCache(packageContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete fails on a
     * non-empty directory. For example, a directory a holding file b deletes b, then a, and
     * returns true. It stops at the first child that fails and returns false, leaving the rest in
     * place. A null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onScanStarted(Context context) {
        Log.e("Rubbish clean-->", "onScanStarted");
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {
        // The maximum is set on every update because each callback carries it. For example,
        // current 3 with max 10 fills the bar to 30%.
        mProgressBar.setMax(max);
        mProgressBar.setProgress(current);
    }

    @Override
    public void onScanCompleted(Context context, List<CacheListItem> apps) {
        Log.e("Rubbish clean-->", "onScanCompleted");
        Log.e("Rubbish clean-->", "onScanCompleted-->apps size: " + apps.size());
        AdxBannner.getInstance().showAdxBanner(ad_layout);
        mCacheListItems.clear();
        mCacheListItems.addAll(apps);
        recyclerAdapter.notifyDataSetChanged();
        // The header is hidden first and shown again only when the scan found items.
        mHeader.setVisibility(View.GONE);
        if (apps.size() > 0) {
            mHeader.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            // Falls back to 0 if the service has disconnected, so the counter still runs and
            // simply targets zero.
            StorageSize convertedStorage = StorageUtil.convertStorageSize(mCleanerService != null ? mCleanerService.getCacheSize() : 0);
            //体现初总垃圾大小
            textCounter.setAutoFormat(false);
            textCounter.setFormatter(new DecimalFormatter());
            textCounter.setAutoStart(false);
            textCounter.setStartValue(0F);
            textCounter.setEndValue(convertedStorage.value);
            textCounter.setIncrement(5F);
            textCounter.setTimeInterval(0);
            sufix.setText(convertedStorage.suffix);
            textCounter.start();
        } else {
            mHeader.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
        }
        // Set only after results are shown. A scan that never completes leaves it false, so a
        // reconnection will scan again.
        if (!mAlreadyScanned) {
            mAlreadyScanned = true;
        }
    }

    @Override
    public void onCleanStarted(Context context) {
        Log.e("Rubbish clean-->", "onCleanStarted");
    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {
        Log.e("Rubbish clean-->", "onCleanCompleted");
        // The list is emptied and the bottom bar hidden, so the clean button cannot be tapped
        // again on results that are already cleared.
        mCacheListItems.clear();
        recyclerAdapter.notifyDataSetChanged();
        mBottomView.setVisibility(View.GONE);
        startActivity(new Intent(RubbishClean.this, CleanAnimaActivity.class));
    }
}
