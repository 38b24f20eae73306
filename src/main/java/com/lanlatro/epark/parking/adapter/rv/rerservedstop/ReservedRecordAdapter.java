/*
 * Binds reservation records through ReservedAdapter without overriding matches(), so every record
 * is shown.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

/**
 * 预约记录：每行一条预约（路段与泊位、车牌、预约时间、费用、状态）
 */
public class ReservedRecordAdapter extends ReservedAdapter<ResReservedDetailInfo> {

    public ReservedRecordAdapter(Context context, List<ResReservedDetailInfo> datas) {
        super(context, datas);
    }

    @Override
    protected void bindRow(Row row, ResReservedDetailInfo item, int position) {
        // Trimming handles a missing part: a null section with berth "B12" gives " B12", which is
        // shown as "B12".
        String title = StringUtils.nullToEmpty(item.sectionname) + " " + StringUtils.nullToEmpty(item.berthcode);
        String content = StringUtils.nullToEmpty(item.carnumber) + "  " + StringUtils.nullToEmpty(item.booktime)
                + "  " + MoneyUtils.formatMoney(item.shouldprice) + "元";
        // Only the reserving state is highlighted in the accent colour. Every other state text
        // from getStateStr() uses the hint colour.
        boolean reserving = item.bookstate == ResReservedDetailInfo.STATE_RESERVING;
        row.bind(title.trim(), content, item.getStateStr(), reserving ? COLOR_ACCENT : COLOR_HINT);
    }
}
