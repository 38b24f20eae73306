package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 可开票记录：data 为按月分组的记录（每组的 records），description 为开票金额说明，
 * cantonid / cantonname 为所查的区域
 */
public class ResElectronicInvoiceList extends ResBaseList<ResElectronicInvoiceEntity> {
    public String description;
    public String cantonid;
    public String cantonname;
}
