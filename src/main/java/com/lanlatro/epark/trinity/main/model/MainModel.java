/*
 * Declares no members; MainActivity calls queryBaseInfo and queryParkingOrders on it, both
 * inherited.
 */
package com.lanlatro.epark.trinity.main.model;

import com.lanlatro.epark.publics.base.BaseModel;

public class MainModel extends BaseModel {
    //每个页面新添加的请求方法请放在此页面
}
