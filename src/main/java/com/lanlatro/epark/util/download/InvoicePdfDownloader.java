/*
 * Downloads an invoice PDF once and caches it under the app's files directory. download returns a
 * cached non-empty file immediately. Otherwise it registers the optional subscriber on RxBus and
 * fetches on a background thread. Back on the main thread it posts the absolute path, or an empty
 * string on failure, under the detail screen's tag, then unregisters the subscriber. fetch writes
 * to a .part file and renames it into place only when the copy finished, so a partial download
 * never counts as cached.
 */
package com.lanlatro.epark.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 电子发票 PDF 的下载：存到应用文件目录下的 invoice/&lt;发票id&gt;.pdf。已下载过时直接返回该文件；
 * 否则在后台下载，完成后以 {@link ElectronicInvoiceDetailActivity#PDF_DOWNED_TAG} 在 RxBus 上发出文件路径
 * （失败时为空串），监听的页面在下载期间注册在总线上
 */
public class InvoicePdfDownloader {

    private final String invoiceId;
    private final String url;

    public InvoicePdfDownloader(String invoiceId, String url) {
        this.invoiceId = invoiceId;
        this.url = url;
    }

    /**
     * 该发票的 PDF 文件（不论是否已下载）
     */
    public File getFile(Context context) {
        File dir = new File(context.getFilesDir(), "invoice");
        // Any character other than a letter, digit, underscore or hyphen becomes an underscore, so
        // the id "A/B 1" gives A_B_1.pdf inside the invoice directory.
        return new File(dir, invoiceId.replaceAll("[^A-Za-z0-9_-]", "_") + ".pdf");
    }

    /**
     * @param subscriber 接收下载结果（@RxBusReact 方法）的对象，可为 null
     * @return 已下载过的文件；开始下载时返回 null，结果随后在总线上发出
     */
    public File download(Context context, final Object subscriber) {
        final File file = getFile(context);
        // A zero-length file counts as not yet downloaded.
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        if (subscriber != null) {
            // Registered before the thread starts, so the subscriber cannot miss the result post.
            RxBus.getDefault().register(subscriber);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = fetch(file) ? file.getAbsolutePath() : "";
                // The post and the unregister both run on the main thread in that order, so the
                // subscriber stays registered until its result has been delivered.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(result, ElectronicInvoiceDetailActivity.PDF_DOWNED_TAG);
                        if (subscriber != null) {
                            RxBus.getDefault().unregister(subscriber);
                        }
                    }
                });
            }
        }, "invoice-pdf").start();
        // Null tells the caller to wait for the result on the bus.
        return null;
    }

    /**
     * 下载到 file（先写临时文件，完整后改名）；成功返回 true
     */
    boolean fetch(File file) {
        File dir = file.getParentFile();
        // Fails when the invoice directory is missing and cannot be created.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 15 s to connect and 30 s between reads. A timeout
            // arrives as an IOException, which leads to false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as failure, and nothing is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read stops returning bytes.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // The rename runs only after try-with-resources has closed both streams. An empty body
            // or a failed rename means failure.
            return part.length() > 0 && part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Removes the temporary file on every outcome. After a successful rename the .part
            // path no longer exists, so this call does nothing then.
            part.delete();
        }
    }
}
