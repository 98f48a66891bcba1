package com.bytedance.ttgame.module.rating.api;

/**
 * Events of the default rating prompt.
 */
public interface IRatingViewCallback {
    /**
     * Both have empty defaults, so a game may implement only the clicks.
     */
    default void onShow() {
    }

    default void onDismiss() {
    }

    void onCancelBtnClick();

    void onSubmitBtnClick();
}
