package com.lanlatro.epark.publics.helper.mvp.view;

import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.contract.ListContract;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The view side of a paged list whose screen keeps its own adapter: takes what a PagedListPresenter
 * reports, hands the loaded items to the screen's {@link ListDataListener}, switches between the
 * pull-to-refresh view and the empty view, and turns pulls into loads (down: the first page again,
 * up: the next page). Messages, loading and dialogs go on to the screen.
 *
 * @param <T> item type
 */
public class ListViewHelper<T> implements ListContract.View {

    /**
     * Receives the items to show: all items loaded since the last refresh (an empty list when there
     * are none).
     */
    public interface ListDataListener<T> {
        void onDataLoaded(List<T> items);
    }

    private final PullToRefreshBase refreshView;
    private final ListFragmentCallback view;
    private final ListNoDataView emptyView;
    private PagedListPresenter presenter;
    private ListDataListener<T> dataListener;
    private PtrParamInfo param;
    private boolean hasItems;

    @SuppressWarnings("unchecked")
    public ListViewHelper(PullToRefreshBase refreshView, ListFragmentCallback view, ListNoDataView emptyView) {
        this.refreshView = refreshView;
        this.view = view;
        this.emptyView = emptyView;
        if (refreshView != null) {
            refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    load(PagedListPresenter.MODE_RELOAD);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    load(PagedListPresenter.MODE_LOAD_MORE);
                }
            });
        }
    }

    /**
     * The presenter that loads the pages.
     */
    public void setPresenter(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListDataListener(ListDataListener<T> listener) {
        this.dataListener = listener;
    }

    /**
     * Loads with new parameters (kept for the pulls that follow).
     *
     * @param param query parameters, may be null
     * @param mode  PagedListPresenter.MODE_REFRESH (1, with the loading indicator), MODE_RELOAD (2) or
     *              MODE_LOAD_MORE (3)
     */
    public void loadData(PtrParamInfo param, int mode) {
        this.param = param;
        load(mode);
    }

    private void load(int mode) {
        if (presenter == null) {
            onLoadFinished();
            return;
        }
        presenter.loadPage(param, mode);
    }

    private void deliver(List<T> items) {
        if (dataListener != null) {
            dataListener.onDataLoaded(items);
        }
    }

    private void showList(boolean hasItems) {
        this.hasItems = hasItems;
        if (refreshView != null) {
            refreshView.setVisibility(hasItems || emptyView == null ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        }
    }

    private void showEmptyView(String content) {
        if (emptyView != null && !TextUtils.isEmpty(content)) {
            emptyView.setContent(content);
        }
        showList(false);
    }

    /* ListContract.View: what PagedListPresenter reports */

    @Override
    @SuppressWarnings("unchecked")
    public void showItems(List items) {
        List<T> shown = items == null ? new ArrayList<T>() : new ArrayList<T>((List<T>) items);
        deliver(shown);
        showList(!shown.isEmpty());
    }

    @Override
    public void showEmptyResult(ResBase result, boolean showPrompts) {
        deliver(new ArrayList<T>());
        String msg = result == null ? null : result.msg;
        showEmptyView(msg);
        if (showPrompts && !TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
    }

    @Override
    public void showNoMoreData() {
        if (hasItems) {
            showMessage("没有更多数据了");
        }
    }

    @Override
    public void showFailure(ResBase result, boolean showPrompts) {
        String msg = result == null ? null : result.msg;
        if (!hasItems) {
            showEmptyView(msg);
        }
        if (showPrompts && !TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
    }

    @Override
    public void showErrorView() {
        showEmptyView("网络不给力");
    }

    @Override
    public void onLoadFinished() {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    /* ListFragmentCallback: handed on to the screen */

    @Override
    public void showMessage(String msg) {
        if (view != null) {
            view.showMessage(msg);
        }
    }

    @Override
    public void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                                  boolean cancelable) {
        if (view != null) {
            view.showConfirmDialog(msg, title, confirmListener, cancelable);
        }
    }

    @Override
    public void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                                  DialogHelper.DialogConfirmListener cancelListener, boolean cancelable,
                                  String confirmText, String cancelText) {
        if (view != null) {
            view.showConfirmDialog(msg, title, confirmListener, cancelListener, cancelable, confirmText, cancelText);
        }
    }

    @Override
    public void showMessageDialog(CharSequence msg, String title, String buttonText,
                                  DialogHelper.DialogConfirmListener listener, boolean cancelable,
                                  boolean showTipIcon) {
        if (view != null) {
            view.showMessageDialog(msg, title, buttonText, listener, cancelable, showTipIcon);
        }
    }
}
