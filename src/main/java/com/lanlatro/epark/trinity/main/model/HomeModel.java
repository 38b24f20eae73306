/*
 * Declares no members, so everything it offers comes from BaseModel.
 */
package com.lanlatro.epark.trinity.main.model;

import com.lanlatro.epark.publics.base.BaseModel;

public class HomeModel extends BaseModel {
    //每个页面新添加的请求方法请放在此页面

}
