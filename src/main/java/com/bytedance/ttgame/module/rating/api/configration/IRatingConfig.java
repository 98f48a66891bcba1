package com.bytedance.ttgame.module.rating.api.configration;

import android.content.Context;

/**
 * The game's settings for the configured rating prompt.
 */
public interface IRatingConfig {
    String packageName();

    void goToFeedback(Context context, String url);

    boolean needShowDefaultDialog();

    IRatingUIConfig defaultUIConfig();

    boolean serverJudge();
}
