package com.lanlatro.epark.publics.helper.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * Item click listener for the list adapters: override onItemClick; a long click is not consumed.
 */
public class ItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
