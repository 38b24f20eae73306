/*
 * Shows and edits the signed-in user's profile: avatar, phone number and nickname. Tapping the
 * header row opens an action sheet whose choices lead either to a permission-checked camera
 * capture or to a gallery pick. Both results arrive in onActivityResult, are turned into a file
 * path and sent to ImageFilterCropActivity. The path that the crop screen returns is compressed in
 * uploadHead and passed to the UnbindPresenter. The cameraHelper field is shared between
 * startCameraCapture and the camera result, so the capture must go through this instance for the
 * result to find its file.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.mine.contract.UnbindContract.UnbindView;
import com.lanlatro.epark.mine.service.UnbindService;
import com.lanlatro.epark.mine.presenter.UnbindPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.KeyboardPopup;
import com.lanlatro.epark.publics.helper.mvp.dialog.ActionSheet;
import com.lanlatro.epark.publics.helper.mvp.plate.PlateNumberPopup;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.image.CameraHelper;
import com.lanlatro.epark.util.image.ImageUtils;
import com.lanlatro.epark.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Description:个人信息
 **/
@RuntimePermissions
public class PersonalInfoActivity extends BasisActivity<UnbindPresenter> implements View.OnClickListener, UnbindView {

    /**
     * Header row; a tap on it opens the avatar source action sheet.
     */
    private View headLayoutView;
    /**
     * Preferences instance used to read the nickname; it is set in initView before any read.
     */
    private AppPreferences userManager;
    private TextView userNameView;
    /**
     * Popup helper and its inflated content view; both are built in initPopup, and the cancle
     * button dismisses the popup.
     */
    private KeyboardPopup popupHelper;
    /**
     * Created lazily on the first camera capture and kept, so the camera result can read the same
     * file back through getFile.
     */
    private CameraHelper cameraHelper;
    private View popupView;
    private CircleImageView avatarView;

    /**
     * Request codes for startActivityForResult. onActivityResult matches the pick result by the
     * literal 2, which equals requestPick, and the camera result by 100.
     */
    private final int requestPick = 2;
    private final int requestCrop = 0;
    private final int requestName = 3;


