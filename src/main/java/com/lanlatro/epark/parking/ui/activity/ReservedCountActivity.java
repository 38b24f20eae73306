/*
 * Shows a running reservation. It reads "reserved_id" from the intent, asks the presenter for the
 * detail on each onResume and fills the views when the presenter calls showReservedDetail. The
 * countdown starts from the remaining time in the detail and reloads every minute, so each reload
 * restarts it from fresh data. When the countdown ends, the presenter shows an end tip. The end
 * button asks the presenter to end the reservation with the same id.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.parking.contract.ReservedCountContract;
import com.lanlatro.epark.parking.presenter.ReservedCountPresenter;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedCountActivity extends BasisActivity<ReservedCountPresenter> implements ReservedCountContract.ReservedCountView {

    @Bind(R.id.tx_reserved_count_loc)
    TextView txCountLoc;

    @Bind(R.id.tx_berth_type)
    TextView txBerthType;

    @Bind(R.id.tx_berth_num)
    TextView txBerthNum;

    @Bind(R.id.tx_car_num)
    TextView txCarNum;

    @Bind(R.id.tx_reserved_price)
    TextView txReservedPrice;

    @Bind(R.id.tx_reserved_counting_time)
    CountdownView cvReserved;

    @Bind(R.id.tx_reserved_count_tip)
    TextView txReservedCountTip;

    @Bind(R.id.rl_reserved_count)
    View rlReservedCount;

    /**
     * Taken once from the intent and passed unchanged to every presenter call.
     */
    private String reservedId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_count;
    }

    @Override
    public void initPresenter() {
        presenter = new ReservedCountPresenter(mActivity,this,null);
    }

    @Override
    protected void initData() {
        reservedId = getIntent().getStringExtra("reserved_id");
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("预约计时",this,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the detail each time the screen comes back to the front, not
        // just on first open.
        loadDetail();
    }

    @OnClick({R.id.btn_end_reserved})
    public void click(View v){
        switch (v.getId()){
            case R.id.btn_end_reserved:
                endReservation();
                break;
        }
    }

    private void loadDetail(){
        presenter.getReservedDetail(reservedId);
    }

    /**
     * 结束预约
     */
    private void endReservation(){
        presenter.endReserved(reservedId);
    }

    @Override
    public void showReservedDetail(ResReservedDetailInfo info) {
        // An empty response leaves the views and any running countdown as they were.
        if(info.data == null || info.data.isEmpty()) return;
        ResReservedDetailInfo detail = info.data.get(0);

        // Parts are joined with no separator.
        txCountLoc.setText(detail.cityname.concat(detail.canname).concat(detail.sectionname));
        txBerthType.setText(detail.getVehiStr());
        txBerthNum.setText(detail.berthcode);
        txCarNum.setText(detail.carnumber);

        // The formatted amount gets the yuan suffix, e.g. "元" appended after the value from
        // formatMoney.
        txReservedPrice.setText(MoneyUtils.formatMoney(detail.shouldprice) + "元");

        cvReserved.setVisibility(View.VISIBLE);
        // Stopping first means a reload restarts the timer from the new resttime instead of
        // running a second one.
        cvReserved.stop();
        cvReserved.start(detail.resttime);
        // Fires every 60,000 ms of countdown. The reload comes back through showReservedDetail,
        // which restarts the timer and sets these listeners again.
        cvReserved.setOnCountdownIntervalListener(60_000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                loadDetail();//重新加载
            }
        });

        // Runs when the countdown reaches zero and only shows a tip through the presenter; no
        // request is made here.
        cvReserved.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                showEndedMessage();
            }
        });

        if(!TextUtils.isEmpty(info.hint)){
            rlReservedCount.setVisibility(View.VISIBLE);
            txReservedCountTip.setText(info.hint);
        }else{
            rlReservedCount.setVisibility(View.GONE);
        }

    }

    private void showEndedMessage(){
        presenter.showEndTip("您的预约时间已结束");
    }

    @Override
    protected void onDestroy() {
        // Stopped before destroy so interval callbacks can no longer start reloads after the
        // screen is gone.
        cvReserved.stop();
        super.onDestroy();
    }
}
