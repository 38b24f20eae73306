/*
 * Launches the system camera with a new JPEG target file in the given directory. It remembers that
 * file so the activity can read it when the result for REQUEST_CAPTURE comes back. Each capture
 * replaces the remembered file, so getFile always refers to the latest attempt, even one that was
 * cancelled.
 */
package com.lanlatro.epark.util.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * 调用系统相机拍照：照片写到 dir 下的新文件，结果以请求码 100 回到页面，getFile 为该文件
 */
public class CameraHelper {

    /** 拍照的请求码 */
    public static final int REQUEST_CAPTURE = 100;

    private final Activity activity;
    private final File dir;
    private File file;

    public CameraHelper(Activity activity, File dir) {
        this.activity = activity;
        this.dir = dir;
    }

    /**
     * 打开相机拍一张照片
     */
    public void capture() {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // The name carries the current time in milliseconds. The field is set before launching, so
        // getFile returns this file even when the camera did not open.
        file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to this file URI. Launch failures, including the file
        // URI exposure check on newer systems, are caught below and shown as a toast.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | SecurityException | android.os.FileUriExposedException e) {
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 最近一次拍照的文件（拍照前为 null）
     */
    public File getFile() {
        return file;
    }
}
