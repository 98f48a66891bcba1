/*
 * Adapts the SDK to the praise dialog library's app-config interface. App id and device id are
 * read from the main internal service on every call. Package name, feedback navigation and the
 * default-dialog choice are forwarded to the wrapped IRatingConfig. Dialog events become
 * RatingAnalytics calls.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

import app.optional.rating.RatingAnalytics;
import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogAppConfig;

import org.json.JSONObject;

public class PraiseDialogAppConfigImpl implements IPraiseDialogAppConfig {
    private static final String TAG = PraiseDialogAppConfigImpl.class.getSimpleName();
    private IRatingConfig mConfig;

    public PraiseDialogAppConfigImpl(IRatingConfig config) {
        mConfig = config;
    }

    @Override
    public String getAppId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getDeviceId() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    @Override
    public String getPackageName() {
        return mConfig.packageName();
    }

    /**
     * Maps the four evaluate_pop events to an exposure or to click tracking labelled bad, good or
     * cancel; any other event and the JSON payload are ignored, and a null event throws
     * NullPointerException from the string switch.
     */
    @Override
    public void onEvent(String event, JSONObject jsonObject) {
        switch (event) {
            case "evaluate_pop_show":
                RatingAnalytics.showExposure();
                break;
            case "evaluate_pop_bad":
                RatingAnalytics.trackClick("bad");
                break;
            case "evaluate_pop_good":
                RatingAnalytics.trackClick("good");
                break;
            case "evaluate_pop_close":
                RatingAnalytics.trackClick("cancel");
                break;
            default:
                break;
        }
    }

    @Override
    public void goToFeedback(Context context, String url) {
        mConfig.goToFeedback(context, url);
    }

    @Override
    public boolean needShowDefaultDialog() {
        return mConfig.needShowDefaultDialog();
    }

    /**
     * Debug mode is reported off unconditionally.
     */
    @Override
    public boolean isDebug() {
        return false;
    }
}
