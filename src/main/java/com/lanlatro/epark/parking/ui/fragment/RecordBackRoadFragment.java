/*
 * Shows a pull-to-refresh list of arrears records, with a highlighted summary line giving the
 * count and the total owed. initPresenter builds a ListViewHelper and a PagedListPresenter around
 * a BackRoadRequest, and adds a data handler that updates the summary from each response. initData
 * then connects the adapter, adds a listener that copies each loaded page into the shared details
 * list, and gives the presenter to the helper. onResume starts the loads, and tapping a row opens
 * the payment detail screen for that record.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.adapter.BackRoadAdapter;
import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.parking.model.BackRoadRequest;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.view.ListViewHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecordBackRoadFragment extends BasisFragment<PagedListPresenter>
        implements AdapterView.OnItemClickListener, ListFragmentCallback {

    @Bind(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;
    @Bind(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    @Bind(R.id.tx_back_total)
    TextView txBackTotal;

    /**
     * Backing list shared with the adapter; it is refilled in place so the adapter keeps the same
     * reference, and item clicks index into it.
     */
    private List<ResBackDetail> details;
    private BackRoadAdapter adapter;
    private ListViewHelper listHelper;

    private String recordType = "1";

    private Bundle arguments;
    /**
     * True until the first onResume, which loads at once; later resumes load after a delay
     * instead.
     */
    private boolean firstLoad=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_back_record;
    }

    @Override
    public void initPresenter() {
        // Needs ptrListviewStop and emptyView already bound, and must run before initData, which
        // hands this helper the presenter created below.
        listHelper = new ListViewHelper<>(ptrListviewStop, this, emptyView);

        BackRoadRequest request = new BackRoadRequest(recordType);
        presenter = new PagedListPresenter<>(getActivity(), listHelper, request);
        // The handler sees each response before it is passed on and returns it unchanged; it uses
        // the response only to refresh the total line.
        presenter.setDataHandler(new ListCallback(false) {
            @Override
            public ResBaseList transform(ResBaseList result) {
                showTotal(result);
                return result;
            }
        });
    }

    @Override
    protected void initData() {
        details = new ArrayList<>();
        adapter = new BackRoadAdapter(getActivity(), details);
        // Only the pull gesture at the start of the list is enabled.
        ptrListviewStop.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView lv = ptrListviewStop.getRefreshableView();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        listHelper.setListDataListener(new ListViewHelper.ListDataListener<ResBackDetail>() {
            @Override
            public void onDataLoaded(List<ResBackDetail> list) {
                // Clearing and refilling keeps the list object the adapter holds, so
                // notifyDataSetChanged redraws from the new contents.
                details.clear();
                details.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });

        listHelper.setPresenter(presenter);

    }

    @Override
    public void initView(View view) {
        txBackTotal.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads at once with 1. Later resumes, such as returning from the detail
        // screen, reload with 2 after 1000 ms.
        if (firstLoad){
            listHelper.loadData(null, 1);
            firstLoad=false;
        }else{
            ptrListviewStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task may run after the host has gone, so it loads only if
                    // mActivity is non-null and not finishing.
                    if (RecordBackRoadFragment.this.mActivity != null && !RecordBackRoadFragment.this.mActivity.isFinishing())
                        listHelper.loadData(null, 2);
                }
            },1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from position, treating row 0 of the ListView as a non-record row; a tap
        // at position 3 reads details index 2.
        ResBackDetail record = details.get(position - 1);
        Intent intent = new Intent(getActivity(), BackPayDetailsActivityNew.class);
        // shouldpay must hold a decimal number string; otherwise Double.parseDouble throws
        // NumberFormatException.
        intent.putExtra("payMoney", Double.parseDouble(record.shouldpay));
        intent.putExtra("arrears_order_id", record.orderid);
        intent.putExtra("arrears_address", record.secname);

        intent.putExtra("arrears_bookrecord_id", record.bookrecordid);
        intent.putExtra("arrears_arrear_id", record.arrearid);

        startActivityForResult(intent, 3);
    }

    public void showTotal(ResBaseList result) {
        // Assumes every response is a ResBackRecord; any other ResBaseList subtype throws
        // ClassCastException here.
        ResBackRecord backRecord = (ResBackRecord) result;
        // A count of zero or less hides the line, the same as its initial state from initView.
        // With totalcount 3, and formatMoney giving 12.50, the text is "共3笔欠费单，合计欠费金额：￥12.50" (3
        // arrears orders, total owed ¥12.50).
        if (backRecord.totalcount > 0) {
            setTotalText("共" + backRecord.totalcount + "笔欠费单，合计欠费金额：￥" + MoneyUtils.formatMoney(backRecord.totalpay));
            txBackTotal.setVisibility(View.VISIBLE);
        } else {
            txBackTotal.setVisibility(View.GONE);
        }
    }

    /**
     * 设置合计文字颜色样式
     */
    public void setTotalText(String content) {
        // Colours two ranges: from index 1 up to the first 笔 (the count), and from after the last
        // ： to the end (the amount). For "共12笔…：￥12.50", indexOf("笔") is 3, so "12" at indices 1–2
        // is coloured, and so is "￥12.50". The content must contain 笔 after index 1 and a ：, or
        // setSpan throws on the invalid range.
        SpannableString totalBackSpannable = new SpannableString(content);
        int color = getResources().getColor(R.color.back_list_height_color);
        //笔数高亮
        totalBackSpannable.setSpan(new ForegroundColorSpan(color), 1, content.indexOf("笔"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //金额高亮
        totalBackSpannable.setSpan(new ForegroundColorSpan(color), content.lastIndexOf("：") + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txBackTotal.setText(totalBackSpannable);
    }
}
