/*
 * Reuses the shared car-life store list screen, building a fixed insurance service in
 * readIntentData instead of reading one from the Intent.
 */
package com.lanlatro.epark.serve.ui.activity;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.ui.activity.zz.RefreshCarLifeOneListActivity;

/**
 * desc：车险。车险服务（服务代码 4）的商家列表，点商家看详情、打电话；服务页直接打开它，不带 extra。
 */
public class CarInsuranceActivity extends RefreshCarLifeOneListActivity {

    @Override
    protected void readIntentData() {
        service = new ResCarLifeListInfo();
        service.paraname = "车险";
        service.paravalue = TYPE_INSURANCE;
        service.parastate = 1;
    }
}
