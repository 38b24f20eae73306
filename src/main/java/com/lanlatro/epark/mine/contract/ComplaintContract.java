package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 意见反馈：页面与 presenter 之间的约定
 */
public interface ComplaintContract {

    /**
     * 反馈 presenter 所需的视图
     */
    interface ComplaintView extends ListFragmentCallback {
        /**
         * 提交成功后清空输入
         */
        void clearInput();

        /**
         * 一次提交结束，可以再次提交
         */
        void onSubmitComplete();
    }

    /**
     * 意见反馈页面；它同时是 FeedbackPresenter 的视图
     */
    interface IView extends ComplaintView {
    }
}
