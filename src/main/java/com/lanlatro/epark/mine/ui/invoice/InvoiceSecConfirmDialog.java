/*
 * Shows a second confirmation before an invoice request is submitted. It lists the company name,
 * an optional company code, the email and the formatted amount, with submit and cancel buttons.
 * The layout is set in onCreate and the views are looked up in onStart, so setButtonListeners also
 * works only once show() has run. Each later onStart looks the views up again from the same
 * layout.
 */
package com.lanlatro.epark.mine.ui.invoice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * Dialog_二级确认
 */
public class InvoiceSecConfirmDialog extends Dialog {

    private Button submitButton;
    private Button cancelButton;

    private TextView companyTextView;
    private TextView companyCodeTextView;
    private View companyCodeLayout;
    private TextView emailTextView;
    private TextView moneyTextView;
    private View rootView;

    /**
     * Uses the CustomProgressDialog style unless a theme is given.
     */
    public InvoiceSecConfirmDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public InvoiceSecConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_apply_sec_confirm);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }

    private void initViews(){
        rootView = findViewById(R.id.root_sec_confirm_layout);
        // Passes a width ratio of 0.78 for the root view to TitleBarHelper.setViewWidthRatio,
        // using the root's own context.
        TitleBarHelper.setViewWidthRatio(rootView.getContext(), 0.78D, this.rootView);
        companyTextView = (TextView)findViewById(R.id.tx_invoice_sec_company);
        companyCodeLayout = findViewById(R.id.ll_company_code);
        companyCodeTextView = (TextView)findViewById(R.id.tx_company_code);
        emailTextView = (TextView)findViewById(R.id.tx_invoice_sec_email);
        moneyTextView = (TextView)findViewById(R.id.tx_invoice_sec_money);

        submitButton = (Button)findViewById(R.id.btn_sec_sub);
        cancelButton = (Button)findViewById(R.id.btn_sec_cal);
    }

    /**
     * Must be called after show(), because the text views are bound in onStart. The money string
     * goes through MoneyUtils.formatMoney and gets the "元" suffix.
     */
    public void showInvoice(String company, String email, String money,String comCode){
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        companyTextView.setText(company);
        emailTextView.setText(email);
        moneyTextView.setText(MoneyUtils.formatMoney(money) + "元");

        // A null or empty code hides the whole company-code row, and any other value is shown in
        // it.
        if(TextUtils.isEmpty(comCode)){
            companyCodeLayout.setVisibility(View.GONE);
        }else {
            companyCodeTextView.setText(comCode);
            companyCodeLayout.setVisibility(View.VISIBLE);
        }
    }
    public void setButtonListeners(View.OnClickListener submitClickListener, View.OnClickListener cancelClickListener){
        // A null submit listener leaves any earlier submit listener in place.
        if(submitClickListener != null){
            submitButton.setOnClickListener(submitClickListener);
        }
        if(cancelClickListener != null){
            cancelButton.setOnClickListener(cancelClickListener);
        }else{
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvoiceSecConfirmDialog.this.hide();
                }
            });
        }
    }
}
