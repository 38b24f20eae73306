package com.lanlatro.epark.near.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 停车搜索页的请求模型（地点来自 POI 检索，本身不发请求）。
 */
public class SearchModel extends BaseModel {
}
