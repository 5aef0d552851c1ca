package com.brabevel.creativity.wxapi;

import com.brabevel.creativity.AD.MyApp;
import com.brabevel.creativity.AD.OnBasicListener;

/**
 * Stand-in of the user server (stubs/): answers from the local session; reports the session
 * offline only when a test's own call sets it.
 */
public class HttpUtilXYPro {

    private static final HttpUtilXYPro sInstance = new HttpUtilXYPro();
    private boolean mOffLine;

    public interface OnOffLine {
        void result(boolean isOffLine);
    }

    public static HttpUtilXYPro getInstance() {
        return sInstance;
    }

    /** For tests only. */
    public void setOffLine(boolean offLine) {
        mOffLine = offLine;
    }

    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        boolean signedIn = !YYPaySDK.getSessionID(MyApp.getContext()).isEmpty();
        listener.result(signedIn && !mOffLine, mOffLine ? "登录已过期" : "");
        onOffLine.result(mOffLine);
    }
}
