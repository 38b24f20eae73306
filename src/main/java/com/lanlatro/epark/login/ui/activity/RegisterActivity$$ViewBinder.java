/*
 * Wires RegisterActivity's ten annotated fields to views found by id in source. bind requires
 * every id to exist and casts each view to its field's declared type, and unbind resets all ten
 * fields to null.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class RegisterActivity$$ViewBinder<T extends com.lanlatro.epark.login.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // backBtn is bound to the iv_register_close id and ivHead to iv_register_head; both are
        // plain View fields, so no cast follows.
        view = finder.findRequiredView(source, R.id.iv_register_close, "field 'backBtn'");
        target.backBtn = view;

        view = finder.findRequiredView(source, R.id.iv_register_head, "field 'ivHead'");
        target.ivHead = view;

        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");

        // etSecurityCode is bound to code_tx and btnSecurityCode to code_btn, so field names and
        // layout ids differ. Renaming either side means changing both this binder and
        // RegisterActivity's annotations.
        view = finder.findRequiredView(source, R.id.code_tx, "field 'etSecurityCode'");
        target.etSecurityCode = finder.castView(view, R.id.code_tx, "field 'etSecurityCode'");

        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");


        view = finder.findRequiredView(source, R.id.code_btn, "field 'btnSecurityCode'");
        target.btnSecurityCode = finder.castView(view, R.id.code_btn, "field 'btnSecurityCode'");


        // evcView is cast to the custom type declared in RegisterActivity; a layout view of
        // another class fails at this cast.
        view = finder.findRequiredView(source, R.id.evc_view, "field 'evcView'");
        target.evcView = finder.castView(view, R.id.evc_view, "field 'evcView'");


        view = finder.findRequiredView(source, R.id.save_check, "field 'cbSave'");
        target.cbSave = finder.castView(view, R.id.save_check, "field 'cbSave'");


        view = finder.findRequiredView(source, R.id.tx_register_url, "field 'txRegisterUrl'");
        target.txRegisterUrl = finder.castView(view, R.id.tx_register_url, "field 'txRegisterUrl'");


        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.ivHead = null;
        target.etPhone = null;
        target.etSecurityCode = null;
        target.etPwd = null;
        target.btnSecurityCode = null;
        target.evcView = null;
        target.cbSave = null;
        target.txRegisterUrl = null;
        target.btnCommit = null;
    }
}
