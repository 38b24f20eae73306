/*
 * Generic list response that adds two item lists to the inherited ResBase fields.
 */
package com.lanlatro.epark.publics.bean;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 列表型接口的返回：data 为本页数据；edataext 为附加数据，分页加载时并入 data。
 */
public class ResBaseList<T> extends ResBase {
    public List<T> data;
    public List<T> edataext;
}
