/*
 * Turns a failed reservation result into a dialog chosen by its code, but only when the tag equals
 * reservedApplyType. For codes "2", "3" and "5", confirming opens a main item through
 * ActivityNavigator. Code "4" shows a titled prompt with an empty confirm action, and any other
 * code shows a plain message dialog. The method returns false on every path.
 */
package com.lanlatro.epark.publics.helper.mvp.reservation;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.ActivityNavigator;

/**
 * 预约停车错误处理
 */

public class ReservationErrorHandler {
    //预约申请类型标识
    public String reservedApplyType = "RESERVED_APPLY_TYPE";

    /**
     * result must not be null when the tag matches. A null code matches none of the string
     * comparisons and reaches the final branch.
     */
    public boolean handleReserveResult(final Activity activity, ListFragmentCallback callback, ResBase result, String tag) {
        if (reservedApplyType.equals(tag)) {
            if ("2".equals(result.code)) {
                callback.showConfirmDialog(result.msg, "", new DialogHelper.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 订单未补缴,显示待补缴列表
                        ActivityNavigator.openMainItem(activity, MainItemInfo.MAIN_ITEM_TYPE_BACK);
                    }
                }, null, true, "\u7acb\u5373\u8865\u7f34", "\u53d6\u6d88");
            } else if ("3".equals(result.code)) {
                // 余额不足，跳转到充值页面
                callback.showConfirmDialog(result.msg, "", new DialogHelper.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ActivityNavigator.openMainItem(activity, MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE);
                    }
                }, null, true, "\u7acb\u5373\u5145\u503c", "\u53d6\u6d88");
            } else if ("4".equals(result.code)) {
                // Code "4" is the only branch that sets a title, taken from the warm_prompt
                // resource.
                callback.showConfirmDialog(result.msg, activity.getString(R.string.warm_prompt),
                        new DialogHelper.DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, true);
            } else if ("5".equals(result.code)) {
                // The confirm action opens the same main item as code "3", and the confirm button
                // uses its own literal label.
                callback.showConfirmDialog(result.msg, "", new DialogHelper.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ActivityNavigator.openMainItem(activity, MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE);
                    }
                }, null, true, "\u53bb\u7ed1\u8f66\u724c", "\u53d6\u6d88");
            } else {
                //其他错误信息，直接显示
                callback.showMessageDialog(result.msg, "", "\u786e\u8ba4", new DialogHelper.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, true, false);
            }
        }
        return false;
    }
}
