/*
 * Top-level configuration handed to the praise dialog library, built around a single
 * IRatingConfig. Each getter creates a new object: a network client bound to the SDK server URL,
 * an app config and a UI config that both read from the same IRatingConfig, and a local-condition
 * config. The nested PraiseDialogUIConfig passes every style query (titles, images, buttons)
 * through to an IRatingUIConfig. Text, colors, sizes and resource ids therefore come entirely from
 * the rating module's default UI config.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogAppConfig;
import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogConfig;
import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogLocalConditionConfig;
import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogNetwork;
import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogUIConfig;

public class PraiseDialogConfigImpl implements IPraiseDialogConfig {

    private IRatingConfig mConfig;

    public PraiseDialogConfigImpl(IRatingConfig config) {
        mConfig = config;
    }

    /**
     * Every call builds a new network client and, through its constructor, a new Retrofit instance
     * for the SDK server URL.
     */
    @Override
    public IPraiseDialogNetwork getNetworkConfig() {
        return new PraiseDialogNetworkImpl();
    }

    @Override
    public IPraiseDialogAppConfig getAppConfig() {
        return new PraiseDialogAppConfigImpl(mConfig);
    }

    /**
     * defaultUIConfig is queried on each call rather than once in the constructor.
     */
    @Override
    public IPraiseDialogUIConfig getUIConfig() {
        return new PraiseDialogUIConfig(mConfig.defaultUIConfig());
    }

    @Override
    public IPraiseDialogLocalConditionConfig getLocalConditionConfig() {
        return new PraiseDialogLocalConditionCfgImpl();
    }

    /**
     * Static nested class with no link to the outer instance; it holds only the IRatingUIConfig it
     * is given.
     */
    public static class PraiseDialogUIConfig implements IPraiseDialogUIConfig {

        private IRatingUIConfig mUIConfig;

        public PraiseDialogUIConfig(IRatingUIConfig config) {
            mUIConfig = config;
        }

        /**
         * Each getter below returns the wrapped value with no defaults or checks, so a null
         * mUIConfig fails on the first query.
         */
        @Override
        public int getMainBackgroundResId() {
            return mUIConfig.getMainBackgroundResId();
        }

        @Override
        public String getMainTitleString() {
            return mUIConfig.getMainTitleString();
        }

        /**
         * Colors arrive as strings and sizes as ints; nothing is parsed here, so their format is
         * whatever the IRatingUIConfig supplies.
         */
        @Override
        public String getMainTitleStrColor() {
            return mUIConfig.getMainTitleStrColor();
        }

        @Override
        public int getMainTitleStrSize() {
            return mUIConfig.getMainTitleStrSize();
        }

        @Override
        public String getSecondTitleString() {
            return mUIConfig.getSecondTitleString();
        }

        @Override
        public String getSecondTitleStrColor() {
            return mUIConfig.getSecondTitleStrColor();
        }

        @Override
        public int getSecondTitleStrSize() {
            return mUIConfig.getSecondTitleStrSize();
        }

        /**
         * The three middle-image getters map one-to-one onto their counterparts in
         * IRatingUIConfig.
         */
        @Override
        public int getMiddleImageResId() {
            return mUIConfig.getMiddleImageResId();
        }

        @Override
        public int getMiddleImageStyle2ResId() {
            return mUIConfig.getMiddleImageStyle2ResId();
        }

        @Override
        public int getMiddleImageStyle3ResId() {
            return mUIConfig.getMiddleImageStyle3ResId();
        }

        /**
         * Positive and negative buttons each take text, text color, text size and a background
         * resource id from the same source.
         */
        @Override
        public String getPositiveBtnText() {
            return mUIConfig.getPositiveBtnText();
        }

        @Override
        public String getPositiveBtnTextColor() {
            return mUIConfig.getPositiveBtnTextColor();
        }

        @Override
        public int getPositiveBtnResId() {
            return mUIConfig.getPositiveBtnResId();
        }

        @Override
        public int getPositiveBtnTextSize() {
            return mUIConfig.getPositiveBtnTextSize();
        }

        @Override
        public String getNegativeBtnText() {
            return mUIConfig.getNegativeBtnText();
        }

        @Override
        public String getNegativeBtnTextColor() {
            return mUIConfig.getNegativeBtnTextColor();
        }

        @Override
        public int getNegativeBtnTextSize() {
            return mUIConfig.getNegativeBtnTextSize();
        }

        @Override
        public int getNegativeBtnResId() {
            return mUIConfig.getNegativeBtnResId();
        }
    }
}
