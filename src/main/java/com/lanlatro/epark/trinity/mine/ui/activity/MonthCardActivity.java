/*
 * Shows the user's month cards and opens MonthCardSectionActivity from the month card button.
 * Every onResume asks MonthCardListPresenter for the list. showMonthCards refills the list shared
 * with MonthCardAdapter and switches between the RecyclerView and the no-data view; both views
 * stay hidden until the first reply.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.widget.SpaceItemDecoration;
import com.lanlatro.epark.trinity.mine.contract.MonthCardListContract;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardAdapter;
import com.lanlatro.epark.trinity.mine.api.MonthCardListApi;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.presenter.MonthCardListPresenter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的月卡
 */
public class MonthCardActivity extends BasisActivity<MonthCardListPresenter> implements MonthCardListContract.MonthCardListCallback {

    @Bind(R.id.month_card_no_data)
    ListNoDataView mListNoDataView;
    @Bind(R.id.month_card_recycler_view)
    RecyclerView mRecyclerView;

    private MonthCardAdapter adapter;
    /**
     * The adapter is built on this same list instance, so updates must change it in place rather
     * than replace it.
     */
    private List<ResMonthCardInfo> cards = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_month_card;
    }

    @Override
    public void initPresenter() {
        presenter = new MonthCardListPresenter(this,this,new MonthCardListApi());
    }

    @Override
    protected void initAdapters() {
        adapter = new MonthCardAdapter(this,cards);
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("月卡",this,null);
        // A one-column grid, so cards stack vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,1));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(9, 2));
        // Relies on initAdapters having already created adapter.
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setVisibility(View.GONE);
        mListNoDataView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the section screen.
        presenter.loadMonthCards();

    }

    @OnClick({R.id.btn_month_card})
    public void onViewClick(View view) {
        Intent intent = new Intent(this,MonthCardSectionActivity.class);
        startActivity(intent);
    }


    @Override
    public void showMonthCards(List<ResMonthCardInfo> data) {
        // data must not be null, because ArrayList.addAll throws on a null collection.
        cards.clear();
        cards.addAll(data);
        adapter.notifyDataSetChanged();
        // A reply with zero cards hides the list and shows mListNoDataView; one or more cards does
        // the reverse.
        if (!cards.isEmpty()){
            mListNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.GONE);
            mListNoDataView.setVisibility(View.VISIBLE);
        }
    }

}
