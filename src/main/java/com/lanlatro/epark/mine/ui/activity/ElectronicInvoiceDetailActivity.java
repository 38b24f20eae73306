/*
 * Loads one invoice through InvoiceDetailPresenter, using the id from the intent extra
 * "invoiceid", and shows its state, email, title, content, amount, dates and taxpayer number. When
 * the invoice is issued, the section holding the PDF link is shown. Tapping the link goes through
 * the permission dispatcher for external storage before downloadPdf runs. downloadPdf opens an
 * already downloaded file directly. Otherwise it waits for an RxBus String event tagged
 * PDF_DOWNED_TAG that carries the saved path, which onPdfDownloaded opens through a chooser of PDF
 * viewers.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.mine.contract.InvoiceDetailContract;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.mine.model.InvoiceDetailModel;
import com.lanlatro.epark.mine.presenter.InvoiceDetailPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.download.InvoicePdfDownloader;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * Description: 发票详情
 */
@RuntimePermissions
public class ElectronicInvoiceDetailActivity extends BasisActivity<InvoiceDetailPresenter> implements View.OnClickListener, InvoiceDetailContract.InvoiceDetailView {
    @Bind(R.id.btn_invoice_detail_state)
    Button btnDetailState;

    @Bind(R.id.rl_invoiced_view)
    RelativeLayout rlInvoicedView;

    @Bind(R.id.tx_invoice_detail_pdf)
    TextView txPdf;

    @Bind(R.id.tx_invoice_detail_email)
    TextView txDetailEmail;
    @Bind(R.id.tx_invoice_detail_time)
    TextView txDetailTime;
    @Bind(R.id.tx_invoice_detail_company)
    TextView txDetailCompany;
    @Bind(R.id.tx_invoice_detail_content)
    TextView txDetailContent;
    @Bind(R.id.tx_invoice_detail_price)
    TextView txDetailPrice;
    @Bind(R.id.tx_invoice_detail_apply_time)
    TextView txDetailApplyTime;
    @Bind(R.id.tx_invoice_input_tips)
    TextView invoice_input_tips;

    @Bind(R.id.ll_detail_company_code)
    View ll_detail_company_code;

    @Bind(R.id.tx_invoice_detail_code)
    TextView tx_invoice_detail_code;


