/*
 * A page of wallet history entries plus recharge and consume totals, both kept as yuan strings.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 钱包明细的一页，附带充值与消费的合计
 */
public class ResRechargeRecord extends ResBaseList<WalletHistoryEntity> {
    public String rechargetotal;    //充值合计(元)
    public String consumetotal;     //消费合计(元)
}
