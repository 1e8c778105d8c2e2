package com.monitor.sweet.meme.monitorcleaner.core.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that build their own layout in onCreate, without the shared toolbar.
 */
public class CustomBaseActivity extends AppCompatActivity {
}
