/*
 * Shows memory usage on the home screen and opens the four tool screens. A Timer task reads total
 * memory, available memory and the percent into fields every second, then sends message 1001 to
 * mHandler, whose callback redraws the two text views from those fields. onResume also redraws at
 * once from the last sample, shows the banner and starts the circle's spin. onCreate and
 * onViewCreated both call setTimeTask, so the second call replaces the first timer. onDestroy
 * cancels the timer still in place.
 */
package com.monitor.sweet.meme.monitorcleaner.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxMediumBannner;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseFragment;
import com.monitor.sweet.meme.monitorcleaner.tools.AppUtils;
import com.monitor.sweet.meme.monitorcleaner.tools.BaseHandler;
import com.monitor.sweet.meme.monitorcleaner.tools.TextFormater;
import com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager.SoftWareManager;
import com.monitor.sweet.meme.monitorcleaner.view.activity.boast.PhoneBoast;
import com.monitor.sweet.meme.monitorcleaner.view.activity.cpu.CpuColdActivity;
import com.monitor.sweet.meme.monitorcleaner.view.activity.junk.RubbishClean;
import com.monitor.sweet.meme.monitorcleaner.view.custom.animator.CirclerAnimationView;

import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout ad_layout;
    private CirclerAnimationView mAnimationView;
    private TextView percent_tv;
    private TextView number_tv;
    private LinearLayout junkClean_lly;
    private LinearLayout phoneBoast_lly;
    private LinearLayout appManage_lly;
    private LinearLayout cpuCooling_lly;

    /**
     * sum, available and percent are written by the timer task and read by updateView. They stay 0
     * until the first sample is done.
     */
    private long sum;
    private long available;
    private float percent;
    private Timer timer;

    private BaseHandler mHandler = new BaseHandler(new BaseHandler.BaseHandlerCallBack() {
        @Override
        public void callBack(Message message) {
            // Only 1001 redraws. The message with what 3, sent when a sample throws, changes
            // nothing here, so the old text stays.
            if (message.what == 1001) {
                updateView();
            }

        }
    });


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTimeTask();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the root element's layout_ attributes from fragment_home are not
        // applied.
        View inflate = inflater.inflate(R.layout.fragment_home, null);

        ad_layout = inflate.findViewById(R.id.ad_layout_home);
        mAnimationView = inflate.findViewById(R.id.home_circleview);
        percent_tv = inflate.findViewById(R.id.percent);
        number_tv = inflate.findViewById(R.id.number);
        junkClean_lly = inflate.findViewById(R.id.ll_junk_clean);
        phoneBoast_lly = inflate.findViewById(R.id.ll_memory_boost);
        appManage_lly = inflate.findViewById(R.id.ll_app_manager);
        cpuCooling_lly = inflate.findViewById(R.id.ll_cpu_cooling);
        // All four rows share this fragment's onClick, which chooses the screen by view id.
        junkClean_lly.setOnClickListener(this);
        phoneBoast_lly.setOnClickListener(this);
        appManage_lly.setOnClickListener(this);
        cpuCooling_lly.setOnClickListener(this);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Restarts sampling now that the views exist. The timer from onCreate is cancelled inside
        // setTimeTask.
        setTimeTask();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ad_layout was set in onCreateView, which runs before onResume.
        AdxMediumBannner.getInstance().showAdxBanner(ad_layout);
        if (mAnimationView != null) {
            mAnimationView.startAnimation();
        }

        // Shows the last sampled values at once rather than waiting up to a second for the next
        // tick. Before any sample they read as 0.
        updateView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_junk_clean:
                startActivity(new Intent(getActivity(), RubbishClean.class));
                break;
            case R.id.ll_memory_boost:
                startActivity(new Intent(getActivity(), PhoneBoast.class));
                break;
            case R.id.ll_app_manager:
                startActivity(new Intent(getActivity(), SoftWareManager.class));
                break;
            case R.id.ll_cpu_cooling:
                startActivity(new Intent(getActivity(), CpuColdActivity.class));
                break;
        }
    }

    /**
     * 更新数据
     */
    private void updateView() {
        //设置内存占用比例及已用内存
        percent_tv.setText(percent + "%");
        // Used memory is sum minus available. For example, a total of 4 GB with 1.5 GB free shows
        // 2.5 GB used out of 4 GB, each formatted by TextFormater.dataSizeFormat.
        number_tv.setText("已用:" + TextFormater.dataSizeFormat(sum - available) + "/" + TextFormater.dataSizeFormat(sum));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is never null here, because onCreate already made one.
        timer.cancel();
    }

    /**
     * Samples on the Timer's own thread, first at once and then every 1000 ms. Views are changed
     * only from mHandler's callback, never from this thread. A new call replaces the running timer.
     */
    private void setTimeTask() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                // A java.util.Timer thread dies if a task throws, so the catch keeps later ticks
                // running.
                try {
                    sum = AppUtils.getTotalMemory();
                    available = AppUtils.getAvailMemory(getContext());
                    percent = AppUtils.getPercent(getContext());
                    message.what = 1001;
                    // Sent only after all three fields are written, so the redraw sees one full
                    // sample.
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    message.what = 3;
                    message.obj = e.toString();
                    mHandler.sendMessage(message);
                }
            }
        }, 0, 1000);
    }

}
