/*
 * Turns off the praise dialog library's local trigger checks by reporting the condition as both
 * disabled and unsatisfied on every call.
 */
package com.bytedance.ttgame.module.rating.configration;

import app.wrapper.ugsdk.praise_dialog_sdk_android.IPraiseDialogLocalConditionConfig;

public class PraiseDialogLocalConditionCfgImpl implements IPraiseDialogLocalConditionConfig {
    @Override
    public boolean isLocalConditionEnabled() {
        return false;
    }

    @Override
    public boolean isLocalConditionSatisfied() {
        return false;
    }
}
