/*
 * Deletes a finished parking or charging record after the user confirms in a dialog, then shows a
 * message and asks the list to reload. deleteRecord only opens the dialog; the request is built by
 * the nested model and sent when onConfirm runs. The callback serves as dialog host, message
 * target and refresh hook.
 */
package com.lanlatro.epark.parking.helper;

import android.app.Activity;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.TreeMap;

import rx.Observable;

/**
 * 删除一条已完成的记录：先请用户确认，删除成功后提示并让列表刷新
 */
public class RecordDeleteHelper {

    /** 路内停车记录 */
    public static final int TYPE_ROAD = 1;
    /** 停车场停车记录 */
    public static final int TYPE_PARK_LOT = 2;
    /** 充电记录 */
    public static final int TYPE_CHARGE = 3;

    /**
     * 记录列表：删除后用 onRefresh 重新加载
     */
    public interface RecordDeleteCallback extends ListFragmentCallback {
        /**
         * Called only after a successful delete.
         */
        void onRefresh();
    }

    private final Activity activity;
    private final RecordDeleteCallback callback;
    /**
     * Created with the helper; one instance serves every delete.
     */
    private final DeleteModel model = new DeleteModel();

    public RecordDeleteHelper(Activity activity, RecordDeleteCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 确认后删除该记录
     *
     * @param orderId    记录的订单号
     * @param recordType TYPE_ROAD、TYPE_PARK_LOT 或 TYPE_CHARGE
     */
    public void deleteRecord(final String orderId, final int recordType) {
        // Only onConfirm starts the request, so cancelling the dialog sends nothing.
        callback.showConfirmDialog("确定删除该记录吗？", "删除记录", new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                requestDelete(orderId, recordType);
            }
        }, true);
    }

    private void requestDelete(String orderId, int recordType) {
        // The numeric type is sent as a string; for example, TYPE_CHARGE becomes "3".
        model.deleteRecord(orderId, String.valueOf(recordType))
                .compose(ResponseTransformer.<ResBase>create(true, callback))
                .subscribe(new SubscriberCallback<ResBase>(activity, callback) {
                    @Override
                    protected void onSuccess(Object result) {
                        callback.showMessage("删除成功");
                        callback.onRefresh();
                    }
                });
    }

    /**
     * 删除请求
     */
    private static class DeleteModel extends BaseModel {
        Observable<ResBase> deleteRecord(String orderId, String type) {
            // Uses the shared parameter helpers; a null order id goes out as an empty string.
            TreeMap<String, String> params = StringUtils.createParams();
            params.put("method", "deleteRecord");
            params.put("orderid", StringUtils.nullToEmpty(orderId));
            params.put("type", type);
            return apiService.deleteRecord(StringUtils.buildRequestParams(params));
        }
    }
}
