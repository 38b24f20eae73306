/*
 * Displays reservation records as a pull-to-refresh paged list. initView sets the title and builds
 * a PtrListHelper that uses ReservedRecordModel as its page source and ReservedRecordAdapter for
 * rows, passing a newly created PtrParamInfo to the helper. The adapter the helper asks for is
 * also kept in a field of this activity. onDestroy releases the helper.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.mine.model.ReservedRecordModel;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedAdapter;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedRecordAdapter;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RefreshReservedRecordActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener {


    @Bind(R.id.ptr)
    PullToRefreshRecyclerView ptr;
    @Bind(R.id.list_no_data)
    ListNoDataView emptyView;
    /**
     * Created in initList and destroyed in onDestroy.
     */
    private PtrListHelper<ResReservedDetailInfo> pageHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_reserved_record;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // The activity is passed as the click listener so back_btn reaches onClick.
        TitleBarHelper.initTitleBar("预约记录", this, this);
        initList();
    }

    /**
     * Set only inside createAdapter, so it stays null until the helper calls that factory.
     */
    private ReservedAdapter adapter;

    private void initList() {
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        PtrParamInfo p = new PtrParamInfo();
        // The cast requires this activity to implement ListFragmentCallback through its base
        // class. Paging starts at page 1 with both pull directions enabled.
        builder.setView((ListFragmentCallback) this)
                .setActivity(mActivity)
                .setRefreshView(ptr)
                .setEmptyView(emptyView)
                .setFirstPage(1)
                .setMode(PullToRefreshBase.Mode.BOTH);
        pageHelper = new PtrListHelper<ResReservedDetailInfo>(builder, p) {
            @Override
            public ListModel createModel() {
                return new ReservedRecordModel();
            }

            @Override
            public MultiItemTypeAdapter<ResReservedDetailInfo> createAdapter(Activity activity, List<ResReservedDetailInfo> list) {
                // Keeps the adapter the helper will use, so this activity refers to the same
                // instance the list displays.
                RefreshReservedRecordActivity.this.adapter = new ReservedRecordAdapter(activity, list);
                return RefreshReservedRecordActivity.this.adapter;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initList ran.
        if (pageHelper != null)
            pageHelper.destroy();
    }
}
