/*
 * Queries the media store for images, newest modified first, and groups their file paths by album
 * name, skipping rows whose file no longer exists on disk. Each kept path goes into its own album
 * and also into a leading all-photos album. addPhoto makes the first path an album receives, which
 * is its newest, the cover. Albums keep the order in which their first photo appeared, so they
 * follow the all-photos entry sorted by their newest photo.
 */
package com.lanlatro.epark.util.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取本机图片，按所在相册分组
 */
public class AlbumLoader {

    /** 第一个相册：全部图片 */
    private static final String ALL_PHOTOS = "全部图片";

    /**
     * 一个相册：名称、封面（最新一张）和图片路径（按修改时间从新到旧）
     */
    public static class AlbumInfo {
        public String name;
        public String coverPath;
        public List<String> photoPaths = new ArrayList<>();

        public AlbumInfo(String name) {
            this.name = name;
        }
    }

    /**
     * 读取所有相册，第一个是包含全部图片的“全部图片”；没有图片或无法读取时为空列表
     */
    public static List<AlbumInfo> loadAlbums(Context context) {
        List<AlbumInfo> result = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return result;
            }
            AlbumInfo all = new AlbumInfo(ALL_PHOTOS);
            // LinkedHashMap keeps albums in first-seen order, which with the descending query
            // means ordered by each album's newest photo.
            Map<String, AlbumInfo> buckets = new LinkedHashMap<>();
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = dataColumn < 0 ? null : cursor.getString(dataColumn);
                // Index rows can outlive deleted files, so each path is checked on disk. Rows with
                // an empty path are skipped too.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                String bucket = bucketColumn < 0 ? null : cursor.getString(bucketColumn);
                if (TextUtils.isEmpty(bucket)) {
                    // Without a bucket name, the parent directory's name is used, so
                    // /sdcard/DCIM/Camera/a.jpg goes into Camera. A file with no parent gets the
                    // empty name.
                    bucket = new File(path).getParentFile() != null ? new File(path).getParentFile().getName() : "";
                }
                AlbumInfo album = buckets.get(bucket);
                if (album == null) {
                    album = new AlbumInfo(bucket);
                    buckets.put(bucket, album);
                }
                addPhoto(album, path);
                addPhoto(all, path);
            }
            // When no file survived, the result stays empty instead of holding an empty all-photos
            // album.
            if (!all.photoPaths.isEmpty()) {
                result.add(all);
                result.addAll(buckets.values());
            }
        } catch (RuntimeException e) {
            // 没有读取权限等情况按没有图片处理
            result.clear();
        } finally {
            // Runs on every exit, including the return inside the try and the cleared-result case.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Only the first call per album sets the cover, and since rows arrive newest first, that is
     * the album's newest photo.
     */
    private static void addPhoto(AlbumInfo album, String path) {
        if (album.coverPath == null) {
            album.coverPath = path;
        }
        album.photoPaths.add(path);
    }
}
