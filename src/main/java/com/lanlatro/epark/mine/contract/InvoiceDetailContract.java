/*
 * The invoice detail view receives the detail response to display, along with the usual
 * list-screen callbacks.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 发票详情
 */
public interface InvoiceDetailContract {

    interface InvoiceDetailView extends ListFragmentCallback {
        void showInvoiceDetail(ResInvoiceDetailEntity response);
    }
}
