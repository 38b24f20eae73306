package com.lanlatro.epark.publics.helper.mvp.update;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;

import rx.Observable;

/**
 * 分页列表的请求模型，PagedListPresenter 用它按页加载。
 *
 * @param <R> 列表响应类型
 */
public abstract class ListModel<R extends ResBaseList> extends BaseModel {

    /**
     * @param param     列表页的查询参数
     * @param pageIndex 页码（从 1 开始）
     * @param pageSize  页大小
     */
    public abstract Observable<R> getList(PtrParamInfo param, String pageIndex, String pageSize);
}
