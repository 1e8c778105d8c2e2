package com.monitor.sweet.meme.monitorcleaner.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the main looper that hands each message to its callback, so work on other threads
 * can update views.
 */
public class BaseHandler extends Handler {
    private final BaseHandlerCallBack mCallBack;

    public BaseHandler(BaseHandlerCallBack callBack) {
        super(Looper.getMainLooper());
        mCallBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        mCallBack.callBack(msg);
    }

    public interface BaseHandlerCallBack {
        void callBack(Message message);
    }
}
