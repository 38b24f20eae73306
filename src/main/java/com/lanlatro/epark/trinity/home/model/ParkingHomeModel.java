package com.lanlatro.epark.trinity.home.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 停车中页面：当前用户的停车订单（queryParkingOrders，来自 BaseModel）。
 */
public class ParkingHomeModel extends BaseModel {
}
