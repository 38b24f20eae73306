/*
 * Shows the user's single discount campaign, or a no-data view when there is none. loadData asks
 * DiscountPresenter to fetch it, and showDiscount renders whatever the presenter passes back. A
 * tap on the campaign panel opens its acturl in WebViewActivity, but only while the campaign is
 * valid.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.mine.contract.DiscountContract;
import com.lanlatro.epark.mine.model.DiscountModel;
import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.mine.presenter.DiscountPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DiscountActivity extends BasisActivity<DiscountPresenter> implements View.OnClickListener, DiscountContract.IView {

    @Bind(R.id.list_no_data)
    View list_no_data;
    @Bind(R.id.layout_discount_panel)
    View layout_discount_panel;
    @Bind(R.id.iv_discount_valid)
    View iv_discount_valid;
    @Bind(R.id.tx_discount_rate)
    TextView tx_discount_rate;
    @Bind(R.id.tx_discount_name)
    TextView tx_discount_name;
    @Bind(R.id.tx_discount_time)
    TextView tx_discount_time;

    /**
     * The campaign currently on screen; it is null whenever showDiscount found no usable data,
     * which makes panel taps do nothing.
     */
    private ResDiscountDataEntity discount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_discount;
    }

    @Override
    public void initPresenter() {
        presenter = new DiscountPresenter(this,this,new DiscountModel());
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadDiscounts();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("我的折扣活动", this, true, this);
        if (layout_discount_panel != null) {
            layout_discount_panel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_discount_panel:
                if (null != discount && discount.isDiscountValid() && null != discount.acturl) {
                    Intent intent = new Intent(DiscountActivity.this, WebViewActivity.class);
                    intent.putExtra("url", discount.acturl);
                    startActivity(intent);
                }
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void showDiscount(ResDiscountDataEntity data) {
        boolean isHasData = false;
        // Cleared first so an earlier campaign cannot stay clickable when the new data is
        // unusable.
        discount = null;
        // Data counts only when both actname and endtime are present; discountrate may be missing.
        if (data != null && data.actname != null) {
            if (data.endtime != null) {
                isHasData = true;
            }
        }
        if (isHasData) {
            discount = data;
            // A valid campaign enables the panel and hides the invalid marker; an invalid one
            // disables the panel and shows the marker.
            if (discount.isDiscountValid()) {
                layout_discount_panel.setEnabled(true);
                iv_discount_valid.setVisibility(View.INVISIBLE);
            } else {
                layout_discount_panel.setEnabled(false);
                iv_discount_valid.setVisibility(View.VISIBLE);
            }
            // Reformats the rate to at most one decimal place, for example "8.50" to "8.5" and
            // "9.00" to "9". A rate that BigDecimal cannot parse throws NumberFormatException.
            if(!TextUtils.isEmpty(data.discountrate)) data.discountrate = new DecimalFormat("#.#").format(new BigDecimal(data.discountrate).doubleValue());
            // A null rate shows "10", while an empty one stays empty.
            tx_discount_rate.setText(data.discountrate != null ? data.discountrate : "10");
            tx_discount_name.setText(data.actname != null ? data.actname : "");
            tx_discount_time.setText(data.endtime != null ? data.endtime : "");
        }
        // Exactly one of the panel and the no-data view is visible.
        layout_discount_panel.setVisibility(isHasData ? View.VISIBLE : View.GONE);
        list_no_data.setVisibility(isHasData ? View.GONE : View.VISIBLE);
    }
}
