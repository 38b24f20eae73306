// Stand-in screen: offline map downloads belong to the Baidu map SDK, which this build stands in for.
package com.lanlatro.epark.near.ui.activity;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 离线地图：离线地图包随地图 SDK 提供，本构建中地图 SDK 为替身，此页只说明这一点。
 */
public class OfflineMapActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_map;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("离线地图", this, null);
    }
}
