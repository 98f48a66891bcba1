/*
 * Network bridge for the praise dialog library. GET and POST requests go through a Retrofit client
 * that is created once per instance for the SDK server URL.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.util.Pair;

import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.rating.api.RatingApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import app.wrapper.baselib.ttnet.CommonParamsHelper;
import app.wrapper.baselib.ttnet.UrlParser;
import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogNetwork;

import java.util.LinkedHashMap;
import java.util.Map;

public class PraiseDialogNetworkImpl implements IPraiseDialogNetwork {

    private IRetrofit mRetrofit;

    public PraiseDialogNetworkImpl() {
        mRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
    }

    @Override
    public String executeGet(int cmd, String param) {
        // The body of the executed response is returned directly, and doGet's first argument is
        // always true.
        return mRetrofit.create(RatingApi.class).doGet(true, param, cmd).execute().body();
    }

    @Override
    public String executePost(int cmd, String param, Map<String, String> headers) {
        Map<String, String> body = new LinkedHashMap<>();
        // parseUrl splits param into a path and a query and is given the body map to fill; if it
        // returns null, no request is sent and null is returned.
        Pair<String, String> pair = UrlParser.parseUrl(param, body);
        if (pair == null) {
            return null;
        }
        String path = pair.first;
        String query = pair.second;
        // addCommonParams receives the caller's own headers map, and that same map is sent with
        // the request.
        CommonParamsHelper.addCommonParams(headers, true);
        // Path and query are joined back into one relative URL.
        return mRetrofit.create(RatingApi.class).doPost(cmd, path + query, body, headers).execute().body();
    }

    /**
     * Every throwable maps to error code 0.
     */
    @Override
    public int getErrorCode(Throwable throwable) {
        return 0;
    }
}
