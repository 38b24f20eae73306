package com.lanlatro.epark.publics.helper.mvp.list;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.contract.ListContract;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.synedex.ecarnetwork.bean.ResBase;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh paged list: fills the builder's PullToRefreshRecyclerView through a
 * PagedListPresenter with the subclass's model and adapter, pages on pull-up, refreshes on
 * pull-down and shows the empty view when there is nothing to show.
 *
 * @param <T> item type
 */
public abstract class PtrListHelper<T> implements ListContract.View {

    /**
     * Items laid out one per row.
     */
    public static final int TYPE_LIST = 1;
    /**
     * Items laid out in two columns.
     */
    public static final int TYPE_GRID = 2;
    /**
     * Page after page (pull-up loads the next one).
     */
    public static final int LOAD_PAGED = 1;
    /**
     * One request brings the whole list (no pull-up).
     */
    public static final int LOAD_ONCE = 2;

    /**
     * Settings of a PtrListHelper.
     */
    public static class PtrListBuilder {
        private ListFragmentCallback view;
        private Activity activity;
        private PullToRefreshRecyclerView refreshView;
        private ListNoDataView emptyView;
        private int listType = TYPE_LIST;
        private int loadType = LOAD_PAGED;
        private int firstPage = 1;
        private int pageSize = 20;
        private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;
        private boolean autoLoad = true;

        /**
         * The screen the list belongs to (messages, loading indicator).
         */
        public PtrListBuilder setView(ListFragmentCallback view) {
            this.view = view;
            return this;
        }

        public PtrListBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PtrListBuilder setRefreshView(PullToRefreshRecyclerView refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        /**
         * Shown instead of the list when there is nothing to show; may be null.
         */
        public PtrListBuilder setEmptyView(ListNoDataView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        /**
         * TYPE_LIST (default) or TYPE_GRID.
         */
        public PtrListBuilder setListType(int listType) {
            this.listType = listType;
            return this;
        }

        /**
         * LOAD_PAGED (default) or LOAD_ONCE.
         */
        public PtrListBuilder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        /**
         * Number of the first page the server counts from (default 1).
         */
        public PtrListBuilder setFirstPage(int firstPage) {
            this.firstPage = firstPage;
            return this;
        }

        public PtrListBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * Which pulls the list answers (default BOTH).
         */
        public PtrListBuilder setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
            return this;
        }

        /**
         * false: nothing loads until refresh(param) is called (default true: the first page loads
         * right after the helper is built).
         */
        public PtrListBuilder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }
    }

    private final PtrListBuilder builder;
    private final Activity activity;
    private final List<T> data = new ArrayList<>();
    private final MultiItemTypeAdapter<T> adapter;
    private final PagedListPresenter<T, ResBaseList> presenter;
    private PtrParamInfo param;
    private ListCallback listCallback;
    private boolean destroyed;

    public PtrListHelper(PtrListBuilder builder) {
        this(builder, new PtrParamInfo());
    }

