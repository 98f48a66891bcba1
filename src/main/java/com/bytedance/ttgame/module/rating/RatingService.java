/*
 * Hands store settings to the praise dialog library by building a MarketConfig from the Play Store
 * package and the SDK config's feedback_url, then passing it on as JSON.
 */
package com.bytedance.ttgame.module.rating;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.google.gson.Gson;

import app.optional.rating.MarketConfig;
import app.wrapper.ugsdk.praise_dialog_sdk_android.PraiseDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingService extends BaseRatingService {
    @Override
    public void initMarket() {
        // optString does not throw when feedback_url is absent.
        MarketConfig marketConfig = new MarketConfig("com.android.vending", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("feedback_url"), 1);
        try {
            // Gson turns the config into a string, which is reparsed into a JSONObject because
            // setMarketConfig takes JSON; on a parse error only the stack trace is printed and
            // setMarketConfig is not called.
            PraiseDialogManager.getInstance().setMarketConfig(new JSONObject(new Gson().toJson(marketConfig)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