    /**
     * Holds the last response from the presenter. It is null until showInvoiceDetail runs, and
     * downloadPdf checks for that.
     */
    private ResInvoiceDetailEntity invoiceDetail;
    /**
     * Read from the intent in initData and also given to InvoicePdfDownloader. An empty or null
     * value stops downloadPdf.
     */
    private String invoiceId;
    /**
     * RxBus tag under which String events reach onPdfDownloaded.
     */
    public static final String PDF_DOWNED_TAG="RX_PDF_DOWNED";

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_detail;
    }

    @Override
    public void initPresenter() {
        presenter = new InvoiceDetailPresenter(this, this, new InvoiceDetailModel());
    }

    @Override
    protected void initData() {
        // Null when the extra is absent; loadInvoiceDetail then receives null.
        invoiceId = getIntent().getStringExtra("invoiceid");
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("发票详情 ", this, this);
        setupListeners();
        // Relies on initData having already set invoiceId before this request is made.
        presenter.loadInvoiceDetail(invoiceId);
        txPdf.setOnClickListener(this);
    }


    private void setupListeners() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_invoice_detail_pdf:
                // Goes through the dispatcher instead of calling downloadPdf directly, so storage
                // permissions are checked or requested first. downloadPdfWithPermission runs only
                // once they are granted.
                ElectronicInvoiceDetailActivityPermissionsDispatcher.downloadPdfWithPermissionWithCheck(this);
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void showInvoiceDetail(ResInvoiceDetailEntity response) {
        // Stored even when data is null, which is why downloadPdf checks data separately.
        invoiceDetail = response;
        if (response.data != null) {
            btnDetailState.setVisibility(View.VISIBLE);
            // The state button is enabled only for issued invoices and shows the state name from
            // the response.
            btnDetailState.setEnabled(response.data.isInvoiced());
            btnDetailState.setText(response.data.invoicestatename);

            if (response.data.isInvoiced()) {
                rlInvoicedView.setVisibility(View.VISIBLE);
                txDetailTime.setText(response.data.suretime);
                txPdf.setOnClickListener(this);
            } else {
                rlInvoicedView.setVisibility(View.GONE);
            }
            txDetailEmail.setText(response.data.email);
            txDetailCompany.setText(response.data.title);
            txDetailContent.setText(response.data.content);
            // The amount is formatted by MoneyUtils and "元" is appended to the formatted string.
            txDetailPrice.setText(MoneyUtils.formatMoney(response.data.amount).concat("元"));
            txDetailApplyTime.setText(response.data.applytime);
            // The taxpayer number row is hidden when the value is null or empty.
            if (!TextUtils.isEmpty(response.data.taxpayernum)){
                ll_detail_company_code.setVisibility(View.VISIBLE);
                tx_invoice_detail_code.setText(response.data.taxpayernum);
            }else {
                ll_detail_company_code.setVisibility(View.GONE);
            }
            // Month users get a month-card icon to the right of the input tips. Its bounds are set
            // first because setCompoundDrawables draws with the drawable's existing bounds and
            // does not size it.
            if (response.isMonthUser()){
                Drawable drawable = getResources().getDrawable(R.drawable.pub_monthcard);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                invoice_input_tips.setCompoundDrawables(null, null, drawable, null);
            }else {
                invoice_input_tips.setCompoundDrawables(null, null, null, null);
            }
        }

    }

    private void downloadPdf() {
        // If the id, the response, its data or the URL is missing, the call ends with no message
        // shown.
        if (TextUtils.isEmpty(invoiceId)||invoiceDetail==null||invoiceDetail.data==null||TextUtils.isEmpty(invoiceDetail.data.url)) return;
        String url=invoiceDetail.data.url;
        // A returned file that is non-null and exists on disk is opened at once. Any other result
        // is treated as a download in progress.
        InvoicePdfDownloader downloader=new InvoicePdfDownloader(invoiceId,url);
        File file=downloader.download(this,this);
        //如果文件存在 直接打开
        if(file!=null&&file.exists())  openPdf(file);
        else showLoading(); // the download runs; onPdfDownloaded dismisses the loading
    }

    /**
     * The loading indicator is hidden first. An empty string means the download failed; otherwise
     * the string is used as a local file path.
     */
    @RxBusReact(clazz =String.class,tag =PDF_DOWNED_TAG )
    public void onPdfDownloaded(String url){
        hideLoading();
        if(!TextUtils.isEmpty(url)){
            File file=new File(url);
            openPdf(file);
        }else {
            showMessage("下载失败");
        }
    }


    public  void openPdf(File file){
        // A null or missing file is ignored, with no message.
        if(file!=null&&file.exists()) {
            startActivity(createPdfIntent(file));
        }
    }

    /**
     * Wraps a VIEW intent that carries the file URI and the PDF MIME type in a chooser, so the
     * user picks the viewer. NEW_TASK is set on the inner intent.
     */
    public Intent createPdfIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        Intent selectIntent = Intent.createChooser(intent, "Open File");
        return selectIntent;
    }

    /**
     * Reached only through the dispatcher once both storage permissions are granted.
     */
    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
     void downloadPdfWithPermission() {
        ToastUtil.showDebug("permi---getPermission");
        downloadPdf();
    }

    /**
     * The dispatcher calls this when a rationale should be shown. request.proceed asks the system
     * again. In the dialog, confirm opens the app settings and cancel calls request.cancel.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationaleForStorage(final PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        request.proceed();
        ActivityNavigator.showConfirmDialog(this,"该功能需开启SD卡存储权限，您可在系统设置中开启", new ActivityNavigator.ActionCallback() {
            @Override
            public void execute() {
                try {
                    PermissionHelper.openAppSettings(ElectronicInvoiceDetailActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new ActivityNavigator.ActionCallback() {
            @Override
            public void execute() {
                request.cancel();
            }
        },false,"","");
    }
    /**
     * A denied request only shows a debug toast, and the PDF is not downloaded.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
     void onStorageDenied() {
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");
    }

    /**
     * Same outcome when the user chose never to be asked again: a debug toast and no download.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
     void onStorageNeverAskAgain() {
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
    }

    /**
     * The result has to be forwarded to the dispatcher; without this, neither
     * downloadPdfWithPermission nor the denial handlers would ever be called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElectronicInvoiceDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

}
