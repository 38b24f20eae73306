/*
 * Binds ModifyLoginPwdActivity's two password fields and submit button by id, each required and
 * cast to its declared field type; unbind nulls the same three fields so the views are released
 * with the activity.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ModifyLoginPwdActivity$$ViewBinder<T extends com.lanlatro.epark.login.ui.activity.ModifyLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // A missing id makes findRequiredView fail with the quoted field description in its
        // message.
        view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
        target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");


        view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");


        view = finder.findRequiredView(source, R.id.btn_modify_pwd, "field 'btnModifyPwd'");
        target.btnModifyPwd = finder.castView(view, R.id.btn_modify_pwd, "field 'btnModifyPwd'");
    }

    @Override
    public void unbind(T target) {
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.btnModifyPwd = null;
    }
}
