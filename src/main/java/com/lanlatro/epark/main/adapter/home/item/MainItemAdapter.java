/*
 * Binds home menu items (MainItemInfo) to rows that are built in code, not inflated from a layout.
 * Each row has an icon, a column holding the name and content text that takes the remaining width,
 * and a small red dot. onCreateViewHolder builds these views once and stores them in a Views
 * holder as the row's tag, and convert reads that tag back to fill the row, so both methods must
 * agree on the tag type. Every position returns view type 0, so layoutType does not change the
 * row's shape here. Placeholder items are disabled, and news items show their first headline in
 * place of the content text.
 */
package com.lanlatro.epark.main.adapter.home.item;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页功能菜单：功能格（图标、名称、角标）与整行的提示条（资讯、自动支付、去停车、去充值）。
 * 条目视图在代码中构建；占位格不可点击。
 */
public class MainItemAdapter extends MultiItemTypeAdapter<MainItemInfo> {

    public MainItemAdapter(Activity activity, List<MainItemInfo> items) {
        super(activity, items);
    }

    @Override
    public int getItemViewType(int position) {
        // All items share one view type, so layoutType is ignored and any recycled row can be
        // reused for any item.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are written in dp and multiplied by density; at density 2.0 the padding is 24px,
        // the icon 64px and the dot 16px.
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Views views = new Views();
        views.icon = new ImageView(mContext);
        root.addView(views.icon, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        views.name = new TextView(mContext);
        views.content = new TextView(mContext);
        texts.addView(views.name);
        texts.addView(views.content);
        // A width of 0 with weight 1 makes the text column fill the space between the icon and the
        // dot, which pushes the dot to the right edge.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        views.redDot = new View(mContext);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        views.redDot.setBackgroundDrawable(dot);
        root.addView(views.redDot, new LinearLayout.LayoutParams((int) (8 * density), (int) (8 * density)));
        // The tag carries the child views so convert can reach them without lookups; convert casts
        // it back to Views.
        root.setTag(views);

        ViewHolder holder = ViewHolder.createViewHolder(mContext, root);
        // setListener attaches the adapter's item listeners to every row; convert later turns off
        // clicks for placeholder rows.
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, MainItemInfo item, int position) {
        View root = holder.getConvertView();
        Views views = (Views) root.getTag();
        boolean empty = item.mainItemType == MainItemInfo.MAIN_ITEM_TYPE_EMPTY;
        // Enabled and clickable are reset on every bind because a recycled placeholder row may
        // next show a real item, and the reverse.
        root.setEnabled(!empty);
        root.setClickable(!empty);
        // An iconRes of 0 means no icon, so the image is cleared and hidden and a recycled row
        // does not keep the previous picture.
        if (item.iconRes != 0) {
            views.icon.setImageResource(item.iconRes);
            views.icon.setVisibility(View.VISIBLE);
        } else {
            views.icon.setImageDrawable(null);
            views.icon.setVisibility(View.GONE);
        }
        setText(views.name, item.name);
        String content = item.content;
        // The headline is used only when the list and its data are both non-null and non-empty;
        // otherwise content stays item.content.
        if (item.mainItemType == MainItemInfo.MAIN_ITEM_TYPE_NEWS && item.listNews != null
                && item.listNews.data != null && !item.listNews.data.isEmpty()) {
            // 资讯条显示最新一条的标题
            ParkConsuInfo news = item.listNews.data.get(0);
            // A null or empty title falls back to item.content instead of blanking the line.
            if (news != null && news.Title != null && news.Title.length() > 0) {
                content = news.Title;
            }
        }
        setText(views.content, content);
        views.redDot.setVisibility(item.isShowRed ? View.VISIBLE : View.GONE);
    }

    private static void setText(TextView view, String text) {
        // Null and empty text both hide the view (GONE) so it takes no space; a row with only a
        // name then shows a single line centred beside the icon.
        boolean has = text != null && text.length() > 0;
        view.setText(has ? text : "");
        view.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    private static class Views {
        ImageView icon;
        TextView name;
        TextView content;
        View redDot;
    }
}
