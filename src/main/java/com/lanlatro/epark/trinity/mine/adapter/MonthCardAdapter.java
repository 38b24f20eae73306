/*
 * Shows each month card of a list as a RecyclerView row of three text lines (plate, road section
 * and validity period), and opens MonthCardDetailActivity for a tapped card. The adapter keeps the
 * caller's list by reference, so the caller changes that list and then notifies the adapter.
 * CardHolder builds every row in code, with no layout file. A null list shows no rows, and null
 * card fields show as empty text.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardDetailActivity;

import java.util.List;

/**
 * 我的月卡：每张卡显示车牌、路段与有效期，点击打开该卡的详情（续费）
 */
public class MonthCardAdapter extends RecyclerView.Adapter<MonthCardAdapter.CardHolder> {

    private final Context context;
    private final List<ResMonthCardInfo> cards;

    /**
     * @param cards 显示的列表（按引用保存，调用方改动后 notifyDataSetChanged）
     */
    public MonthCardAdapter(Context context, List<ResMonthCardInfo> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one view type, so viewType is not consulted; the holder builds its views
        // from the parent's context.
        return new CardHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // card is final so the click listener below can capture this row's card; every bind
        // replaces the listener, so a recycled row opens the card it currently shows.
        final ResMonthCardInfo card = cards.get(position);
        holder.plate.setText(nonNull(card.carnumber));
        holder.section.setText(nonNull(card.sectionname));
        // A missing start or end date leaves that side of the period blank instead of printing
        // null.
        holder.period.setText("有效期：" + nonNull(card.stime) + " 至 " + nonNull(card.etime));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the card's raw fields, which may be null, under these keys;
                // cardid is sent under the key monthcardid.
                Intent intent = new Intent(context, MonthCardDetailActivity.class);
                intent.putExtra("carnumber", card.carnumber);
                intent.putExtra("sectionname", card.sectionname);
                intent.putExtra("sectionid", card.sectionid);
                intent.putExtra("cardtypeid", card.cardtypeid);
                intent.putExtra("monthcardid", card.cardid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // that case.
        return cards == null ? 0 : cards.size();
    }

    /**
     * Turns null into an empty string, so setText and the period concatenation show nothing rather
     * than the word null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView plate;
        final TextView section;
        final TextView period;

        /**
         * The row root is a vertical LinearLayout with 16dp padding at the sides and half that at
         * top and bottom; for example, density 2.0 gives 32 px at the sides and 16 px at top and
         * bottom.
         */
        CardHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad / 2, pad, pad / 2);
            // Full width and content height, so the row spans the list.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            plate = new TextView(context);
            // Only the plate line is enlarged to 17sp; the other two lines keep the TextView
            // default size.
            plate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            section = new TextView(context);
            period = new TextView(context);
            root.addView(plate);
            root.addView(section);
            root.addView(period);
        }
    }
}
