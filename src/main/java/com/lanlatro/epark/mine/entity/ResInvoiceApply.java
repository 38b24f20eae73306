/*
 * Carries the fields of an invoice application and lets a caller fill them in one chained
 * expression, since every setter assigns its field and returns this. No field is checked, and any
 * field that is not set stays null.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

public class ResInvoiceApply extends ResBase{
    public String cantonid;
    public String cantonname;
    public String content;
    public String title;
    public String email;
    public String monorders;
    public String amount;
    public String companyCode;

    public String payorders;

    /**
     * Returning this allows chains such as new
     * ResInvoiceApply().setAmount(a).setTitle(t).setEmail(e).
     */
    public ResInvoiceApply setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public ResInvoiceApply setCantonid(String cantonid) {
        this.cantonid = cantonid;
        return this;
    }

    public ResInvoiceApply setCantonname(String cantonname) {
        this.cantonname = cantonname;
        return this;
    }

    public ResInvoiceApply setContent(String content) {
        this.content = content;
        return this;
    }

    public ResInvoiceApply setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * monorders and payorders are separate fields with separate setters, and neither setter
     * touches the other.
     */
    public ResInvoiceApply setMonorders(String monorders) {
        this.monorders = monorders;
        return this;
    }

    public ResInvoiceApply setPayorders(String payorders){
        this.payorders = payorders;
        return this;
    }

    public ResInvoiceApply setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * companyCode has a chaining setter like the others and stays null when it is never called.
     */
    public ResInvoiceApply setCompanyCode(String companyCode){
        this.companyCode = companyCode;
        return this;
    }
}
