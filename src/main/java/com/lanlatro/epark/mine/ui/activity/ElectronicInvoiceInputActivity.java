/*
 * Lets the user fill in an electronic invoice for the parking payments picked on the previous
 * screen and submit it through InvoiceApplyPresenter. readIntentData loads the picked list and any
 * cached form. setupForm then totals the selected amounts, pre-fills the fields and registers the
 * listeners. Each text edit and each person/company switch runs updateSubmitState, which enables
 * submit only when the title, the email and, for company invoices, the tax code pass its checks.
 * The button opens a confirmation dialog whose confirm action calls submitInvoice, which caches
 * the form under cacheKey and sends the request.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.mine.model.InvoiceApplyService;
import com.lanlatro.epark.mine.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.mine.contract.InvoiceApplyContract.InvoiceApplyView;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.mine.entity.ResInvoiceSave;
import com.lanlatro.epark.mine.ui.invoice.InvoiceSecConfirmDialog;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;

import cache.acache.rx.core.CacheManager;

import java.math.BigDecimal;

public class ElectronicInvoiceInputActivity extends BasisActivity<InvoiceApplyPresenter> implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, InvoiceApplyView {


    /**
     * Created on the first submit tap and reused after that; dismissed and cleared in onDestroy.
     */
    private InvoiceSecConfirmDialog invoiceDialog;

    /**
     * Sum of actualpay over selected entries that are not month groups, built in setupForm and
     * reused for the price field, the dialog and the request.
     */
    private BigDecimal totalAmount;
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    /**
     * Form values cached by an earlier submit, or null when nothing is cached.
     */
    private ResInvoiceSave savedInvoice;
    private final String cacheKey = "CACKE_USER_INVOICE_INFO";
    @Bind(R.id.rg_invoice_input)
    RadioGroup radioGroup;
    @Bind(R.id.et_invoice_company)
    EditText etInvoiceCompany;
    @Bind(R.id.et_invoice_content)
    EditText etInvoiceContent;
    @Bind(R.id.et_invoice_price)
    EditText etInvoicePrice;
    @Bind(R.id.et_invoice_email)
    EditText etInvoiceEmail;
    @Bind(R.id.et_invoice_code)
    EditText etInvoiceCode;
    @Bind(R.id.ll_invoice_code)
    View llInvoiceCode;
    @Bind(R.id.tx_invoice_title_tips)
    TextView txTitleTips;
    @Bind(R.id.btn_invoice_input)
    Button btnInput;
    /**
     * personType and companyType are the values compared against invoiceType, which starts as
     * companyType until the radio group sets it.
     */
    private int personType = 1;
    private int companyType = 2;
    private int invoiceType = companyType;
    /**
     * Taken from month-group entries in setupForm; if there are several, the last one wins, and
     * both stay null when there are none.
     */
    private String cantonId;
    private String cantonName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_input;
    }

    @Override
    public void initPresenter() {
        presenter = new InvoiceApplyPresenter(this, this, new InvoiceApplyService());
    }

    @Override
    protected void readIntentData() {
        Intent intent = getIntent();
        // The list arrives under the key "data"; a missing extra leaves invoiceList null, which
        // setupForm and submitInvoice both allow for.
        invoiceList = (ResBaseList<ResElectronicInvoiceEntity>) intent.getSerializableExtra("data");
        Object object = CacheManager.get(this).getAsObject(cacheKey);
        if (object != null)//有缓存
            savedInvoice = (ResInvoiceSave) object;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("填写信息 ", this, this);
        setupForm();
    }

    private void setupForm() {
        totalAmount = new BigDecimal("0.00");
        if (invoiceList != null && invoiceList.data != null) {
            for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                //过滤掉月租用户信息
                if (entity.isSelect() && !entity.isMonthGroup()) {
                    // Example: selected entries with actualpay "5.00" and "12.50" give 17.50,
                    // which is shown with the suffix appended. Each actualpay must parse as a
                    // decimal for new BigDecimal to accept it.
                    totalAmount = totalAmount.add(new BigDecimal(entity.actualpay));
                } else if (entity.isMonthGroup()) {
                    cantonId = entity.cantonid;
                    cantonName = entity.cantonname;
                }
            }
        }
        etInvoiceContent.setText("停车费");
        etInvoicePrice.setText(totalAmount.toString()+"元");

        // The listeners are added before the cached values are written, so those setText calls
        // also run updateSubmitState.
        etInvoiceCompany.addTextChangedListener(textWatcher);
        etInvoiceEmail.addTextChangedListener(textWatcher);
        etInvoiceCode.addTextChangedListener(textWatcher);

        btnInput.setEnabled(false);
        if (savedInvoice != null) {
            etInvoiceCode.setText(StringUtils.nullToEmpty(savedInvoice.companyCode));
            etInvoiceEmail.setText(StringUtils.nullToEmpty(savedInvoice.userEmail));
            etInvoiceCompany.setText(StringUtils.nullToEmpty(savedInvoice.companyName));
            etInvoiceCompany.setSelection(StringUtils.nullToEmpty(savedInvoice.companyName).length());
            // A cached form enables the button outright; the radio check below then recomputes the
            // state.
            btnInput.setEnabled(true);
        }

        // The listener is set before check so that, when check changes the selection,
        // setInvoiceType runs and updates invoiceType, the button state and the type-specific
        // views.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_person);
    }
    private void updateSubmitState() {
        boolean result = true;
        int infoTitleSize = etInvoiceCompany.getText().toString().trim().length();
        String emailStr = etInvoiceEmail.getText().toString().trim();
        int first = emailStr.indexOf("@");
        int last = emailStr.lastIndexOf(".");
        int emailLength = emailStr.length();
        if (infoTitleSize<=0||first == -1 || last == -1 || !(last - 1 > first && last < emailLength - 1))
            result = false;
        else if (emailLength <= 8)
            result = false;
        else if (!isTaxCodeValid())
            result = false;
        btnInput.setEnabled(result);
    }
    /**
     * Personal invoices need no tax code; company invoices need at least one non-blank character.
     */
    private boolean isTaxCodeValid(){
        return invoiceType!=companyType|| etInvoiceCode.getText().toString().trim().length()>=1;
    }
    @OnClick(R.id.btn_invoice_input)
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invoice_input:
                showInvoiceDialog();
                break;
            default:
                break;
        }
    }
    /**
     * The confirm listener is attached only once, when the dialog is first built, and the second
     * listener argument is null. Each call refreshes the dialog with the current field values.
     */
    private void showInvoiceDialog(){
        if (invoiceDialog == null) {
            invoiceDialog = new InvoiceSecConfirmDialog(mActivity);
            invoiceDialog.show();
            invoiceDialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitInvoice();
                    invoiceDialog.hide();
                }
            },null);
        } else {
            invoiceDialog.show();
        }
        String infoTitle = etInvoiceCompany.getText().toString();
        String email = etInvoiceEmail.getText().toString();
        String invoiceCode = etInvoiceCode.getText().toString();
        // Personal invoices show no tax code, even if the hidden field still holds one.
        if (invoiceType == personType)
            invoiceCode = "";

        invoiceDialog.showInvoice(infoTitle, email, totalAmount.toString(),invoiceCode);
    }

    /**
     * The dialog is dismissed, and the reference is dropped so the destroyed
     * activity is not kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (invoiceDialog != null)
            invoiceDialog.dismiss();
        invoiceDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the form and the picked entries into a ResInvoiceApply and hands it to the presenter.
     */
    private void submitInvoice() {
        ResInvoiceApply resInvoiceApply = new ResInvoiceApply();
        resInvoiceApply.setAmount(totalAmount.toString());
        resInvoiceApply.setCantonid(cantonId);
        resInvoiceApply.setCantonname(cantonName);
        String content = etInvoiceContent.getText().toString().trim();
        resInvoiceApply.setContent(content);

        String monOrdersId = "";
        String payOrdersId = "";
        if (invoiceList != null && invoiceList.data != null) {
            for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                // Selected payment ids are split by isMonthUser into monorders and payorders, each
                // joined with a trailing comma: payids 7 and 9 give "7,9,".
                if (entity.isSelect() && !entity.isMonthGroup()) {
                    if (entity.isMonthUser()) {
                        monOrdersId = monOrdersId.concat(entity.payid).concat(",");
                    } else
                        payOrdersId = payOrdersId.concat(entity.payid).concat(",");
                }
            }
        }
        resInvoiceApply.setMonorders(monOrdersId);
        resInvoiceApply.setPayorders(payOrdersId);

        String email = etInvoiceEmail.getText().toString().trim();
        resInvoiceApply.setEmail(email);
        String title = etInvoiceCompany.getText().toString().trim();
        resInvoiceApply.setTitle(title);
        String invoiceCode = etInvoiceCode.getText().toString().trim();
        //缓存一下填写的信息
        ResInvoiceSave save=new ResInvoiceSave();
        save.companyName=title;
        save.userEmail=email;
        save.companyCode=invoiceCode;
        CacheManager.get(this).put(cacheKey,save);
        if (invoiceType == personType)
            invoiceCode = "";
        resInvoiceApply.setCompanyCode(invoiceCode);

        presenter.applyInvoice(resInvoiceApply);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        setInvoiceType(checkedId);
    }

    /**
     * An id other than the two radio buttons leaves invoiceType unchanged, but the button state
     * and views are still refreshed.
     */
    private void setInvoiceType(@IdRes int id) {
        switch (id) {
            case R.id.rb_person:
                invoiceType = personType;
                break;
            case R.id.rb_company:
                invoiceType = companyType;
                break;
            default:
                break;
        }
        updateSubmitState();
        updateTypeViews();
    }
    /**
     * The tax-code row is hidden for personal invoices, and the title label text changes to match
     * the type.
     */
    private void updateTypeViews() {
        if (invoiceType == personType) {
            llInvoiceCode.setVisibility(View.GONE);
            txTitleTips.setText("个人姓名");
        } else if (invoiceType == companyType) {
            llInvoiceCode.setVisibility(View.VISIBLE);
            txTitleTips.setText("公司名称");
        }

    }
    /**
     * Initialized with the instance, before initView runs, so setupForm can register it; the
     * title, email and tax-code fields all share it.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateSubmitState();
        }
    };
}