    /**
     * Built once in initAvatar and reused by every loadAvatar call.
     */
    private DisplayImageOptions avatarDisplayOptions;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity both as context and as its UnbindView, with a new
        // UnbindService.
        presenter = new UnbindPresenter(this, this, new UnbindService());
    }


    @Override
    protected void initData() {


    }

    @Override
    public void initView() {
        // The popup is prepared first so its buttons have this activity as listener; userManager
        // must be set before the nickname is read further down.
        initPopup();
        TitleBarHelper.initTitleBar("", this, true, null);

        userManager = AppPreferences.getInstance(this);

        //头像
        headLayoutView = findViewById(R.id.rela_head);
        headLayoutView.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.circle_img);
        avatarView.setOnClickListener(this);
        avatarView.setBorderColor(getResources().getColor(R.color.light));
        TextView mUserPhone= (TextView) findViewById(R.id.user_phone);
        // The literal comparison always holds, so the masked phone number from the default
        // preferences is the one shown.
        if("yichang".equals("yichang")){
            mUserPhone.setText(AppPreferences.getDefaultInstance().getMaskedUserPhone());
        }else{
            mUserPhone.setText(AppPreferences.getDefaultInstance().getUserPhone());
        }

        //昵称
        findViewById(R.id.user_name_item).setOnClickListener(this);
        userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setText(userManager.getNickName());

        // Runs last because loadAvatar needs avatarView from the lookup above.
        initAvatar();
    }

    public void initAvatar(){
        // The image loader is initialised with the application context before any display call.
        ActivityNavigator.initImageLoader(ParkApplication.getInstance());

        // Options are built only on the first call: exact scaling, the default portrait for an
        // empty URI or a failed load, disk caching without memory caching, and ARGB_8888 bitmaps.
        if(avatarDisplayOptions == null){
            avatarDisplayOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.login_ic_head_portrait)
                    .showImageOnFail(R.drawable.login_ic_head_portrait)
                    .cacheInMemory(false).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        }
        loadAvatar();
    }

    private void initPopup() {
        popupHelper = new KeyboardPopup(this);
        popupView = View.inflate(this, R.layout.popupview, null);

        TextView ensureView = (TextView) popupView.findViewById(R.id.ensure);
        TextView cancelView = (TextView) popupView.findViewById(R.id.cancle);
        ensureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }


    /**
     * 界面加载时再加载图片
     */
    @Override
    public void loadAvatar() {
        // The stored head image time is appended as a query value, so a new time gives a new URL
        // and the disk cache entry keyed by the old URL is not reused; for a time of 42 the URL
        // ends in &nowtime=42.
        String time = AppPreferences.getInstance(this).getHeadImgTime();
        String url = StringUtils.getHeadImageUrl() + "&nowtime=" + time;
        //设置头像图片
        ImageLoader.getInstance().displayImage(url, avatarView, avatarDisplayOptions);
    }

    @Override
    public void onClick(View v) {
        // A header tap opens the source choice sheet, and an avatar tap opens PhotoActivity to
        // view the image large. The nickname row waits for PersonalNameActivity, so the name can
        // be refreshed on return.
        switch (v.getId()) {
            case R.id.rela_head:
                showHeadChoiceDialog();
                break;

            case R.id.circle_img:
                Intent intent = new Intent(this, PhotoActivity.class);
                startActivity(intent);
                break;


            case R.id.user_name_item:
                startActivityForResult(new Intent(this, PersonalNameActivity.class), requestName);
                break;

            case R.id.cancle:
                popupHelper.dismiss();
                break;

            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // bmp and imageFile are shared by the branches below; each image branch ends by starting
        // ImageFilterCropActivity with a path under requestCrop.
        Bitmap bmp = null;
        File imageFile = null;
        switch (requestCode) {
            //相机拍摄的照片
            case 100:
                // Camera result: the image is expected in the file held by cameraHelper, so a null
                // helper or a missing file ends in the save-failed toast.
                if (resultCode == Activity.RESULT_OK) {
                    if (cameraHelper != null) {
                        imageFile = cameraHelper.getFile();
                    }
                    if (imageFile != null && imageFile.exists()) {
                        // The crop screen is opened with the file path; the fallback below runs
                        // only if starting it throws.
                        try {
                            Intent intent = new Intent(this, ImageFilterCropActivity.class);
                            intent.putExtra("path", imageFile.getAbsolutePath());
                            startActivityForResult(intent, requestCrop);
                        } catch (Exception e) {
                            try {
                                // Fallback: with no URI, the bitmap is taken from the 'data'
                                // extra. Otherwise the path is read from the _data column of a
                                // content query, and when that is empty the stream is decoded
                                // directly.
                                Uri uri = data.getData();
                                String path = "";
                                if (uri == null) {
                                    Bundle extras = data.getExtras();
                                    if (extras != null) {
                                        bmp = extras.getParcelable("data");
                                    }

                                } else {
                                    ContentResolver cr = getContentResolver();
                                    Cursor cursor = cr.query(uri, null, null, null, null);
                                    if (cursor != null) {

                                        // Only the first row is read, and the cursor is closed
                                        // once the path has been taken.
                                        cursor.moveToFirst();
                                        // 获取图片路径的列索引
                                        int fileNameColumn = cursor.getColumnIndex("_data");

                                        path = cursor.getString(fileNameColumn);
                                        cursor.close();
                                    }
                                    if (TextUtils.isEmpty(path)) {
                                        bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));
                                    }

                                }
                                Intent intent = new Intent(this, ImageFilterCropActivity.class);
                                // A decoded bitmap with no path is written out by
                                // ImageUtils.saveBitmap, so the crop screen receives a file path
                                // rather than a bitmap.
                                if (TextUtils.isEmpty(path)) {
                                    if (bmp != null) {
                                        path = ImageUtils.saveBitmap(bmp);
                                    } else {
                                        ToastUtil.showToast(this, "");
                                    }
                                }
                                intent.putExtra("path", path);
                                startActivityForResult(intent, requestCrop);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(this, "相机保存失败，请您稍后再操作", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "相机保存失败，请稍后再操作", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //从相册中选择图片
            case 2:
                // Gallery result: a URI path that already contains .jpg or .png is used as it is,
                // so a path ending in /IMG_1.jpg passes straight through. A content URI such as
                // .../images/media/42 has no extension and is resolved through the _data column of
                // a content query.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        String path = uri.getPath();
                        if (!TextUtils.isEmpty(path) && (path.contains(".jpg") || path.contains(".png"))) {
                            ToastUtil.showDebug("!TextUtils.isEmpty(path)&&path.contains(\".jpg\")||path.contains(\".png\")");

                        } else {
                            if (uri != null) {
                                ContentResolver cr = getContentResolver();
                                Cursor cursor = cr.query(uri, null, null, null, null);
                                if (cursor != null) { // 如果选择的本地图片
                                    cursor.moveToFirst();
                                    // 获取图片路径的列索引
                                    int fileNameColumn = cursor.getColumnIndex("_data");
                                    path = cursor.getString(fileNameColumn);
                                    ToastUtil.showDebug("cursor.moveToFirst();");
                                    cursor.close();
                                }
                                // When the query gives no path, the image is decoded straight from
                                // the URI stream.
                                if (TextUtils.isEmpty(path)) {
                                    bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));
                                    ToastUtil.showDebug("bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));");
                                }
                            } else {

                                // With no URI, the picker's 'data' extra bitmap is used instead.
                                Bundle extras = data.getExtras();

                                if (extras != null) {
                                    bmp = extras.getParcelable("data");
                                    ToastUtil.showDebug("bmp = extras.getParcelable(\"data\");");

                                }
                            }
                        }
                        Intent intent = new Intent(this, ImageFilterCropActivity.class);
                        // As in the camera branch, a bitmap without a path is saved to a file
                        // first.
                        if (TextUtils.isEmpty(path)) {
                            if (bmp != null) {
                                path = ImageUtils.saveBitmap(bmp);
                            } else {
                                ToastUtil.showToast(this, "");
                            }
                        }

                        intent.putExtra("path", path);
                        startActivityForResult(intent, requestCrop);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

            // The nickname is reread from preferences whatever the result code, so a cancelled
            // edit just shows the unchanged name.
            case requestName:
                userNameView.setText(userManager.getNickName());
                break;

            // The crop screen returns the final image path in the 'path' extra; a missing Intent
            // ends the handling with no upload.
            case requestCrop:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    String path = data.getStringExtra("path");
                    uploadHead(path);
                }
                break;

        }
    }


    //上传头像
    private void uploadHead(final String fileName) {
        ToastUtil.showToast(this, "正在上传头像");
        // The image is compressed via ImageUtils.compressImage with 480, 800 and false. Only a
        // non-empty returned path to an existing file reaches presenter.unbind, so a compression
        // that yields no file uploads nothing.
        String newFileName = ImageUtils.compressImage(fileName, 480, 800, false);
        File file = new File(newFileName);
        if (!TextUtils.isEmpty(newFileName) && file.exists()) {
            presenter.unbind(newFileName);
        }
    }

    /**
     * Both sheets are created on first use and reused afterwards, keeping their listeners.
     */
    private ActionSheet headChoiceDialog;
    private ActionSheet exitDialog;

    private void showHeadChoiceDialog() {
        // The three entries map to index 0 camera, 1 gallery and 2 dismiss in handleHeadChoice.
        if (headChoiceDialog == null) {
            List<String> actions = new ArrayList<>();
            actions.add("");
            actions.add("");
            actions.add("");
            headChoiceDialog = new PlateNumberPopup(this, actions);
            headChoiceDialog.setListener(new ActionSheet.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    handleHeadChoice(index);
                }
            });
        }
        headChoiceDialog.show();
    }


    private void showExitDialog() {
        if (exitDialog == null) {
            List<String> actions = new ArrayList<>();
            actions.add("");
            actions.add("");
            exitDialog = new PlateNumberPopup(this, actions);
            exitDialog.setListener(new ActionSheet.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    handleExitChoice(index);
                }
            });
        }
        exitDialog.show();
        // The tip text is set after show, on the sheet that is already showing.
        exitDialog.showTip("亲，您确定退出么?");
    }

    private void handleExitChoice(int index) {
        // Index 0 clears the stored user data before posting false under LOGIN_EXIT_FLAG on RxBus,
        // so any subscriber reacting to the event finds the data already cleared; it then opens
        // LoginActivity and closes this screen. Index 1 only dismisses the sheet.
        if (index == 0) {
            AppPreferences.getInstance(this).clearUserData(true);
            RxBus.getDefault().post(false, ExitAndHeadFlags.LOGIN_EXIT_FLAG);
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
        } else if (index == 1) {
            exitDialog.dismiss();
        }
    }

    private void handleHeadChoice(int index) {
        if (index == 0) {
            // The camera goes through the permissions dispatcher class, which calls
            // takePhotoWithPermission once CAMERA and READ_EXTERNAL_STORAGE are granted.
            PersonalInfoActivityPermissionsDispatcher.takePhotoWithPermissionWithCheck(this);
        } else if (index == 1) {
            // The gallery pick returns under requestPick and is handled by case 2 in
            // onActivityResult.
            Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(picIntent, requestPick);
        } else if (index == 2) {
            headChoiceDialog.dismiss();
        }
    }

    private void startCameraCapture() {
        // Capture needs mounted external storage, since the helper is given an img entry under the
        // app's external cache dir; otherwise only a toast is shown.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (cameraHelper == null) {
                cameraHelper = new CameraHelper(this, new File(ParkApplication.getInstance().getExternalCacheDir(), "img"));
            }
            cameraHelper.capture();
        } else {
            ToastUtil.showToast("");
        }
    }


    //退出登录与头像更新标志
    public interface ExitAndHeadFlags {
        /**
         * String tags for RxBus events; LOGIN_EXIT_FLAG is used here when posting the logout
         * event.
         */
        String LOGIN_EXIT_FLAG = "LOGIN_EXIT_FLAG";
        String HEAD_UPDATE_FLAG = "HEAD_UPDATE_FLAG";
    }


    /**
     * Reached through the dispatcher, and only once both permissions are granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void takePhotoWithPermission() {
        startCameraCapture();
    }

    @OnShowRationale({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void showCameraRationale(final PermissionRequest request) {

        // Confirming proceeds with the system permission request; declining cancels it, which
        // leads to onCameraPermissionDenied.
        ActivityNavigator.showConfirmDialog(PersonalInfoActivity.this, "", new ActivityNavigator.ActionCallback() {
            @Override
            public void execute() {
                request.proceed();
            }
        }, new ActivityNavigator.ActionCallback() {
            @Override
            public void execute() {
                request.cancel();
            }
        }, false, "",
                "");
    }

    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onCameraPermissionDenied() {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void onCameraPermissionNeverAskAgain() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results must be forwarded here, so the dispatcher can call takePhotoWithPermission or
        // the denied and never-ask-again handlers.
        PersonalInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

}
