package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 开具发票（填写信息页）
 */
public interface InvoiceApplyContract {

    /**
     * 申请结果以确认框告知（来自 ListFragmentCallback）
     */
    interface InvoiceApplyView extends ListFragmentCallback {
    }
}
