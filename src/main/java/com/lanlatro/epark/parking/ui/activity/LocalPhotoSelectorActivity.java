/*
 * Lets the user pick one local image from album thumbnails and returns its path to the caller.
 * Storage permission is requested first, and only when it is granted is the grid set up and the
 * album list fetched through ActivityNavigator, which releases it again in onDestroy. A tapped
 * path must carry a png, jpg or jpeg extension and point to an existing, non-empty file before it
 * is returned as a one-element list under EXTRA_PHOTO_RESULT with RESULT_OK.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;

import com.lanlatro.epark.parking.adapter.AlbumAdapter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.album.AlbumLoader;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoSelectorActivity extends BasisActivity<BasePresenter> implements AlbumAdapter.OnPhotoSelectedListener {
    public static final int REQUEST_PHOTO = 114;
    public static final String EXTRA_PHOTO_RESULT="EXTRA_PHOTO_RESULT";
    public static final String EXTRA_PATH="PATH";

    private List<AlbumLoader.AlbumInfo> albums;
    private GridView gridView;
    private AlbumAdapter albumAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_selector;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        requestStoragePermission();
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gv_album);
        // Image loading carries on during normal scrolling and pauses only while the grid is
        // flung.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
        loadAlbums();
    }

    private void requestStoragePermission() {
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // The grid and adapter are built only after the permission is granted; on
                        // denial a toast is shown and the grid stays empty.
                        initView();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtil.showToast("获取相册失败，请开启sd卡读取权限");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityNavigator.releaseAlbums(this);
        System.gc();
    }

    private void loadAlbums() {
        albums = ActivityNavigator.getAlbums(this);
        // With no albums the adapter is never set, so the grid stays empty and no selection
        // callback can fire.
        if (albums == null || albums.size() <= 0) {
            return;
        }
        albumAdapter = new AlbumAdapter(this, albums);
        albumAdapter.setOnPhotoSelectedListener(this);
        gridView.setAdapter(albumAdapter);
    }

    /**
     * Returns the path unchanged when it names an existing file longer than zero bytes; empty
     * input, a missing or empty file, or any exception while checking all yield an empty string.
     */
    private String getValidPhotoPath(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void returnPhoto(String path) {
        final String correctPath = getValidPhotoPath(path);
        if (TextUtils.isEmpty(correctPath)) {
            ToastUtil.showToast("抱歉，选择图片格式错误");
        } else {
            // The caller receives a list holding only this one checked path, stored as an
            // ArrayList extra.
            ArrayList<String> result = new ArrayList<>();
            result.add(correctPath);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PHOTO_RESULT, result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onAlbumImageSelected(String path) {

        // The extension test is case-sensitive and accepts only the listed spellings, so a name
        // ending in ".Jpg" is rejected with a toast; if the extension passes but the file does not
        // exist, nothing happens.
        if (path != null && (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".JPEG") || path.endsWith(".JPG"))) {

            File file = new File(path);
            if (file.exists()) {
                returnPhoto(path);
            }
        } else {
            ToastUtil.showToast("选择图片文件不正确");
        }
    }

}
