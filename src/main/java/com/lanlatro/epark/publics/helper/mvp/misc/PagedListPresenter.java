/*
 * Loads a list page by page through ListModel.getList, which is called with the current page index
 * and page size. The list is kept in items across calls. loadPage chooses between refresh, reload
 * and load more through setLoadMode, then merges the response's edataext into data and runs the
 * optional ListCallback transform. Results go to ListContract.View, and each reporting helper ends
 * by calling onLoadFinished. pageIndex and noMoreData carry paging state between calls: with page
 * size 20, a refresh returning 20 rows leaves pageIndex 2, and a later 7-row page marks the end.
 */
package com.lanlatro.epark.publics.helper.mvp.misc;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.contract.ListContract;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * desc:可分页加载的List型页面的P层基本实现类
 */
public class PagedListPresenter<T, T1 extends ResBaseList>
        extends BasePresenter<ListContract.View, ListModel> {
    // desc:刷新
    public static final int MODE_REFRESH = 1;
    // desc:重新加载
    public static final int MODE_RELOAD = 2;
    // desc:加载更多
    public static final int MODE_LOAD_MORE = 3;
    // desc:默认的分页加载起始页
    private static final int START_PAGE = 1;

    // desc:当前的分页页码
    private int pageIndex = START_PAGE;
    // desc:分页页大小
    private int pageSize = 20;
    // desc:第一页页码
    private int firstPage = START_PAGE;
    // desc:加载模式
    private int loadMode;
    // desc:请求参数
    private PtrParamInfo queryParam;
    // desc:列表数据的的额外处理回调接口
    private ListCallback dataHandler;
    // desc:是否已加载至最后一页
    private boolean noMoreData;
    // desc:列表数据集合
    private List<T> items = new ArrayList<>();

    /**
     * Page size defaults to 20 and both page counters start at 1 until changed by the setters.
     */
    public PagedListPresenter(Activity context, ListContract.View view, ListModel model) {
        super(context, view, model);
    }

    /**
     * [设置页大小]
     *
     * @param pageSize 页大小
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * [设置第一页页码]
     *
     * @param firstPage 服务端第一页的页码
     */
    public void setFirstPage(int firstPage) {
        // Also resets pageIndex, so it takes effect for the next request even before any refresh.
        this.firstPage = firstPage;
        this.pageIndex = firstPage;
    }

    /**
     * [加载分页]
     *
     * @param params     分页的请求参数
     * @param LoadMode 加载模式
     */
    public void loadPage(PtrParamInfo params, int LoadMode) {
        this.queryParam = params;
        // Refresh and reload reset pageIndex to the first page here, before buildRequest reads it.
        setLoadMode(LoadMode);
        // Once a short page has set noMoreData, a load more sends no request and reports no more
        // data after a 100 ms timer, so the view is told after loadPage has returned.
        if (loadMode == MODE_LOAD_MORE && noMoreData) {
            // 如果没有更多的数据不再继续执行
            Subscription subscription = Observable.timer(100L, TimeUnit.MILLISECONDS)
                    .compose(ResponseTransformer.create(false, mView))
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showEmpty();
                        }
                    });
            rxManager.add(subscription);
        } else {
            // The request always reads queryParam and pageIndex as set at the start of this call.
            Subscription subscription = buildRequest()
                    .compose(ResponseTransformer.create(loadMode == MODE_REFRESH, mView))
                    .subscribe(new SubscriberCallback<T1>(mActivity, mView) {
                        @Override
                        protected void onSuccess(Object result) {
                            handleList((T1) result);
                        }

                        protected void handleList(T1 result) {
                            if (result != null) {
                                // If both lists exist, edataext is appended to data; for example,
                                // 3 plus 2 gives 5. The merged count is what the page-size check
                                // further down compares.
                                if (result.data != null && result.edataext != null) {
                                    result.data.addAll(result.edataext);
                                } else if (result.edataext != null) {
                                    // 数据转移
                                    result.data = result.edataext;
                                }
                            }
                            // The handler may replace the result object entirely, and the code
                            // below uses whatever it returns.
                            if (dataHandler != null)
                                result = (T1) dataHandler.transform(result);

                            // The branch is taken when the page has rows, or when a load more
                            // returns nothing while items already exist; in the second case the
                            // inner check ends in showEmpty.
                            if (!items.isEmpty() && loadMode == MODE_LOAD_MORE || result.data != null && result.data.size() != 0) {
                                if (loadMode == MODE_REFRESH || loadMode == MODE_RELOAD) {
                                    // 刷新时，清空原有的数据
                                    items.clear();
                                    items.addAll(result.data);
                                    showItems();
                                } else if (loadMode == MODE_LOAD_MORE) {
                                    // 加载分页时显示分页结果即可
                                    if (result.data != null && result.data.size() != 0) {
                                        items.addAll(result.data);
                                        showItems();
                                    } else {
                                        showEmpty();
                                    }
                                }
                                // The index advances only after a non-empty page, so an empty page
                                // leaves the next request at the same page.
                                if (result.data != null && !result.data.isEmpty())
                                    pageIndex++;
                            } else {
                                // 直接显示空数据页面
                                showList(result, false);
                            }
                            // This runs after showItems has cleared noMoreData. With pageSize 20,
                            // a page of 7 sets it, and the next load more then takes the timer
                            // path.
                            if (result.data != null && result.data.size() < pageSize) {
                                noMoreData = true;
                            }
                            // The handler receives the whole accumulated list, not only the new
                            // page.
                            if (dataHandler != null)
                                dataHandler.showItems(items);
                        }

                        @Override
                        protected void onResponseError(CommonException e) {
                            // For a server error response, the items already loaded stay in place
                            // and the failure is shown through the view.
                            if (dataHandler != null && dataHandler.handleError)
                                dataHandler.showError((ResBaseList) e.getResObj());
                            showFailure(e.getResObj(), false);
                        }

                        @Override
                        protected void onRequestError(CommonException e) {
                            // On a request failure the error page appears only when nothing is
                            // loaded yet, so a failed load more keeps the current list on screen.
                            if (dataHandler != null && dataHandler.handleError)
                                dataHandler.showError((ResBaseList) e.getResObj());
                            if (items.size() == 0) {
                                showErrorView();
                            }
                            finishLoading();
                        }
                    });
            rxManager.add(subscription);
        }
    }

    /**
     * [加载示例优惠券数据]
     */
    public void loadSampleData() {
        // Appends fifteen ResCouponEntity objects without a request. The casts are unchecked, so
        // items holds coupon entities whatever T is.
        items.add((T) new ResCouponEntity(2));
        items.add((T) new ResCouponEntity(5));
        items.add((T) new ResCouponEntity(6));
        items.add((T) new ResCouponEntity(5));
        items.add((T) new ResCouponEntity(6));
        items.add((T) new ResCouponEntity(2));
        items.add((T) new ResCouponEntity(5));
        items.add((T) new ResCouponEntity(6));
        items.add((T) new ResCouponEntity(2));
        items.add((T) new ResCouponEntity(5));
        items.add((T) new ResCouponEntity(6));
        items.add((T) new ResCouponEntity(2));
        items.add((T) new ResCouponEntity(5));
        items.add((T) new ResCouponEntity(6));
        items.add((T) new ResCouponEntity(2));
        showItems();
    }

    /**
     * [设置加载模式]
     *
     * @param mode
     */
    private void setLoadMode(int mode) {
        // Load more leaves pageIndex untouched, so it keeps pointing at the page after the last
        // non-empty one.
        this.loadMode = mode;
        if (loadMode == MODE_REFRESH || loadMode == MODE_RELOAD) {
            // 刷新或重新加载，则重新计算下页页码
            pageIndex = firstPage;
        }
    }

    /**
     * [显示列表结果，空数据、错误描述等]
     *
     * @param result      请求结果
     * @param showPrompts 是否弹提示
     */
    private void showList(ResBase result, boolean showPrompts) {
        // Clearing noMoreData lets a later load more send a request again.
        noMoreData = false;
        mView.showEmptyResult(result, showPrompts);
        finishLoading();
    }

    /**
     * [显示结果条目]
     */
    private void showItems() {
        noMoreData = false;
        mView.showItems(items);
        finishLoading();
    }

    /**
     * [显示没有更多数据]
     */
    private void showEmpty() {
        // Setting noMoreData makes the next load more skip the request.
        noMoreData = true;
        mView.showNoMoreData();
        finishLoading();
    }

    /**
     * [显示失败提示]
     *
     * @param result      请求结果
     * @param showPrompts 是否弹提示
     */
    private void showFailure(ResBase result, boolean showPrompts) {
        mView.showFailure(result, showPrompts);
        finishLoading();
    }

    /**
     * [显示失败界面]
     */
    private void showErrorView() {
        mView.showErrorView();
        finishLoading();
    }

    /**
     * [通知加载结束]
     */
    private void finishLoading() {
        mView.onLoadFinished();
    }

    /**
     * [创建分页请求]
     */
    private Observable<T1> buildRequest() {
        // Page index and size are sent as strings, for example "2" and "20".
        return mModel.getList(queryParam, String.valueOf(pageIndex), String.valueOf(pageSize));
    }

    /**
     * [返回列表抽象接口]
     * 实现可分页加载的列表结果处理的具体细节
     */
    public interface PagedListView {
        /**
         * [数据显示]
         *
         * @param result
         */
        void showItems(List result);

        /**
         * [显示出错页面]
         *
         * @param result
         */
        void showError(ResBaseList result);

        /**
         * [结果转置]
         *
         * @param result
         */
        ResBaseList transform(ResBaseList result);
    }

    /**
     * [设置列表参数列表数据的的额外处理回调接口]
     */
    public void setDataHandler(ListCallback dataHandler) {
        // May be null; each use in loadPage checks for null, and its handleError flag decides
        // whether errors are passed to showError.
        this.dataHandler = dataHandler;
    }

}
