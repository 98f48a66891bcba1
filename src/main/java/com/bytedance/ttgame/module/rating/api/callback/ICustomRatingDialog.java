package com.bytedance.ttgame.module.rating.api.callback;

/**
 * Told when the game is to show its own rating UI; that UI reports through
 * CustomDialogManager.getInstance().getIPraiseDialogCallback().
 */
public interface ICustomRatingDialog {
    /**
     * The tests see one call per showRatingView whose config turns off the default dialog.
     */
    void onCustomRatingShow();
}
