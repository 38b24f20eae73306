/*
 * Subclasses MineService, so code holding a MineService calls unbind and gets the avatar upload
 * instead. The private readFile supplies the bytes that unbind encodes.
 */
package com.lanlatro.epark.mine.service;

import android.util.Base64;

import com.lanlatro.epark.mine.model.MineService;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.synedex.ecarnetwork.bean.ResBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

import rx.Observable;

/**
 * 个人信息页的请求：unbind 在这里上传头像图片（参数为图片文件路径）
 */
public class UnbindService extends MineService {

    /**
     * 上传头像：读取文件，Base64 编码后以 headimage 提交；文件读不出时请求以错误结束
     *
     * @param imagePath 头像图片文件
     */
    @Override
    public Observable<ResBase> unbind(String imagePath) {
        String encoded;
        try {
            // NO_WRAP keeps the text on one line for a single request parameter; the whole image
            // sits in memory as bytes and again as text.
            encoded = Base64.encodeToString(readFile(new File(imagePath)), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing or unreadable file, including FileNotFoundException, returns an error
            // Observable instead of throwing, so subscribers see it as a failed request.
            return Observable.error(e);
        }
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "uploadHeadImage");
        params.put("headimage", encoded);
        return apiService.uploadHeadImage(StringUtils.buildRequestParams(params));
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read stops returning bytes; try-with-resources
            // closes the stream even when a read throws.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
