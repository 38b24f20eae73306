/*
 * Shows a month card's charge details and lets the user apply for a new card or renew an existing
 * one; the mode depends on whether a monthcardid extra arrived. initAdapters reads the intent
 * extras, and initView sets the title and button text and shows any passed-in card info. Each
 * onResume requests a quote when a card type id is present, and the reply lands in
 * showMonthCardInfo. The button pays a renewal at once, or applies first and lets onApplySuccess
 * start payment.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.mine.contract.MonthCardDetailContract;
import com.lanlatro.epark.trinity.mine.entity.ReCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.presenter.MonthCardDetailPresenter;
import com.lanlatro.epark.trinity.mine.api.MonthCardApi;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 功能：月卡详情
 */
public class MonthCardDetailActivity extends BasisActivity<MonthCardDetailPresenter>
        implements FastParkOrderView.FastParkOrderListener, MonthCardDetailContract.MonthCardDetailCallback {

    @Bind(R.id.head_title)
    TextView mTitle;
    @Bind(R.id.card_detail_unit_price)
    TextView mTextUnitPrice;
    @Bind(R.id.card_detail_count)
    TextView mTextCount;
    @Bind(R.id.card_detail_time_start)
    TextView mTextTimeStart;
    @Bind(R.id.card_detail_time_end)
    TextView mTextTimeEnd;
    @Bind(R.id.card_detail_amount)
    TextView mTextAmount;
    @Bind(R.id.btn_month_card)
    TextView mBtn;

    /**
     * All five come from intent extras in initAdapters; a null monthCardId means a new card, and a
     * set one means renewal.
     */
    private String carNumber;
    private String sectionName;
    private String sectionId;
    private String cardTypeId;
    private String monthCardId;

    /**
     * Latest card info: first taken from the monthcardinfo extra, then replaced by each quote. It
     * supplies the count and amount used on submit.
     */
    private ResMonthCardInfo monthCardInfo;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_card_detail;
    }

    @Override
    public void initPresenter() {
        presenter = new MonthCardDetailPresenter(this, this, new MonthCardApi());
        // The pay helper uses this activity as its view, which is why the class implements
        // FastParkOrderListener. setPayHelper must run before presenter.pay handles a zero amount.
        FastParkPresenter payHelper = new FastParkPresenter(this, this, new FastParkModel());
        addPresenter(payHelper);
        presenter.setPayHelper(payHelper);
    }

    @Override
    protected void initAdapters() {
        Intent intent = getIntent();
        carNumber = intent.getStringExtra("carnumber");
        sectionName = intent.getStringExtra("sectionname");
        sectionId = intent.getStringExtra("sectionid");
        cardTypeId = intent.getStringExtra("cardtypeid");
        monthCardId = intent.getStringExtra("monthcardid");
    }

    @Override
    public void initView() {
        String title ;
        if (monthCardId == null) {
            title = "办理月卡";
        } else {
            title = "续费月卡";
        }
        TitleBarHelper.initTitleBar(title, this, null);

        if (monthCardId != null) {
            mBtn.setText("立即续费");
            ViewGroup.LayoutParams params = mBtn.getLayoutParams();
            // Bottom gravity applies only when the button sits in a FrameLayout; other parents
            // keep their layout.
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
            }
        } else {
            mBtn.setText("立即办理");
        }

        monthCardInfo = (ResMonthCardInfo) getIntent().getSerializableExtra("monthcardinfo");
        if (monthCardInfo != null) {
            showMonthCardInfo(monthCardInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without card info the quote asks for 1 card; otherwise it reuses the last shown count.
        loadCharge(monthCardInfo != null ? monthCardInfo.number : 1);
    }

    private void loadCharge(int number) {
        // With no card type id, no quote is requested at all.
        if (!TextUtils.isEmpty(cardTypeId))
            presenter.loadCharge(cardTypeId, monthCardId, number);
    }

    private void submitPayment() {
        // Clicks before any card info has arrived are ignored.
        if (monthCardInfo == null)
            return;

        if (monthCardId != null) { // 已办理过月卡，则认为是续费
            pay(monthCardInfo.shouldpay, monthCardId, sectionName);
        } else {
            if (!TextUtils.isEmpty(carNumber) && !TextUtils.isEmpty(cardTypeId)) {
                // A new card needs a plate, type, section and a positive count; if any is missing,
                // the click does nothing.
                if (!TextUtils.isEmpty(sectionId) && monthCardInfo.number > 0) {
                    presenter.applyCard(carNumber, cardTypeId, sectionId, monthCardInfo.number);
                }
            }
        }

    }

    private void pay(String shouldpay, String monthCardId, String sectionName) {
        // The order name is the title text plus the section: title T and section S give "T-S", and
        // a null section gives just "T".
        presenter.pay(shouldpay,monthCardId,mTitle.getText().toString() + (sectionName != null ? "-" + sectionName : ""));
    }

    @OnClick({R.id.btn_month_card})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_month_card:
                submitPayment();
                break;
        }
    }


    /**
     * Required by FastParkOrderListener; balance changes are not used on this screen.
     */
    @Override
    public void onBalanceChanged(Double money) {

    }

    @Override
    public void onApplySuccess(ReCardApplyResult result) {
        // The new card is paid with the amount and id from the apply reply, not from the earlier
        // quote.
        pay(result.shouldpay, result.monthcardid, sectionName);
    }


    @Override
    public void showMonthCardInfo(ResMonthCardInfo cardInfo) {
        this.monthCardInfo = cardInfo;
        if (this.monthCardInfo != null) {
            // Null fields are shown as empty text rather than passed to setText.
            mTextUnitPrice.setText(this.monthCardInfo.charge != null ? this.monthCardInfo.charge : "");
            mTextCount.setText(String.valueOf(this.monthCardInfo.number));
            mTextTimeStart.setText(this.monthCardInfo.stime != null ? this.monthCardInfo.stime : "");
            mTextTimeEnd.setText(this.monthCardInfo.etime != null ? this.monthCardInfo.etime : "");
            mTextAmount.setText(getResources().getString(R.string.rmb_zh
                    , this.monthCardInfo.shouldpay != null ? this.monthCardInfo.shouldpay : ""));
        } else {
            // A null reply closes the screen after the message.
            showMessage("月卡信息获取失败");
            finish();
        }
    }

}
