/*
 * Shows one image and, once the user confirms, saves a centred square copy and returns its path.
 * initView relies on readIntentData having set path first; without a path, no file is decoded and
 * the screen closes at once. The decoded bitmap source serves both the preview and crop, so the
 * saved square is cut from the same pixels that were shown.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.image.ImageUtils;

/**
 * 头像裁剪：显示 extra "path" 的图片，确定后裁出居中的正方形（边长不超过 CROP_SIZE）另存，
 * 以 RESULT_OK 与新文件的 "path" 返回；取消返回 RESULT_CANCELED
 */
public class ImageFilterCropActivity extends BasisActivity {

    /** 裁剪结果的最大边长（像素） */
    static final int CROP_SIZE = 480;

    private String path;
    /**
     * Full-size decode of the file, kept while the activity lives; it stays null when decoding
     * fails, and then the screen closes.
     */
    private Bitmap source;

    @Override
    public int getLayoutId() {
        // 界面在 initView 中直接构建
        return 0;
    }

    @Override
    protected void readIntentData() {
        path = getIntent().getStringExtra("path");
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(path)) {
            // decodeFile returns null for a missing or undecodable file, and the next check turns
            // that into a cancelled result.
            source = BitmapFactory.decodeFile(path);
        }
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preview.setImageBitmap(source);
        // A height of 0 with weight 1 lets the preview fill all the space the button row leaves.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void crop() {
        // Worked example: a 1200x800 image gives side 800, an x offset of (1200-800)/2 = 200 and a
        // y offset of 0, so the middle 800x800 is kept.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        // Only larger squares are scaled, so 800 becomes 480, while a 300-pixel square is saved at
        // 300 and never enlarged.
        if (side > CROP_SIZE) {
            square = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
        }
        String saved = ImageUtils.saveBitmap(square);
        // On a failed save the screen stays open, so the user can confirm again or cancel.
        if (TextUtils.isEmpty(saved)) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", saved);
        setResult(RESULT_OK, data);
        finish();
    }
}
