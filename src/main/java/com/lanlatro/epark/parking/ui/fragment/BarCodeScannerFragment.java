/*
 * Runs a camera barcode scan screen and the decoding of a picked album image, and both paths feed
 * text into the scan presenter. On resume it asks for the camera permission; once granted,
 * onStartCameraEvent calls startScanning, which opens the camera through initCamera if the surface
 * already exists, or else from surfaceCreated, and builds a BarCodeScannerHandler that calls
 * handleDecode. Each live decode passes through resultCallback to handleScanResult, which chooses
 * presenter.handleScanCode or handleOrderId by scanType. The presenter's processing flag is shared
 * by both paths and gates results, while cameraStarted and the cameraManager null check keep start
 * and stop from running twice.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lanlatro.epark.parking.helper.ImageDecoder;
import com.lanlatro.epark.parking.helper.TaskExecutor;
import com.lanlatro.epark.parking.contract.ScanContract.ScanView;
import com.lanlatro.epark.parking.presenter.ScanPresenter;
import com.lanlatro.epark.parking.ui.activity.LocalPhotoSelectorActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.trinity.home.ui.activity.FastChargeActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.trinity.image.ImageLoader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.qcode.BarCodeScannerHandler;
import com.google.zxing.client.android.qcode.IBarCode;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

@RuntimePermissions
public class BarCodeScannerFragment extends BasisFragment<ScanPresenter>
        implements SurfaceHolder.Callback, ScanView, IBarCode {
    private static final String TAG = BarCodeScannerFragment.class.getSimpleName();

    /**
     * Read in readIntentData; when the intent lacks it, the scan type falls back to
     * SCAN_TYPE_ORDER.
     */
    public static final String EXTRA_SCAN_FROM_TYPE = "SCAN_FROM_TYPE";
    public static final int SCAN_TYPE_ORDER = 1;
    public static final int SCAN_TYPE_PARKING = 3;
    /**
     * Both this and SCAN_TYPE_PARKING are 3, so a type-3 launch sends results to handleScanCode
     * and also shows the manual-entry row; the value is reused as the request code for
     * FastChargeActivity.
     */
    public static final int SCAN_TYPE_MANUAL = 3;
    public static final String EXTRA_ORDER_ID = "orderid";

    /**
     * Applied to both stereo channels of the beep player, a tenth of full volume; VIBRATE_DURATION
     * is in milliseconds.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    private CameraManager cameraManager;
    private AmbientLightManager ambientLightManager;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private BarCodeScannerHandler scanHandler;
    /**
     * Holds a result given to cacheOrSendResult while no scan handler exists, until a later call
     * with a handler delivers and clears it.
     */
    private Result cachedResult;
    /**
     * True between surfaceCreated and surfaceDestroyed; tells startScanning whether it can open
     * the camera itself or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private boolean playBeep;
    private boolean vibrate;
    private boolean torchOn;
    /**
     * Set by onStartCameraEvent and cleared by onStopCameraEvent, so a resume plus a bus start
     * event open the camera only once.
     */
    boolean cameraStarted;
    private boolean isScanning;
    /**
     * Receives each live decode from handleDecode; registerScanCallback replaces it on every call.
     */
    private ResultCallback resultCallback;


    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @Bind(R.id.preview_view)
    SurfaceView surfaceView;
    @Bind(R.id.captureCropLayout)
    RelativeLayout rlCaptureCrop;
    @Bind(R.id.captureScanLine)
    ImageView captureScanLine;
    @Bind(R.id.iv_lamp)
    View iv_lamp;
    @Bind(R.id.iv_album)
    View ivAlbum;
    @Bind(R.id.ll_scaning_tip)
    LinearLayout llScaningTip;
    @Bind(R.id.ll_manual_input)
    View llManualnput;
    @Bind(R.id.layout_manual_input)
    View layoutManualnput;
    private SurfaceHolder surfaceHolder;
    private int scanType;
    private String scanResultText;
    private MediaPlayer mediaPlayer;
    /**
     * The what-code that decodeImage posts to resultHandler, with the decoded text or null as obj.
     */
    public final int MSG_IMAGE_DECODED = 0x00010002;
    private Result lastDecodeResult;

    @Override
    public Handler getHandler() {
        // Null while the camera is closed or before initCamera has built the handler.
        return scanHandler;
    }


    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_barcode_scan;
    }

    @Override
    public void initPresenter() {
        presenter = new ScanPresenter(getActivity(), this, null);
    }

    @Override
    protected void registerEventBus() {
        // The picked album image (ScanActivity) and camera start / stop arrive over the bus.
        registerRxBus();
    }

    @Override
    protected void readIntentData() {
        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity());
        ambientLightManager = new AmbientLightManager(getActivity());
        // The fragment reads its host activity's intent, so the scan type is fixed for the
        // activity's launch.
        scanType = getActivity().getIntent().getIntExtra(EXTRA_SCAN_FROM_TYPE, SCAN_TYPE_ORDER);
    }

    @Override
    public void initView(View view) {
        // Hidden by default; initManualInput makes it visible only for scan type 3.
        llManualnput.setVisibility(View.GONE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // With readAgain false, defaults are written only the first time, so values the user
        // changed are kept.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences, false);

        iv_lamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // torchOn is updated in turnOnLight and turnOffLight before setTorch runs, so it
                // records the requested state even if no camera is open and the torch call is
                // skipped.
                if (torchOn) {
                    turnOffLight();
                    MobclickAgent.onEvent(getActivity(), "turnOffLight");
                } else {
                    MobclickAgent.onEvent(getActivity(), "turnOnLight");
                    turnOnLight();
                }

            }
        });

        ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "tabIdeAlbumCode");
                Intent intent = new Intent(getActivity(), LocalPhotoSelectorActivity.class);
                // The request goes through the activity, so request code 114 reaches the
                // activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, 114);
            }
        });
        TitleBarHelper.setBackground(getActivity(), rlCaptureCrop, R.drawable.parking_scan_ic_frame,
                getActivity().getTheme());
        // The callback is registered here once and again in each startScanning.
        registerScanCallback();
        startScanLineAnimation();
        initData();
        initManualInput();
    }

    private void initManualInput() {
        if (scanType == SCAN_TYPE_MANUAL) {
            llManualnput.setVisibility(View.VISIBLE);
            layoutManualnput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivityForResult(mActivity, FastChargeActivity.class, SCAN_TYPE_MANUAL);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the processing flag so live results are accepted again after returning; the
        // permission helper then calls startCameraWithPermission once the camera permission is
        // granted.
        presenter.setProcessing(false);
        BarCodeScannerPermissions.requestCameraPermission(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the camera and clears cameraStarted, so the next resume reopens it.
        onStopCameraEvent(null);
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        // A second call is harmless: closeCamera does nothing once cameraManager is null.
        onStopCameraEvent(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void registerScanCallback() {
        setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Frames decoded while the presenter is processing are dropped without beep or
                // handling.
                if (!presenter.isProcessing()) {
                    playBeepAndVibrate();
                    // Uses Result.toString() as the scanned text.
                    scanResultText = result.toString();
                    handleScanResult(scanResultText);
                }
            }
        });
    }

    private void handleScanResult(String result) {

        // With type 3, non-empty text goes straight to handleScanCode; with type 1, e.g. a text in
        // which getParameter finds no EXTRA_ORDER_ID value, a failure message is shown and
        // processing stays false so the next frame is tried; any other type is ignored.
        if (scanType == SCAN_TYPE_PARKING) {
            if (TextUtils.isEmpty(result)) showMessage(" 扫描失败,请重新扫描!");
            else {
                presenter.handleScanCode(result);
            }
        } else if (scanType == SCAN_TYPE_ORDER) {
            String orderno = DurationFormatUtil.getParameter(result, EXTRA_ORDER_ID);
            if (TextUtils.isEmpty(orderno)) showMessage(" 扫描失败,请重新扫描!");
            else {
                presenter.handleOrderId(orderno);
                // Sets processing true so the callback drops later frames until onResume or
                // onRecognizeFailed clears it.
                onScanFinished();
            }
        }
    }

    @Override
    public void onScanFinished() {
        // Marks the presenter busy; the live callback and the album path both check this flag.
        presenter.setProcessing(true);
        MobclickAgent.onEvent(getActivity(), "finishScanning");
    }

    private void onRecognizeFailed() {
        ToastUtil.showToast("未能识别出二维码");
        presenter.setProcessing(false);
        isScanning = false;
    }

    public void startScanning() {
        registerScanCallback();
        // closeCamera nulls the manager, so each start after a stop builds a fresh one.
        if (cameraManager == null) cameraManager = new CameraManager(getActivity());
        turnOffLight();
        viewfinderView.setCameraManager(cameraManager);
        // Dropped so initCamera builds a new handler tied to this manager; closeCamera has already
        // quit any old one.
        scanHandler = null;
        lastDecodeResult = null;
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        }

        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        ToastUtil.showDebug(System.currentTimeMillis() + "  3");
        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off, but vibration is still enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        setScanTipVisible(true);
    }

    public void closeCamera(Object o) {
        // The null check makes teardown run once even when onPause, onDestroy and a bus stop event
        // all call it.
        if (cameraManager != null) {
            if (scanHandler != null) {
                // The handler is stopped first, the torch is turned off while the driver is still
                // open, and the driver is closed last.
                scanHandler.quitSynchronously();
                scanHandler = null;
            }

            turnOffLight();
            inactivityTimer.onPause();
            ambientLightManager.stop();
            beepManager.close();
            cameraManager.closeDriver();
            cameraManager = null;
            // Without a surface the fragment detaches itself as holder callback, so surfaceCreated
            // no longer reaches it.
            if (!hasSurface) {
                surfaceHolder.removeCallback(this);
            }
            setScanTipVisible(false);
        }
    }

    private void startScanLineAnimation() {
        // X moves from -0.9 to 0 absolute pixels, under one pixel; Y runs from -0.9 to +0.9 of the
        // parent's height, so on a 500 px parent the line sweeps from 450 px above to 450 px below
        // its place every 1.5 s.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, -0.9f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.9f, Animation.RELATIVE_TO_PARENT,
                0.9f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        captureScanLine.setAnimation(animation);
    }

    private void setScanTipVisible(boolean visible) {
        llScaningTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    @RxBusReact(clazz = Object.class, tag = RxBusTags.TAG_START_CAMERA)
    public void onStartCameraEvent(Object object) {
        // Repeated start events are ignored until onStopCameraEvent resets the flag.
        if (cameraStarted) return;
        startScanning();
        cameraStarted = true;
    }

    @RxBusReact(clazz = Object.class, tag = RxBusTags.TAG_STOP_CAMERA)
    public void onStopCameraEvent(Object object) {
        closeCamera(null);
        cameraStarted = false;
    }


    public void turnOnLight() {
        torchOn = true;
        setTorch(true);
    }


    public void turnOffLight() {
        torchOn = false;
        setTorch(false);
    }

    public void setTorch(boolean newSetting) {
        // No-op with the camera closed; any exception from the torch call becomes the
        // camera-permission message instead of propagating.
        if (cameraManager != null) {
            try {
                cameraManager.setTorch(newSetting);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("相机权限未允许");
            }
        }
    }

    public void setResultCallback(ResultCallback resultCallBack) {
        this.resultCallback = resultCallBack;
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    private void cacheOrSendResult(Bitmap bitmap, Result result) {
        // With no handler, the result is stored, and a null overwrites any stored one.
        if (scanHandler == null) {
            // The scan handler does not exist yet, so keep the result until it does.
            cachedResult = result;
        } else {
            if (result != null) {
                cachedResult = result;
            }
            if (cachedResult != null) {
                // Code 2 is sent to the scan handler with the stored result as obj; the store is
                // cleared whether or not anything was sent.
                Message message = Message.obtain(scanHandler, 2, cachedResult);
                scanHandler.sendMessage(message);
            }
            cachedResult = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ToastUtil.showDebug("surfaceCreated");
        // Only the first creation opens the camera; if cameraManager is still null, as before the
        // permission is granted, initCamera does nothing and startScanning opens it later because
        // hasSurface is true.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ToastUtil.showDebug("surfaceDestroyed");
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ToastUtil.showDebug("surfaceChanged");
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();
        lastDecodeResult = rawResult;
        // A null bitmap only records the result and resets the inactivity timer; no callback runs
        // and no restart is scheduled.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            drawResultPoints(barcode, scaleFactor, rawResult);
            ToastUtil.showDebug(lastDecodeResult.toString());
            if (resultCallback != null) {
                resultCallback.onResult(rawResult);
            }
            // Asks the scan handler for code 5 after 500 ms whether or not the callback accepted
            // the result.
            restartDecodeDelayed(500);
        }
    }

    private void drawResultPoints(Bitmap bitmap, float scaleFactor, Result rawResult) {
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            // Canvas draws straight into the decode bitmap, which must be mutable for the Canvas
            // constructor.
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_points));
            // Points are scaled before drawing: with scaleFactor 2, a point at (100, 50) lands at
            // (200, 100); two points give a 4 px line, and four UPC-A or EAN-13 points give two
            // lines at the paint's default width.
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
            } else if (points.length == 4
                    && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult
                    .getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                // Hacky special case -- draw two lines, for the barcode and
                // metadata
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
                drawLine(canvas, paint, points[2], points[3], scaleFactor);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    if (point != null) {
                        canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint);
                    }
                }
            }
        }
    }

    private static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b,
                                 float scaleFactor) {
        if (a != null && b != null) {
            canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(), scaleFactor * b.getX(),
                    scaleFactor * b.getY(), paint);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            // A null holder is a caller error and throws instead of being skipped.
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Skips an open camera, so surfaceCreated and startScanning can both call this; with no
        // manager, nothing happens.
        if (cameraManager != null && !cameraManager.isOpen()) {
            try {
                ToastUtil.showDebug(System.currentTimeMillis() + "  4");
                cameraManager.openDriver(surfaceHolder);
                ToastUtil.showDebug(System.currentTimeMillis() + "  5");
                // An existing handler is kept, so only startScanning, by nulling it, forces a new
                // one.
                if (scanHandler == null) {
                    scanHandler = new BarCodeScannerHandler(this, cameraManager, viewfinderView);
                }
                // Delivers any result stored in cachedResult now that the handler exists.
                cacheOrSendResult(null, null);
                ToastUtil.showDebug(System.currentTimeMillis() + "  6");
            } catch (IOException ioe) {
                ToastUtil.showToast("相机打开失败");
            } catch (RuntimeException e) {
                ToastUtil.showToast("相机权限未允许。可在设置-权限管理重新授权");
            }
            ToastUtil.showDebug(System.currentTimeMillis() + "  7");
        }
    }


    /**
     * Sends the scan handler its restart message after the given delay.
     */
    public void restartDecodeDelayed(long delay) {
        // Does nothing once the camera is closed, so a delayed restart cannot outlive the handler.
        if (scanHandler != null) {
            scanHandler.sendEmptyMessageDelayed(5, delay);
        }
    }

    private void initBeepSound() {
        // The player is built once; on IOException it stays null and playBeepAndVibrate skips the
        // sound.
        if (playBeep && mediaPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.scanvoice);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    @RxBusReact(clazz = String.class, tag = RxBusTags.TAG_SCAN_IMAGE)
    public void decodeImage(final String path) {
        ToastUtil.showToast("正在识别二维码...");
        // The image is loaded and decoded inside the runnable given to taskExecutor, and the text
        // comes back through resultHandler.
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Marks processing before decoding so live frames are dropped while the image is
                // handled.
                presenter.setProcessing(true);
                Bitmap bm = ImageLoader.loadBitmap(path);
                // A failed decode leaves it empty, not the previous scan's result.
                String decoded = null;
                try {

                    decoded = ImageDecoder.decode(bm);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so a message is posted even when decode throws; decoded is then
                    // null.
                    Message msg = Message.obtain();
                    msg.what = MSG_IMAGE_DECODED;
                    msg.obj = decoded;
                    resultHandler.sendMessage(msg);
                }
            }
        });
    }

    TaskExecutor taskExecutor = new TaskExecutor();

    /**
     * The no-argument Handler binds to the looper of the thread that built the fragment, and
     * MSG_IMAGE_DECODED messages are handled there.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_IMAGE_DECODED:
                    String decoded = (String) msg.obj;
                    if (scanType == SCAN_TYPE_ORDER) {
                        String orderno = DurationFormatUtil.getParameter(decoded, EXTRA_ORDER_ID);
                        // onRecognizeFailed shows a toast and clears processing so live scanning
                        // resumes.
                        if (TextUtils.isEmpty(orderno)) onRecognizeFailed();
                        else {
                            MobclickAgent.onEvent(getActivity(), "finishIdeAlbumCode");
                            presenter.setProcessing(true);
                            playBeepAndVibrate();
                            presenter.handleOrderId(orderno);
                            // An order found in an image also closes the camera and clears
                            // cameraStarted.
                            onStopCameraEvent(null);
                        }
                    } else {
                        // Other scan types reuse the live-scan handling; a picture without a code
                        // frees the live scan again.
                        if (TextUtils.isEmpty(decoded)) presenter.setProcessing(false);
                        // For type 3, empty text reaches handleScanResult and shows the failure
                        // message.
                        handleScanResult(decoded);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Plays beep sound and vibrates. This only happens when a barcode is
     * successfully decoded.
     */
    private void playBeepAndVibrate() {
        // Sound only when the ringer allowed it and initBeepSound prepared a player.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds so the next start plays the clip from its beginning.
            mediaPlayer.seekTo(0);
        }
    };


    @NeedsPermission("android.permission.CAMERA")
    void startCameraWithPermission() {
        ToastUtil.showDebug("permi---getPermission");
        // Runs once the camera permission is granted; any exception while starting becomes the
        // permission message.
        try {
            onStartCameraEvent(null);
        } catch (Exception e) {
            showMessage("相机权限未允许");
        }
    }

    @OnShowRationale("android.permission.CAMERA")
    void showCameraRationale(final PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        // Proceeds at once without showing a rationale.
        request.proceed();
    }

    @OnPermissionDenied("android.permission.CAMERA")
    protected void onCameraPermissionDenied() {
        // Denial only writes debug output, so the camera stays closed until a later resume asks
        // again.
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    void onCameraPermissionNeverAsk() {
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delegates the result to the permission helper.
        BarCodeScannerPermissions.handlePermissionResult(this, requestCode, grantResults);
    }


    public interface RxBusTags {
        /**
         * These tag strings are the ones named in this class's RxBusReact annotations.
         */
        String TAG_STOP_CAMERA = "stopCamera";
        String TAG_START_CAMERA = "startCamera";
        String TAG_SCAN_IMAGE = "scanImage";
    }
}
