/*
 * Shows the records of paying for someone else's parking, searched by licence plate. initPresenter
 * builds a ListViewHelper over the pull-to-refresh list and links it both ways with a
 * PagedListPresenter built on PayForOtherRecordModel. initData sets up the RecyclerView and its
 * adapter over orders, and initView wires the plate box, the Enter key and the clear button. A
 * search stores the upper-cased plate in paramInfo and asks listPresenter to load. The loaded
 * items come back through the data listener, which refills orders and notifies the adapter; every
 * resume after the first reloads the same plate.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.parking.adapter.rv.record.PayForOtherRecordAdapter;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.model.PayForOtherRecordModel;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListViewHelper;
import com.lanlatro.epark.trinity.widget.SpaceItemDecoration;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费记录-代缴记录
 */
public class RecordPayForOtherFragment extends BasisFragment<PagedListPresenter>
        implements ListFragmentCallback {

    @Bind(R.id.pay_other_ptr_listview)
    PullToRefreshRecyclerView ptrListViewPayOther;// 停车缴费列表
    @Bind(R.id.pay_other_no_data)
    ListNoDataView emptyView; // 无数据显示
    @Bind(R.id.et_pay_other_plate_search)
    EditText etPlate;
    @Bind(R.id.btn_clear_search_text)
    View btnClear;
    @Bind(R.id.tx_pay_other_search_tips)
    TextView txSearchTips;
    /**
     * Holds the last trimmed search text; paramInfo.carPlate holds its upper-cased form.
     */
    private String plateNo;
    private PayForOtherRecordModel model;
    /**
     * Query passed to every load; its carPlate stays empty until a search passes the checks in
     * searchByPlate, and onResume reads it to decide whether to reload.
     */
    private PtrParamInfo paramInfo;
    private List<ResOrderInfo> orders; // 停车缴费记录集合
    private ListViewHelper listPresenter;
    private Bundle arguments;
    private MultiItemTypeAdapter adapter;
    /**
     * Lets onResume skip the reload on the fragment's first resume.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payother_record;
    }

    @Override
    public void initPresenter() {
        // The list and the empty view both start hidden, so only the search tips show until the
        // first search makes the list visible.
        emptyView.setVisibility(View.GONE);
        ptrListViewPayOther.setVisibility(View.GONE);
        // initView uses listPresenter, so this must run before initView or listPresenter is still
        // null there.
        listPresenter = new ListViewHelper<>(ptrListViewPayOther, this, emptyView);
        model = new PayForOtherRecordModel();
        presenter = new PagedListPresenter<>(getActivity(), listPresenter, model);
        listPresenter.setPresenter(presenter);
    }

    @Override
    protected void initData() {
        paramInfo = new PtrParamInfo();
        orders = new ArrayList<>();
        adapter = new PayForOtherRecordAdapter(getActivity(), orders);
        RecyclerView rvList = ptrListViewPayOther.getRefreshableView();
        rvList.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.addItemDecoration(new SpaceItemDecoration(9, 2));
        setItemClickListener();
        rvList.setAdapter(adapter);
    }

    @Override
    public void initView(View view) {
        btnClear.setVisibility(View.INVISIBLE);
        // Pull-to-refresh stays off until at least 7 characters are typed, as enforced by the text
        // watcher below.
        ptrListViewPayOther.setMode(PullToRefreshBase.Mode.DISABLED);
        listPresenter.setListDataListener(new ListViewHelper.ListDataListener<ResOrderInfo>() {
            @Override
            public void onDataLoaded(List<ResOrderInfo> items) {
                // Each load replaces the whole contents of orders rather than appending to it.
                orders.clear();
                orders.addAll(items);
                adapter.notifyDataSetChanged();
            }
        });

        etPlate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The 7-character rule counts the raw text, spaces included; for example "ABC123"
                // (6) keeps pulling disabled and "ABC1234" (7) enables pulling from the start.
                if (etPlate.getText().toString().length() < 7) {
                    ptrListViewPayOther.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    ptrListViewPayOther.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        });

        etPlate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is handled and consumed by returning true; the key-up
                // and every other key return false and get the default handling.
                if ((KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Enter needs at least 7 raw characters, then searchByPlate checks for at
                    // least 4 after trimming; " AB12  " (7 raw, 4 trimmed) passes both checks.
                    if (etPlate.getText().toString().length() < 7) {
                        showMessage("请输入正确的车牌号");
                    } else {
                        TitleBarHelper.hideSoftInput(mActivity);
                        searchByPlate();
                    }
                    return true;
                }
                return false;
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this button and turns
                // pull-to-refresh off.
                etPlate.setText("");
            }
        });
    }

    private void searchByPlate() {
        plateNo = etPlate.getText().toString().trim();
        if (TextUtils.isEmpty(plateNo) || plateNo.length() < 4) {
            showMessage("请输入正确的车牌号");
            return;
        }
        // Upper-casing makes "abc1234" and "ABC1234" the same query; this search loads with
        // argument 1, and resume reloads use 2.
        paramInfo.carPlate = plateNo.toUpperCase();
        listPresenter.loadData(paramInfo, 1);
        // The tips are hidden and the list is shown as soon as the load starts, not when its
        // results arrive.
        txSearchTips.setVisibility(View.GONE);
        ptrListViewPayOther.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // The reload runs 500 ms later and checks the activity again at that time, because the
            // activity may be finishing by then.
            ptrListViewPayOther.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    // A reload needs a stored plate longer than 6 characters, such as "ABC1234"
                    // (7); before any search carPlate is empty and nothing reloads.
                    if (TextUtils.isEmpty(paramInfo.carPlate) || paramInfo.carPlate.length() <= 6) {
                        return;
                    }
                    listPresenter.loadData(paramInfo, 2);
                }
            }, 500);
        }
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                super.onItemClick(view, vh, position);
                // A click is ignored while no orders are loaded; otherwise the adapter position
                // indexes orders directly.
                if (orders == null || orders.isEmpty()) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("orderid", orders.get(position).orderid);
                // The detail screen receives the order id, entry flag 5 and the screen title
                // through the bundle.
                mBundle.putInt("INTENT_FROM_FLAG", 5);
                mBundle.putString("INTENT_TITLE", "代人缴费");
                ActivityNavigator.startActivity(mActivity, ScanParkDetailActivity.class, mBundle);
            }
        });
    }
}
