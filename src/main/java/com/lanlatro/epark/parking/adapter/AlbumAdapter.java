/*
 * Grid adapter with two modes chosen by openedAlbum. When it is null the grid lists albums;
 * otherwise it lists one album's photos, with a back cell at position 0 that shifts every photo by
 * one. Tapping an album or the back cell calls openAlbum, which switches the mode and redraws the
 * grid. Tapping a photo hands its path to the listener. Cells are built in code and reused through
 * the view tag.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.util.album.AlbumLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 本机相册网格。先列出相册（封面、名称与张数），点开相册后列出其中的图片，
 * 第一格为“返回相册”；点选图片即把图片路径交给 {@link OnPhotoSelectedListener}。
 */
public class AlbumAdapter extends BaseAdapter {

    /**
     * 选中一张图片
     */
    public interface OnPhotoSelectedListener {
        void onAlbumImageSelected(String path);
    }

    private static final String BACK_TEXT = "< 返回相册";

    private final Context context;
    private final List<AlbumLoader.AlbumInfo> albums;
    /** 当前打开的相册，null 表示在相册列表 */
    private AlbumLoader.AlbumInfo openedAlbum;
    /**
     * May stay null; photo taps then do nothing.
     */
    private OnPhotoSelectedListener listener;

    public AlbumAdapter(Context context, List<AlbumLoader.AlbumInfo> albums) {
        this.context = context;
        this.albums = albums;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (openedAlbum == null) {
            // A null album list counts as empty.
            return albums == null ? 0 : albums.size();
        }
        // One extra cell for the back entry, e.g. 5 photos give 6 cells.
        return openedAlbum.photoPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (openedAlbum == null) {
            return albums.get(position);
        }
        // The back cell has no item; position 3 maps to photoPaths.get(2).
        return position == 0 ? null : openedAlbum.photoPaths.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Cell cell;
        if (convertView == null) {
            // Cell height is a third of the parent width, e.g. 1080px gives 360px. Before layout
            // the width is 0, so 110dp is used instead.
            cell = new Cell(context, parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(110));
            convertView = cell.root;
            convertView.setTag(cell);
        } else {
            // A reused view carries its Cell in the tag, so no new views are built.
            cell = (Cell) convertView.getTag();
        }
        // a photo is named by its file for screen readers; an album or the way back by its label
        cell.root.setContentDescription(openedAlbum == null || position == 0 ? null
                : new java.io.File(openedAlbum.photoPaths.get(position - 1)).getName());

        if (openedAlbum == null) {
            final AlbumLoader.AlbumInfo album = albums.get(position);
            showImage(cell.image, album.coverPath);
            cell.label.setVisibility(View.VISIBLE);
            cell.label.setText(album.name + "(" + album.photoPaths.size() + ")");
            // The listener is replaced on every bind because a reused cell may have served another
            // position or mode.
            cell.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbum(album);
                }
            });
        } else if (position == 0) {
            // Clears any image left by the cell's earlier use.
            cell.image.setImageDrawable(null);
            cell.label.setVisibility(View.VISIBLE);
            cell.label.setText(BACK_TEXT);
            cell.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbum(null);
                }
            });
        } else {
            // Subtracts 1 to skip the back cell.
            final String path = openedAlbum.photoPaths.get(position - 1);
            showImage(cell.image, path);
            // Hides a label that a reused album or back cell may still show.
            cell.label.setVisibility(View.GONE);
            cell.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAlbumImageSelected(path);
                    }
                }
            });
        }
        return convertView;
    }

    private void openAlbum(AlbumLoader.AlbumInfo album) {
        // Passing null returns to the album list; getCount and getView switch mode on the next
        // redraw.
        openedAlbum = album;
        notifyDataSetChanged();
    }

    private void showImage(ImageView imageView, String path) {
        // Cleared first so a reused cell does not show the old image while the new one loads.
        imageView.setImageDrawable(null);
        // A null path, such as an album without a cover, leaves the cell empty.
        if (path != null) {
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, e.g. 110 at density 3.0 gives 330.
        return Math.round(context.getResources().getDisplayMetrics().density * value);
    }

    /**
     * 一格：方形图片，底部可叠加文字
     */
    private static class Cell {
        final FrameLayout root;
        final ImageView image;
        final TextView label;

        Cell(Context context, int size) {
            root = new FrameLayout(context);
            // AbsListView params are used because root is placed directly in the grid.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFEEEEEE);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0x88000000);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            // The label spans the width and sits at the bottom, over the image.
            root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
