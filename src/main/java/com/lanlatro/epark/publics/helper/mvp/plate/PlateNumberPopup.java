/*
 * Shows a full-screen popup window whose list presents license plate strings, and reports the
 * clicked position to an ActionSheet listener. show builds the window, list and adapter once and
 * reuses them on later calls. showTip and dismiss use views that show creates, so they need show
 * to have run first. Clicking the blank area or picking a row closes the popup.
 */
package com.lanlatro.epark.publics.helper.mvp.plate;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.activity.adapter.BottomPopAdapter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.mvp.dialog.ActionSheet;
import com.lanlatro.epark.view.BasePopupWindow;

import java.util.List;

/**
 * 车牌选择器
 */
public class PlateNumberPopup implements View.OnClickListener, ActionSheet {
    private Activity activity;
    private View contentView;
    private BasePopupWindow popup;

    private TextView tipText;
    private View tipParent;

    private ListView plateList;
    private BottomPopAdapter adapter;
    private List<String> plates;

    private ActionSheet.ItemClickListener listener;

    public PlateNumberPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * The plates list is handed to the adapter on the first show; changing it later is not picked
     * up unless the adapter itself reflects the change.
     */
    public PlateNumberPopup(Activity activity, List<String> plates) {
        this.activity = activity;
        this.plates = plates;
    }

    @Override
    public void show() {
        // Everything below runs only on the first call; later calls reuse popup, contentView and
        // adapter.
        if (popup == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = mLayoutInflater.inflate(R.layout.pop_bottom_view, null);
            popup = new BasePopupWindow(activity.getWindow(), contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            plateList = (ListView) contentView.findViewById(R.id.list_plate_number);
            contentView.findViewById(R.id.pop_bottom_empty).setOnClickListener(this);
            adapter = new BottomPopAdapter(activity, plates);
            plateList.setOnItemClickListener(new ItemClickHandler());
            popup.setOutsideTouchable(true);
            // A transparent ColorDrawable background goes with setOutsideTouchable on the wrapped
            // PopupWindow.
            popup.getPopupWindow().setBackgroundDrawable(new ColorDrawable(0x0));
            // The activity is not needed after construction, because later calls only touch the
            // popup and the views it holds.
            activity = null;
        }
        // The adapter is attached each time the popup opens.
        if (!popup.isShowing()) {//没有弹窗前,实例化数据
            popup.showAtLocation(contentView.findViewById(R.id.pop_plate_parent),
                    Gravity.BOTTOM, 0, 0, 0.6f);
            plateList.setAdapter(adapter);
        }
    }

    /**
     * 显示顶部提示语
     */
    @Override
    public void showTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            // The tip views are looked up, and their parent made visible, only for the first
            // non-empty tip; a null or empty tip leaves the current text unchanged.
            if (tipText == null) {
                tipText = (TextView) contentView.findViewById(R.id.pop_tx_ps);
                tipParent = contentView.findViewById(R.id.pop_ps_parent);
                tipParent.setVisibility(View.VISIBLE);
            }
            tipText.setText(tip);
        }
    }

    @Override
    public void onClick(View view) {
        // The blank area outside the list is its own view, so a click on it closes the popup.
        if (view.getId() == R.id.pop_bottom_empty) {
            //点击popup空白区域用以取消popup
            popup.dismiss();
        }
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void dismiss() {
        popup.dismiss();
    }

    /**
     * 设置条目点击监听
     */
    @Override
    public void setListener(ActionSheet.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 条目事件
     */
    private class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // When a listener is set, it receives the list position and the popup then closes.
            if (listener != null) {
                listener.onItemClick(i);
                popup.dismiss();
            }
        }
    }
}
