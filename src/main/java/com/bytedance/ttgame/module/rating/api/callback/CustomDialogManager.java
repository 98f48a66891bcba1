package com.bytedance.ttgame.module.rating.api.callback;

/**
 * Holds the callback through which the game's own rating UI reaches the current dialog.
 */
public class CustomDialogManager {
    /**
     * Created eagerly at class load; every caller shares this one.
     */
    private static final CustomDialogManager INSTANCE = new CustomDialogManager();
    /**
     * Null until first set; each set replaces the previous callback.
     */
    private IRatingDialogCallback mCallback;

    public static CustomDialogManager getInstance() {
        return INSTANCE;
    }

    public void setIPraiseDialogCallback(IRatingDialogCallback callback) {
        mCallback = callback;
    }

    public IRatingDialogCallback getIPraiseDialogCallback() {
        return mCallback;
    }
}
