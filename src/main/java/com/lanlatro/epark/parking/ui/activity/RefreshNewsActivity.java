/*
 * Shows a pull-to-refresh list of ParkConsuInfo rows. Tapping a row opens its content URL in
 * WebViewActivity. initView ties a ListViewHelper (list plus empty view), a NewsModel and a
 * PagedListPresenter together. initData builds the adapter over dataList and configures the
 * recycler. loadData registers the listener that receives loaded rows and then asks the presenter
 * for page 1. So initView must run before loadData, and initData must run before any row is
 * delivered.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.adapter.rv.news.ParkConsuAdapter;
import com.lanlatro.epark.parking.model.NewsModel;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.view.ListViewHelper;
import com.lanlatro.epark.trinity.decoration.ListItemDecoration;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefreshNewsActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener {

    @Bind(R.id.pay_other_history_ptr_listview)
    PullToRefreshRecyclerView ptrListViewPayOther;
    @Bind(R.id.pay_other_history_no_data)
    ListNoDataView emptyView;
    private List<ParkConsuInfo> dataList;
    private MultiItemTypeAdapter adapter;
    private NewsModel model;
    private boolean flag = true;
    private PtrParamInfo ptrParamInfo;
    private Bundle savedBundle;

    /**
     * Connects the pull-to-refresh list and the empty view to the presenter, and hands loaded rows
     * to the listener set in loadData.
     */
    private ListViewHelper presenterHelper;
    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_news;
    }


    @Override
    public void initView() {
        presenterHelper = new ListViewHelper(ptrListViewPayOther, this, emptyView);
        model = new NewsModel();
        // Presenter and helper refer to each other: the presenter is built with the helper and
        // model, then passed back to the helper, and both must be done before loadPage.
        presenter = new PagedListPresenter<>(mActivity, presenterHelper, model);
        presenterHelper.setPresenter((PagedListPresenter) presenter);

    }

    @Override
    protected void initData() {
        ptrParamInfo = new PtrParamInfo();
        dataList = new ArrayList<>();
        // The adapter is given dataList, and the listener in loadData updates that same list in
        // place and then notifies the adapter.
        adapter = new ParkConsuAdapter(mActivity, dataList);
        // BOTH enables the pull-down and the pull-up gestures on this list.
        ptrListViewPayOther.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView refreshableView = ptrListViewPayOther.getRefreshableView();
        // A grid with one span lays rows out as a single column.
        refreshableView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        refreshableView.setItemAnimator(new DefaultItemAnimator());
        // Needs adapter already built, since the listener is registered on it.
        setItemClickListener();
        refreshableView.setAdapter(adapter);
        refreshableView.addItemDecoration(new ListItemDecoration(9, 2));
    }

    @Override
    public void loadData() {

        TitleBarHelper.initTitleBar("停车资讯", this, this);

        presenterHelper.setListDataListener(new ListViewHelper.ListDataListener<ParkConsuInfo>() {
            @Override
            public void onDataLoaded(List<ParkConsuInfo> parkConsuInfos) {
                // Each delivery replaces the shown rows instead of appending: 20 rows followed by
                // a delivery of 10 leaves 10 rows.
                dataList.clear();
                dataList.addAll(parkConsuInfos);
                adapter.notifyDataSetChanged();
            }
        });
        // Requests page 1 with no extra parameter; the listener is registered above first so the
        // delivered rows are not missed.
        presenter.loadPage(null,1);

    }


    private void setItemClickListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // Opens the page only when AppContentUrl is non-null and non-empty; a null or ""
                // URL shows a message instead and starts nothing.
                if(dataList.get(position).AppContentUrl!=null&&!dataList.get(position).AppContentUrl.equals("")) {
                    Intent intent = new Intent(mActivity,WebViewActivity.class);
                    // The URL and a fixed title are passed as the extras url and title.
                    intent.putExtra("url",dataList.get(position).AppContentUrl);
                    intent.putExtra("title","停车资讯");
                    mActivity.startActivity(intent);
                }else{
                    showMessage("暂时没有传递URL");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only back_btn is handled; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
