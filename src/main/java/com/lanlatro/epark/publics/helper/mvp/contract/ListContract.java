package com.lanlatro.epark.publics.helper.mvp.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * Contract of a paged list (PagedListPresenter and the list view it fills).
 */
public interface ListContract {

    interface View extends ListFragmentCallback {

        /**
         * All items loaded since the last refresh.
         */
        void showItems(List items);

        /**
         * The first page is empty.
         *
         * @param showPrompts also show the response's message
         */
        void showEmptyResult(ResBase result, boolean showPrompts);

        /**
         * A load-more found nothing after the last page.
         */
        void showNoMoreData();

        /**
         * The server refused the page (result may be null).
         */
        void showFailure(ResBase result, boolean showPrompts);

        /**
         * The page could not be loaded and nothing is shown yet.
         */
        void showErrorView();

        /**
         * Ends every load, whatever its outcome.
         */
        void onLoadFinished();
    }
}
