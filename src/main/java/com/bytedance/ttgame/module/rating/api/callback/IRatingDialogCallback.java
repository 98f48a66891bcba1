package com.bytedance.ttgame.module.rating.api.callback;

/**
 * What the game's own rating UI reports back to the module.
 */
public interface IRatingDialogCallback {
    void onFeedbackBtnClick();

    void onDialogShow();

    void onDialogDismiss();

    /**
     * The tests expect this to open the store listing of IRatingConfig.packageName.
     */
    void onPraiseBtnClick();
}
