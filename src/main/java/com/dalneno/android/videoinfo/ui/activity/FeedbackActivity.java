/*
 * Collects user feedback text and a contact e-mail address, checks them, and sends them as a
 * background task. On creation it fills the contact field from the last device account whose name
 * looks like an e-mail address. Pressing submit validates the input in a fixed order and shows a
 * toast for the first problem it finds. Otherwise it shows a progress dialog, sets submitting and
 * asks the application's task scheduler to run the feedback task. The result comes back through
 * receiveResult, which closes the dialog and either finishes the screen or reports an error.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.FeedbackTaskMark;
import com.dalneno.android.videoinfo.ui.BaseActivity;
import com.dalneno.base.android.mob.util.device.DeviceChecker;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;

import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, MessageDispatcher {

    private TextView titleBack;
    private TextView submitButton;
    private EditText contentEdit;
    private EditText contactEdit;

    private final int statusIdle = 0;
    private final int statusSubmitting = 1;


    private Dialog progressDialog;

    private String email = "";
    private String content = "";

    private FeedbackTaskMark feedbackTask;

    private Handler handler;

    private boolean submitting = false;

    public FeedbackActivity() {
        // The handler is created in the constructor, so it exists before onCreate runs.
        handler = new FeedbackHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        findViews();
        setupViews();
        bindListeners();
    }

    /**
     * The task counts as a success only when there is no exception and the result is a true
     * Boolean; a null result counts as failure, and a result of any other type fails the cast.
     */
    private boolean isSuccess(ActionException metaException, Object meta) {
        return (metaException == null)
                && (meta != null)
                && ((Boolean) meta);
    }

    private void findViews() {
        // The shared title bar includes the setting and download buttons; they are hidden here,
        // but they still take up their space.
        findViewById(R.id.ib_setting).setVisibility(View.INVISIBLE);
        findViewById(R.id.ib_download).setVisibility(View.INVISIBLE);

        titleBack = (TextView) findViewById(R.id.tv_title_back);
        submitButton = (TextView) findViewById(R.id.tv_feedback_submit);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        contactEdit = (EditText) findViewById(R.id.et_feedback_contact_info);


    }

    private void setupViews() {

        titleBack.setText(R.string.Feedback);

        submitButton.getPaint().setFakeBoldText(true);
        submitButton.setVisibility(View.VISIBLE);

        int sdkInt = Build.VERSION.SDK_INT;
        // The account lookup runs only on SDK versions above 7; otherwise the contact field starts
        // empty.
        if (sdkInt > 7) {
            String emailPattern = Patterns.EMAIL_ADDRESS.pattern();
            Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
            // the last account that looks like an e-mail address is used
            for (Account account : accounts) {
                if (Pattern.matches(emailPattern, account.name)) {
                    String emailName = account.name;
                    contactEdit.setText(emailName);
                }
            }
        }
    }

    private void bindListeners() {
        titleBack.setOnClickListener(FeedbackActivity.this);
        submitButton.setOnClickListener(FeedbackActivity.this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_title_back:
                finish();
                break;
            case R.id.tv_feedback_submit:
                validateAndSubmit();

                break;
            default:
                break;
        }

    }

    private void validateAndSubmit() {
        // Both fields are read and trimmed before the submitting check, so the stored values
        // always match the latest input.
        email = contactEdit.getText().toString().trim();
        content = contentEdit.getText().toString().trim();

        // A second press while a submission is pending is ignored.
        if (submitting)
            return;
        //提交检测
        if (!DeviceChecker.isNetworkConnected(context)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.feedback_net_link_error),
                    Toast.LENGTH_SHORT).show();
        } else if ("".equals(content)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.feedback_submit_content_null),
                    Toast.LENGTH_SHORT).show();
        } else if (content.length() < 20) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.feedback_submit_content_short),
                    Toast.LENGTH_SHORT).show();
        } else if ("".equals(email)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.feedback_submit_email_null),
                    Toast.LENGTH_SHORT).show();
        } else if (!Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                .matcher(email).matches()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.feedback_submit_email_error),
                    Toast.LENGTH_SHORT).show();
        } else if (email.length() > 220) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.feedback_submit_email_long),
                    Toast.LENGTH_SHORT).show();
        } else {
            progressDialog = new Dialog(this, R.style.LodingDialog);
            progressDialog.setContentView(R.layout.ui_progressbar);
            progressDialog.show();
            // The flag is set before sending, so clicks made while the task runs are ignored until
            // receiveResult clears it.
            submitting = true;
            sendFeedback();
        }

    }

    private void sendFeedback(){
        // A new mark is made for each submission; receiveResult compares marks by identity, so
        // results for older marks are not treated as this submission's result.
        feedbackTask = ((VideoApplication) context).getTaskMarkFactory().newFeedbackMark();
        ((VideoApplication) context).getTaskScheduler().runFeedback(this, feedbackTask, content, email);
    }

    @Override
    public void receiveResult(ATaskMark taskMark, ActionException metaException, Object meta) {
        if (progressDialog != null)
            progressDialog.cancel();
        // The flag is cleared for any result, even for a mark that does not match, so the user can
        // submit again.
        submitting = false;
        if (taskMark == feedbackTask) {
            if (isSuccess(metaException, meta)) {
                Toast.makeText(context, R.string.feedback_submit_succ, Toast.LENGTH_LONG).show();
                // The screen closes only after a successful send; after a failure it stays open
                // with the input kept for another try.
                finish();
            } else {
                Toast.makeText(context, R.string.feedback_submit_error, Toast.LENGTH_LONG).show();
            }
        }
    }

}
