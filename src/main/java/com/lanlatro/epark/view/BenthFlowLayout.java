/*
 * Turns a list of discount records into the list of strings shown by the parent FlowBubbleView,
 * one bubble per description.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.trinity.widget.FlowBubbleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 泊位/停车场的优惠标签：每条优惠说明一个标签，放不下时换行。
 */
public class BenthFlowLayout extends FlowBubbleView {

    public BenthFlowLayout(Context context) {
        super(context);
    }

    public BenthFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示这些优惠（说明为空的不显示）
     */
    public void setDiscounts(Activity activity, List<RoadDataModel.DataEntity.DiscountInfo> discounts) {
        // A null list, null entries and empty descriptions are dropped, so setText always gets a
        // non-null list, empty when nothing qualifies, with the remaining entries in their
        // original order.
        List<String> texts = new ArrayList<>();
        if (discounts != null) {
            for (RoadDataModel.DataEntity.DiscountInfo discount : discounts) {
                if (discount != null && !TextUtils.isEmpty(discount.discountdesc)) {
                    texts.add(discount.discountdesc);
                }
            }
        }
        setText(texts);
    }
}
