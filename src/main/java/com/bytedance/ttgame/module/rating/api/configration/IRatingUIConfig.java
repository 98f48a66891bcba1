/*
 * Getters for the default praise dialog's look: resource ids and text sizes as ints, texts and
 * colours as strings, with separate middle-image ids for two further styles; IPraiseDialogUIConfig
 * carries the same fields as properties.
 */
package com.bytedance.ttgame.module.rating.api.configration;

/**
 * Look of the default praise dialog: resource ids, texts, colours and text sizes.
 */
public interface IRatingUIConfig {
    int getMainBackgroundResId();

    String getMainTitleString();

    String getMainTitleStrColor();

    int getMainTitleStrSize();

    String getSecondTitleString();

    String getSecondTitleStrColor();

    int getSecondTitleStrSize();

    int getMiddleImageResId();

    int getMiddleImageStyle2ResId();

    int getMiddleImageStyle3ResId();

    String getPositiveBtnText();

    String getPositiveBtnTextColor();

    int getPositiveBtnResId();

    int getPositiveBtnTextSize();

    String getNegativeBtnText();

    String getNegativeBtnTextColor();

    int getNegativeBtnTextSize();

    int getNegativeBtnResId();
}
