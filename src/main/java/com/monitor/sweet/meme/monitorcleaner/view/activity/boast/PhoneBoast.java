/*
 * Lists running app processes from a bound CoreService and lets the user pick which ones to stop.
 * initView binds the service. onServiceConnected registers this activity as the service's listener
 * and starts a scan. The scan callbacks drive the progress bar and memory text, then fill
 * mAppProcessInfos for the RecyclerView. Checkbox clicks keep the selected-memory total current.
 * The boost button asks the service to clean and opens BoastAnimActivity.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.boast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.MainActivity;
import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxBannner;
import com.monitor.sweet.meme.monitorcleaner.core.adapter.ProcessListAdapter;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseRecyclerViewAdapter;
import com.monitor.sweet.meme.monitorcleaner.core.entry.AppProcessInfo;
import com.monitor.sweet.meme.monitorcleaner.core.imp.QuickReturnRecyclerViewOnScrollListener;
import com.monitor.sweet.meme.monitorcleaner.core.imp.QuickReturnType;
import com.monitor.sweet.meme.monitorcleaner.service.CoreService;
import com.monitor.sweet.meme.monitorcleaner.tools.TextFormater;

import java.util.ArrayList;
import java.util.List;

public class PhoneBoast extends BaseActivity implements CoreService.OnProcessActionListener, View.OnClickListener {

    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private RelativeLayout ad_layout;
    private LinearLayout mBottomView;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected. cleanMemory calls it
     * without a check, so it must only run while the binding is connected.
     */
    private CoreService mCoreService;
    private ProcessListAdapter recyclerAdapter;
    /**
     * Handed to the ProcessListAdapter constructor and later refilled in place by onScanCompleted,
     * never reassigned, so this field always refers to that same list object.
     */
    private List<AppProcessInfo> mAppProcessInfos = new ArrayList<>();
    private ProgressBar boastProgress;
    private TextView totalBoast_tv;
    private ImageView mBoast_img;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boast_img:
                // mCoreService is assigned only in onServiceConnected, so the click does nothing
                // until the binding from initService has connected.
                if (mCoreService == null) {
                    break;
                }
                mCoreService.cleanAllProcess();
                startActivity(new Intent(PhoneBoast.this, BoastAnimActivity.class));
                break;
            default:

                break;
        }
    }

    /**
     * Bridges the asynchronous bindService call to the scan workflow: the scan can only start once
     * the binder has delivered the CoreService instance.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mCoreService = ((CoreService.ProcessServiceBinder) service).getService();
            mCoreService.setOnActionListener(PhoneBoast.this);
            // The listener is registered first so that the scan's start, progress and completion
            // callbacks reach this activity.
            mCoreService.scanRunProcess();
        }

        public void onServiceDisconnected(ComponentName className) {
            // Detaches the listener before dropping the reference, so the service holds no
            // callback into this activity after disconnecting.
            mCoreService.setOnActionListener(null);
            mCoreService = null;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService call made in initService from initView.
        unbindService(mServiceConnection);
    }

    @Override
    protected void initView() {
        ad_layout = findViewById(R.id.ad_layout_boast);
        boastProgress = findViewById(R.id.boast_progress);
        totalBoast_tv = findViewById(R.id.boost_memory_tv);
        mBottomView = findViewById(R.id.boast_bottom_lin);
        mBoast_img = findViewById(R.id.boast_img);
        mBoast_img.setOnClickListener(this);
        // The adapter and views are set up before binding, because the callbacks triggered on
        // connection use recyclerAdapter, mBottomView and totalBoast_tv.
        initRecyclerView();
        initService();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        ImageView imageView = findViewById(R.id.toolbar_img);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.boast_bg));
        TextView textView = findViewById(R.id.toolbar_img_title);
        textView.setText("");
        mToolbar = findViewById(R.id.main_toolbar);
        mToolbar.setTitle("Memory Boast");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PhoneBoast.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_phone_boast);
    }

    private void initRecyclerView() {
        // Pixel height of the bottom bar, handed to the scroll listener along with the bar itself.
        int heightFooter = getResources().getDimensionPixelSize(R.dimen.footer_height2);
        recyclerAdapter = new ProcessListAdapter(mAppProcessInfos, this);
        mRecyclerView = findViewById(R.id.boast_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Registers mBottomView as the footer of the quick-return scroll behaviour, with a null
        // header and 0 header height.
        mRecyclerView.addOnScrollListener(new QuickReturnRecyclerViewOnScrollListener(QuickReturnType.FOOTER, null, 0, mBottomView, heightFooter));
        mRecyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnInViewClickListener(R.id.is_clean, new BaseRecyclerViewAdapter.onInternalClickListenerImpl<AppProcessInfo>() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, AppProcessInfo values) {
                super.OnClickListener(parentV, v, position, values);
                // Flips the row's selection, recomputes the selected total over the whole list,
                // then refreshes that one row in the adapter.
                if (values.checked) {
                    values.checked = false;
                } else {
                    values.checked = true;
                }
                updateMemoryCount();
                recyclerAdapter.update(values);
            }
        });
        recyclerAdapter.setFirstOnly(false);
        recyclerAdapter.setDuration(300);
    }

    private void initService() {
        Intent intent = new Intent(this, CoreService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sums memory over checked entries only. For example, checked rows of 300 and 120 plus an
     * unchecked row of 50 give 420, which dataSizeFormat turns into display text.
     */
    void updateMemoryCount() {
        long memory = 0;
        for (AppProcessInfo ai : mAppProcessInfos) {
            if (ai.checked) {
                memory += ai.memory;
            }
        }
        totalBoast_tv.setText(TextFormater.dataSizeFormat(memory));
    }

    public void cleanMemory() {
        long releaseMemory = 0;
        // Walks from the end so that, if a removal shortens mAppProcessInfos, the indices not yet
        // visited still point at unvisited entries.
        for (int i = mAppProcessInfos.size() - 1; i >= 0; i--) {
            releaseMemory += mAppProcessInfos.get(i).memory;

            if (mAppProcessInfos.get(i).checked) {
                mCoreService.killBackgroundProcesses(mAppProcessInfos.get(i).processName);

                recyclerAdapter.remove(mAppProcessInfos.get(i));
            }
        }
    }

    @Override
    public void onScanStarted(Context context) {
        boastProgress.setProgress(0);
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max, long pUsedMemory, String pProcessName) {
        // Each update shows the used memory reported for that step. The bar is rescaled every
        // time, so current 3 of max 10 fills it to 30%.
        totalBoast_tv.setText(TextFormater.dataSizeFormat(pUsedMemory));
        boastProgress.setMax(max);
        boastProgress.setProgress(current);
    }

    @Override
    public void onScanCompleted(Context context, List<AppProcessInfo> apps) {
        AdxBannner.getInstance().showAdxBanner(ad_layout);
        // Clears and refills the existing list rather than replacing it, then notifies the
        // adapter. The bottom bar shows only when the scan found at least one process.
        mAppProcessInfos.clear();
        if (apps.size() > 0) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.GONE);
        }
        mAppProcessInfos.addAll(apps);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCleanStarted(Context context) {
    }

    @Override
    public void onCleanCompleted(Context context, long cacheSize) {
        // After a clean the bottom bar is hidden, so the boost controls go away until a later scan
        // shows them again.
        mBottomView.setVisibility(View.GONE);
    }
}
