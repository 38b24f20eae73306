package com.lanlatro.epark.publics.helper.listener;

import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;

import java.util.List;

/**
 * Optional hooks of a paged list (PtrListHelper / PagedListPresenter): rework each loaded page,
 * hear about the items shown, errors and empty results. Every hook does nothing by default.
 */
public class ListCallback implements PagedListPresenter.PagedListView {

    /**
     * Whether showError is called with the failed response.
     */
    public final boolean handleError;

    public ListCallback(boolean handleError) {
        this.handleError = handleError;
    }

    /**
     * Reworks a loaded page before it is shown (e.g. regroups its items); returns it unchanged by
     * default.
     */
    @Override
    public ResBaseList transform(ResBaseList result) {
        return result;
    }

    /**
     * The page as it is shown, after transform.
     */
    public void onResultHandled(ResBaseList result) {
    }

    /**
     * All items shown so far (every page loaded since the last refresh).
     */
    @Override
    public void showItems(List items) {
    }

    /**
     * A page failed (only when handleError); result may be null.
     */
    @Override
    public void showError(ResBaseList result) {
    }

    /**
     * The first page came back empty.
     */
    public void onNoData(ResBaseList result) {
    }
}
