/*
 * Builds the app's home screen on top of BaseActivity's hooks: it inflates activity_main, sets the
 * toolbar image and title, puts a HomeFragment in the main container and wires up the navigation
 * drawer. initDrawerView binds the drawer toggle to mToolbar, which initTitle assigns, so the
 * toggle gets the toolbar only if initTitle has already run. Drawer items either launch a feature
 * screen (CPU cooling, boost, app manager, junk clean, settings) or, for share, just show a toast.
 * The activity itself holds no data; initData is empty.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.monitor.sweet.meme.monitorcleaner.core.base.BaseActivity;
import com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager.SoftWareManager;
import com.monitor.sweet.meme.monitorcleaner.view.activity.boast.PhoneBoast;
import com.monitor.sweet.meme.monitorcleaner.view.activity.cpu.CpuColdActivity;
import com.monitor.sweet.meme.monitorcleaner.view.activity.junk.RubbishClean;
import com.monitor.sweet.meme.monitorcleaner.view.activity.setting.SettingActivity;
import com.monitor.sweet.meme.monitorcleaner.view.fragment.HomeFragment;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener{
    private static final String TAG_HOME = "TAG_HOME";
    /**
     * Drawer toggle, kept as a field so its state can be synced with the drawer after the listener
     * is registered.
     */
    private ActionBarDrawerToggle mToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private FrameLayout mFrameLayout;

    private Toolbar mToolbar;

    @Override
    protected void initView(){
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavigationView=findViewById(R.id.nav_view);
        mFrameLayout=findViewById(R.id.main_container);
        initFrameLayout();
        initDrawerView();
    }



    @Override
    protected void initTitle() {
        ImageView title_imageView=findViewById(R.id.toolbar_img);
        title_imageView.setImageDrawable(getResources().getDrawable(R.drawable.toolbar_bg));
        TextView title_text=findViewById(R.id.toolbar_img_title);
        title_text.setText(getString(R.string.app_name));
        mToolbar=findViewById(R.id.main_toolbar);

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData(){
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    private void initFrameLayout(){
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // replace removes whatever fragment the container already holds before adding the
        // HomeFragment under TAG_HOME, so the container ends up holding only this one. The change
        // is applied when the transaction commits, not immediately.
        fragmentTransaction.replace(R.id.main_container,new HomeFragment(),TAG_HOME);
        fragmentTransaction.commit();
    }

    private void initDrawerView(){
        mToggle =new ActionBarDrawerToggle(this,mDrawerLayout,mToolbar,R.string.navigation_drawer_open
                ,R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener lets the toolbar's hamburger icon animate
        // as the drawer opens and closes.
        mDrawerLayout.setDrawerListener(mToggle);
        // Brings the indicator in line with the drawer's current open or closed state; without it
        // the icon may not be drawn correctly at start.
        mToggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(this);
        // Index 0 requires the NavigationView layout to declare at least one header view; with
        // none, headerView is null and the next line throws.
        View headerView = mNavigationView.getHeaderView(0);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_blue));

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.cpu_cooling:
                        startActivity(new Intent(MainActivity.this,CpuColdActivity.class));
                        break;
                    case R.id.nav_share:
                        // Share has no real action yet; it only shows a short toast with the
                        // literal text "nav_share".
                        Toast.makeText(MainActivity.this, "nav_share", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.nav_setting:
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        break;
                    case R.id.speedup:
                        startActivity(new Intent(MainActivity.this, PhoneBoast.class));
                        break;
                    case R.id.app_manager:
                        startActivity(new Intent(MainActivity.this, SoftWareManager.class));
                        break;
                    case R.id.trash:
                        startActivity(new Intent(MainActivity.this, RubbishClean.class));
                        break;
                    default:
                        break;
                }

                // Returning false means NavigationView does not mark the tapped item as selected.
                // The drawer is not closed here either, so it stays open behind the launched
                // screen.
                return false;
            }
        });
    }
}
