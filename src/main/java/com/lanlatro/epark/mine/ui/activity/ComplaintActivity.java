/*
 * Collects free-text feedback and submits it through FeedbackPresenter. The submit button stays
 * disabled while the field is empty, and it is disabled again during a submission until
 * onSubmitComplete re-enables it. A TextWatcher rejects typed or pasted emoji by restoring the
 * text saved just before the change. Leaving through the title-bar back button or the hardware
 * back key asks for confirmation only when the field holds text.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.mine.contract.ComplaintContract;
import com.lanlatro.epark.mine.model.ComplaintModel;
import com.lanlatro.epark.mine.presenter.FeedbackPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.AlertDialogView;

/**
 * 意见反馈
 */
public class ComplaintActivity extends BasisActivity<FeedbackPresenter> implements View.OnClickListener, ComplaintContract.IView{
    private final int type = 1;
    private static final String ILLEGAL_CHARS = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？\"]";
    private EditText editComplaint;
    private Button complainButton;
    private AlertDialogView promptDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initPresenter() {
        presenter = new FeedbackPresenter(this,this,new ComplaintModel());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        editComplaint = (EditText) this.findViewById(R.id.edit_complaint);
        TitleBarHelper.initTitleBar("意见反馈", this, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!editComplaint.getText().toString().equals("")) {
                    showGiveUpDialog();
                } else {
                    finish();
                }
            }
        });
        complainButton = (Button) this.findViewById(R.id.complain_btn);
        // Starts disabled because the field is empty; onTextChanged enables it once any character
        // is present.
        complainButton.setEnabled(false);
        complainButton.setOnClickListener(this);
        editComplaint.addTextChangedListener(new TextWatcher() {

            // Text as it was before the latest accepted edit; it is restored when an edit inserts
            // emoji.
            private String lastText;
            // Set while this watcher restores lastText itself, so the setText call it makes is
            // neither checked for emoji nor saved as lastText.
            private boolean ignoreChange;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before the emoji check, so the restoring setText also re-evaluates the
                // button against the restored text.
                if (s.length() > 0) {
                    complainButton.setEnabled(true);
                } else {
                    complainButton.setEnabled(false);
                }
                if (!ignoreChange) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        CharSequence input;
                        try {
                            // Reads the inserted chars from the start of the change; an out of
                            // range slice ends the check quietly.
                            input = s.subSequence(start, start + count);
                        } catch (Exception e) {
                            return;
                        }
                        // For example, with lastText "abc", inserting a two-char emoji at start 3
                        // slices chars 3 to 5 and finds an emoji. It then puts "abc" back with the
                        // cursor at 3.
                        if (DurationFormatUtil.containsEmoji(input.toString())) {
                            // Must be set before setText, since setText calls beforeTextChanged
                            // and onTextChanged again synchronously on this watcher.
                            ignoreChange = true;
                            editComplaint.setText(lastText);
                            editComplaint.invalidate();
                            editComplaint.setSelection(lastText.length());
                            ToastUtil.showToast(ComplaintActivity.this, "不支持表情输入");

                        }
                    }

                } else {
                    // The restoring change clears the flag here, so the next user edit is checked
                    // again.
                    ignoreChange = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    lastText = s.toString();
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.complain_btn:
            // Whitespace-only input counts as empty here and only shows a prompt.
            if (editComplaint.getText().toString().trim().equals("")) {
                ToastUtil.showToast(this, "请输入投诉内容");
            } else {
                AppPreferences appPrefs = AppPreferences.getInstance(this);
                // Stays disabled until onSubmitComplete or the next text change enables it again.
                complainButton.setEnabled(false);
                sendComplaint(editComplaint.getText().toString().trim(), appPrefs.getParkNo());
            }
            break;

        default:
            break;
        }
    }

    /**
     * 发送投诉，去除制表符和换行符后提交
     * 
     * @param content
     *            投诉内容
     */
    private void sendComplaint(String content, String parkNo) {
        // Content is trimmed by the caller before this; for example "  a\nb " becomes "a\nb" and
        // then "ab". Whitespace-only input is stopped by the caller's trimmed empty check.
        content = content.replaceAll("[\\t\\n\\r]", "");
        presenter.submitFeedback(content);
    }


    /**
     * Shows a confirm dialog. Its confirm button dismisses the dialog and finishes the activity,
     * while its cancel button only dismisses it and keeps the typed text.
     */
    private void showGiveUpDialog() {
        final AlertDialogView dialogView = new AlertDialogView(this);
        dialogView.show();
        dialogView.attachActivity(this);
        dialogView.setTipIcon(R.drawable.doubt);

        Button btnCal = (Button) dialogView.findViewById(R.id.prompt_cal);
        Button btnEmpty = (Button) dialogView.findViewById(R.id.prompt_sub);
        btnEmpty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                finish();
            }
        });
        btnCal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });
        ((TextView) dialogView.findViewById(R.id.prompt_text)).setText("是否要放弃此次投诉？");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is handled on key up: it finishes at once when the field is empty and asks first
        // otherwise, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!editComplaint.getText().toString().equals("")) {
                showGiveUpDialog();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public void clearInput() {
        // Empties the field, which through the TextWatcher also disables the submit button.
        editComplaint.setText("");
    }

    @Override
    public void onSubmitComplete() {
        // Re-enables submitting once the presenter reports the request is done.
        complainButton.setEnabled(true);
    }
}