    public PtrListHelper(PtrListBuilder builder, PtrParamInfo param) {
        this.builder = builder;
        this.activity = builder.activity;
        this.param = param == null ? new PtrParamInfo() : param;
        presenter = new PagedListPresenter<>(activity, this, createModel());
        presenter.setPageSize(builder.pageSize);
        presenter.setFirstPage(builder.firstPage);
        presenter.setDataHandler(new CallbackRelay());
        adapter = createAdapter(activity, data);
        setupRefreshView();
        if (builder.autoLoad) {
            // posted, so the listeners the caller sets right after construction are in place
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        presenter.loadPage(PtrListHelper.this.param, PagedListPresenter.MODE_REFRESH);
                    }
                }
            });
        }
    }

    /**
     * Model that loads the pages.
     */
    public abstract ListModel createModel();

    /**
     * Adapter showing the items; data is the helper's item list.
     */
    public abstract MultiItemTypeAdapter<T> createAdapter(Activity activity, List<T> data);

    /**
     * Decoration of the rows; none by default.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    private void setupRefreshView() {
        PullToRefreshRecyclerView refreshView = builder.refreshView;
        if (refreshView == null) {
            return;
        }
        PullToRefreshBase.Mode mode = builder.mode;
        if (builder.loadType == LOAD_ONCE) {
            // nothing to page: pull-up is off
            if (mode == PullToRefreshBase.Mode.BOTH) {
                mode = PullToRefreshBase.Mode.PULL_FROM_START;
            } else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
                mode = PullToRefreshBase.Mode.DISABLED;
            }
        }
        refreshView.setMode(mode);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        if (builder.listType == TYPE_GRID) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        }
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> view) {
                presenter.loadPage(param, PagedListPresenter.MODE_RELOAD);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> view) {
                presenter.loadPage(param, PagedListPresenter.MODE_LOAD_MORE);
            }
        });
    }

    public void setOnItemClickListener(MultiItemTypeAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Hooks on the loaded pages; may be null.
     */
    public void setListCallback(ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    /**
     * Loads the first page again with the current parameters.
     */
    public void refresh() {
        presenter.loadPage(param, PagedListPresenter.MODE_REFRESH);
    }

    /**
     * Loads the first page with new parameters (kept for later pages and refreshes).
     */
    public void refresh(PtrParamInfo param) {
        if (param != null) {
            this.param = param;
        }
        refresh();
    }

    /**
     * Shows the given items instead of the current ones (null: redraws the current ones).
     */
    public void notifyDataChanged(List<T> items) {
        if (items != null && items != data) {
            List<T> copy = new ArrayList<>(items);
            data.clear();
            data.addAll(copy);
        }
        adapter.notifyDataSetChanged();
        showList(!data.isEmpty());
    }

    /**
     * Stops the pending requests (call when the screen goes away).
     */
    public void destroy() {
        destroyed = true;
        presenter.onDestroy();
    }

    private void showList(boolean hasItems) {
        if (builder.refreshView != null) {
            builder.refreshView.setVisibility(hasItems || builder.emptyView == null ? View.VISIBLE : View.GONE);
        }
        if (builder.emptyView != null) {
            builder.emptyView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        }
    }

    private void showEmptyView(String content) {
        if (builder.emptyView != null && !TextUtils.isEmpty(content)) {
            builder.emptyView.setContent(content);
        }
        showList(false);
    }

    /* ListContract.View: what PagedListPresenter reports */

    @Override
    @SuppressWarnings("unchecked")
    public void showItems(List items) {
        notifyDataChanged(items == null ? new ArrayList<T>() : (List<T>) items);
    }

    @Override
    public void showEmptyResult(ResBase result, boolean showPrompts) {
        data.clear();
        adapter.notifyDataSetChanged();
        String msg = result == null ? null : result.msg;
        showEmptyView(msg);
        if (showPrompts && !TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
        if (listCallback != null) {
            listCallback.onNoData(result instanceof ResBaseList ? (ResBaseList) result : null);
        }
    }

    @Override
    public void showNoMoreData() {
        if (!data.isEmpty()) {
            showMessage("没有更多数据了");
        }
    }

    @Override
    public void showFailure(ResBase result, boolean showPrompts) {
        String msg = result == null ? null : result.msg;
        if (data.isEmpty()) {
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
        if (builder.refreshView != null) {
            builder.refreshView.onRefreshComplete();
        }
    }

    /* ListFragmentCallback: handed on to the screen */

    @Override
    public void showMessage(String msg) {
        if (builder.view != null) {
            builder.view.showMessage(msg);
        } else if (activity != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        if (builder.view != null) {
            builder.view.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (builder.view != null) {
            builder.view.hideLoading();
        }
    }

    @Override
    public void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                                  boolean cancelable) {
        if (builder.view != null) {
            builder.view.showConfirmDialog(msg, title, confirmListener, cancelable);
        }
    }

    @Override
    public void showConfirmDialog(CharSequence msg, String title, DialogHelper.DialogConfirmListener confirmListener,
                                  DialogHelper.DialogConfirmListener cancelListener, boolean cancelable,
                                  String confirmText, String cancelText) {
        if (builder.view != null) {
            builder.view.showConfirmDialog(msg, title, confirmListener, cancelListener, cancelable, confirmText,
                    cancelText);
        }
    }

    @Override
    public void showMessageDialog(CharSequence msg, String title, String buttonText,
                                  DialogHelper.DialogConfirmListener listener, boolean cancelable,
                                  boolean showTipIcon) {
        if (builder.view != null) {
            builder.view.showMessageDialog(msg, title, buttonText, listener, cancelable, showTipIcon);
        }
    }

    /**
     * Hands the presenter's page hooks to the caller's ListCallback.
     */
    private class CallbackRelay extends ListCallback {

        CallbackRelay() {
            super(true);
        }

        @Override
        public ResBaseList transform(ResBaseList result) {
            ResBaseList shown = result;
            if (listCallback != null) {
                ResBaseList transformed = listCallback.transform(result);
                // a callback that yields nothing leaves the page as loaded
                if (transformed != null) {
                    shown = transformed;
                }
                listCallback.onResultHandled(shown);
            }
            return shown;
        }

        @Override
        public void showItems(List items) {
            if (listCallback != null) {
                listCallback.showItems(items);
            }
        }

        @Override
        public void showError(ResBaseList result) {
            if (listCallback != null && listCallback.handleError) {
                listCallback.showError(result);
            }
        }
    }
}
