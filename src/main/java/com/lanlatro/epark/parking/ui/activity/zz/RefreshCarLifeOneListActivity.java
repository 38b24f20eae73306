package com.lanlatro.epark.parking.ui.activity.zz;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

/**
 * 车生活：一项服务（extra "entity"，ResCarLifeListInfo）的商家列表页。
 * 标题为服务名称；服务未开通或暂无商家时显示空页面及提示。
 */
public class RefreshCarLifeOneListActivity extends BasisActivity {

    private ResCarLifeListInfo service;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zz_car_life_list;
    }

    @Override
    protected void readIntentData() {
        service = (ResCarLifeListInfo) getIntent().getSerializableExtra("entity");
    }

    @Override
    public void initView() {
        String name = service == null || TextUtils.isEmpty(service.paraname) ? "车生活" : service.paraname;
        TitleBarHelper.initTitleBar(name, this, null);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_car_life);
        ListNoDataView emptyView = (ListNoDataView) findViewById(R.id.list_no_data);
        list.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if (service == null || service.parastate == 0) {
            String hint = service == null ? null : service.hint;
            emptyView.setContent(TextUtils.isEmpty(hint) ? "该服务暂未开通" : hint);
        } else {
            emptyView.setContent("附近暂无" + name + "商家");
        }
    }
}
