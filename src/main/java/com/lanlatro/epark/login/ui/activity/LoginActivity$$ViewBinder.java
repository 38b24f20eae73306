/*
 * Connects LoginActivity's annotated view fields to the inflated layout and releases them again.
 * bind looks up each id in source, where ButterKnife's findRequiredView fails if a required view
 * is absent, and assigns the result to the field; unbind clears the same seven fields so the
 * activity no longer holds the views.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class LoginActivity$$ViewBinder<T extends com.lanlatro.epark.login.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // ivClose and ivHead are plain View fields, so the found view is assigned without a cast;
        // the quoted field description only appears in ButterKnife's error message when the id is
        // missing.
        view = finder.findRequiredView(source, R.id.iv_login_close, "field 'ivClose'");
        target.ivClose = view;

        view = finder.findRequiredView(source, R.id.iv_login_head, "field 'ivHead'");
        target.ivHead = view;

        view = finder.findRequiredView(source, R.id.login_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.login_name, "field 'etName'");

        view = finder.findRequiredView(source, R.id.login_pw, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.login_pw, "field 'etPwd'");

        view = finder.findRequiredView(source, R.id.tx_forget, "field 'tx_forget'");
        target.tx_forget = finder.castView(view, R.id.tx_forget, "field 'tx_forget'");


        view = finder.findRequiredView(source, R.id.tx_register_tips, "field 'tx_register'");
        target.tx_register = finder.castView(view, R.id.tx_register_tips, "field 'tx_register'");

        view = finder.findRequiredView(source, R.id.login_btn, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.login_btn, "field 'btnLogin'");

    }

    @Override
    public void unbind(T target) {
        target.ivClose = null;
        target.ivHead = null;
        target.etName = null;
        target.etPwd = null;
        target.tx_forget = null;
        target.tx_register = null;
        target.btnLogin = null;
    }
}
