package com.lanlatro.epark.parking.ui.activity;

/**
 * 钱包充值页的入口（我的钱包、个人中心）：RechargeActivity 承载 RechargeSubFragment。
 */
public class RechargeSubActivity extends RechargeActivity {
}
