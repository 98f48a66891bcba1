package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;

import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

/**
 * The rating module's service, as the host hands it to the game.
 */
public interface IRatingService {
    /**
     * Default prompt; the tests expect the callback's onDismiss on dismissRatingView and on module
     * release.
     */
    void showRatingView(Activity activity, IRatingViewCallback callback);

    void dismissRatingView();

    void setCustomUICallback(ICustomRatingDialog customRatingDialogListener);

    /**
     * Configured prompt; with needShowDefaultDialog false the ICustomRatingDialog from
     * setCustomUICallback runs instead.
     */
    void showRatingView(Activity activity, IRatingConfig config);
}
