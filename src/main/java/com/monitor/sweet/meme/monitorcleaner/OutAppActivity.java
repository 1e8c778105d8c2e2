/*
 * Shows a full-screen notice built from the int extra "out_tag", which selects the images and
 * message. Codes 1001 to 1004 are battery and charging states, 2001 and 2002 are Wi-Fi states, and
 * 3001 to 3003 are app install, uninstall and update. A medium banner ad is loaded into ad_layout
 * for every tag. Both the close icon and the back key start SplashActivity and finish this screen,
 * so leaving it always goes back through the splash.
 */
package com.monitor.sweet.meme.monitorcleaner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.adlib.adx.AdxMediumBannner;

public class OutAppActivity extends AppCompatActivity
{
    private RelativeLayout out_layout;
    private ImageView mImageView_A;
    private ImageView mImageView_B;
    private TextView mTextView;
    private RelativeLayout ad_layout;
    private ImageView close_img;

    /**
     * Holds the tag read from the intent. -1 means no tag was supplied and matches no case.
     */
    private int out_tag = -1;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_app);
        initView();
        updateView();

    }

    private void initView()
    {
        out_layout=findViewById(R.id.out_activity_layout);
        mImageView_A = findViewById(R.id.out_image_a);
        mImageView_B= findViewById(R.id.out_image_b);
        mTextView = findViewById(R.id.out_text_tv);
        ad_layout = findViewById(R.id.out_ad_layout);
        close_img = findViewById(R.id.out_close_Img);
        close_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                // Opens the splash rather than just closing, so the user re-enters the app through
                // its ad-loading start screen.
                Intent intent = new Intent(OutAppActivity.this,SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void updateView()
    {
        if(getIntent()!=null)
        {
            // A missing extra also yields -1, which falls to the default branch.
            out_tag = getIntent().getIntExtra("out_tag",-1);
        }
        // The text is cleared first so that an unknown tag leaves an empty message instead of the
        // layout's placeholder text.
        mTextView.setText("");
        switch(out_tag)
        {
            // Cases 1001 and 1002 never touch mImageView_B's visibility, so it keeps whatever the
            // layout declares. Cases 1003 and 1004 make it visible with a second image. Example:
            // out_tag 1004 shows charging_a, reveals charging_d and sets the text "Charging is
            // disconnect".
            case 1001:
                mImageView_A.setImageResource(R.drawable.charging_c);
                mTextView.setText("System battery voltage is low");
                break;
            case 1002:
                mImageView_A.setImageResource(R.drawable.charging_a);
                mTextView.setText("Full charge");
                break;
            case 1003:
                mImageView_A.setImageResource(R.drawable.charging_a);
                mImageView_B.setVisibility(View.VISIBLE);
                mImageView_B.setImageResource(R.drawable.charging_b);
                mTextView.setText("Is charging");
                break;
            case 1004:
                mImageView_A.setImageResource(R.drawable.charging_a);
                mImageView_B.setVisibility(View.VISIBLE);
                mImageView_B.setImageResource(R.drawable.charging_d);
                mTextView.setText("Charging is disconnect");
                break;
            case 2001:
                mImageView_A.setImageResource(R.drawable.out_wifi_connect);
                mImageView_B.setVisibility(View.GONE);
                mTextView.setText("Wifi is connecting");
                break;
            case 2002:
                mImageView_A.setImageResource(R.drawable.out_wifi_disconnect);
                mImageView_B.setVisibility(View.GONE);
                mTextView.setText("Wifi is disconnected");
                break;
            case 3001:
                mImageView_A.setImageResource(R.drawable.out_appboot_install);
                mImageView_B.setVisibility(View.GONE);
                mTextView.setText("App installed");
                break;
            case 3002:
                mImageView_A.setImageResource(R.drawable.out_appboot_uninstall);
                mImageView_B.setVisibility(View.GONE);
                mTextView.setText("App uninstalled");
                break;
            case 3003:
                mImageView_A.setImageResource(R.drawable.out_appboot_install);
                mImageView_B.setVisibility(View.GONE);
                mTextView.setText("App updated");
                break;
            // Unknown tags leave both images as inflated and keep the text empty.
            default:
                break;
        }
        // Runs after the switch for every tag, including unknown ones.
        AdxMediumBannner.getInstance().showAdxBanner(ad_layout);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The repeat count check makes a held back key act only on its first event. Returning true
        // consumes it, so the default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
                Intent intent = new Intent(OutAppActivity.this,SplashActivity.class);
                startActivity(intent);
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
