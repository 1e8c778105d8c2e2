/*
 * Gives the Setting screen its layout and a blue toolbar titled "Setting" whose back arrow leads
 * home. The view and data hooks are left empty.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.setting;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.MainActivity;
import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;

/**
 * The drawer's Setting screen: the shared toolbar, whose back arrow returns home.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initTitle() {
        ImageView imageView = findViewById(R.id.toolbar_img);
        // Blue background for the image strip behind the toolbar.
        imageView.setBackgroundColor(getResources().getColor(R.color.color_blue));
        TextView textView = findViewById(R.id.toolbar_img_title);
        // The image title is cleared; the only heading shown is the toolbar's title.
        textView.setText("");
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setTitle("Setting");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens a new MainActivity and then finishes this screen, rather than relying
                // on what lies under it in the task.
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
