/*
 * One wallet transaction; its sign comes from the text of amount.
 */
package com.lanlatro.epark.http.entity;

import java.io.Serializable;

/**
 * 钱包明细的一笔：充值为正，消费为负
 */
public class WalletHistoryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;               //流水号
    public String typename;         //类型名称，如 "充值"、"停车缴费"
    public String text;             //说明
    public String amount;           //金额(元)，消费为负
    public String balance;          //交易后余额(元)
    /**
     * Timestamp in milliseconds.
     */
    public long time;               //时间(毫秒)

    /**
     * 是否为收入（充值、退款）
     */
    public boolean isIncome() {
        // Example: "-5.00" gives false, " 20" gives true, "0" gives true, and a null amount gives
        // false.
        return amount != null && !amount.trim().startsWith("-");
    }
}
