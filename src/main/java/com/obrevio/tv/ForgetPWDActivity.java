/*
 * Runs a password-recovery screen where the user types an 11-character phone number, asks for a
 * verification code, and then submits the number with that code. Three server calls go through
 * ApiConnector: the code request, the GetPWDInterInterface submission, and MobileCheck. Replies to
 * the first two are parsed with org.json and handed to ForgetAnalysisJsonData. That task copies
 * their Result and Message into static fields, and the UI thread then reads them to pick a toast.
 * The MobileCheck reply is parsed with fastjson and mapped onto ReqMsg by AsyncTaskMobileCheck,
 * which on Result "0" opens ResetPasswordActivity and closes this screen. The codeflag field links
 * the code button to the submit button.
 */
package com.obrevio.tv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;
import com.obrevio.tv.tool.logger.Logger;
import com.obrevio.tv.view.TimeButton;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPWDActivity extends BaseActivity {
    private final String TAG = "ForgetPWDActivity";
    /**
     * Written by ForgetAnalysisJsonData on a background thread and read in its onPostExecute.
     * Being static, they are shared by every instance of this activity and keep the last reply's
     * values between requests and screens.
     */
    private static String result_json = null, message_json = null;
    private ImageView mButton_back;
    /**
     * JSON keys read from both the code reply and the submission reply; a reply lacking either key
     * makes getString throw inside ForgetAnalysisJsonData.
     */
    private final String RESULT_SEND_FLAG = "Result", RESULT_SEND_MESSAGE = "Message";
    /**
     * Result values compared in ForgetAnalysisJsonData.onPostExecute: "0" shows the sent toast,
     * "1" the failed toast, and any other value, including null, shows nothing.
     */
    private final String RESULT_SUCCESS = "0", RESULT_FAILD = "1";
    //实例化一个验证码计时器对象.
    private TimeButton mButton_getCode;
    //布局中 更改密码的按钮
    private Button mButton_sendPWD;
    //输入手机号的文本框
    private EditText mEditText_phone_number;
    //输入验证码的文本框
    private EditText mEditText_verification_code;
    /**
     * Tags passed to ForgetAnalysisJsonData to tell the two reply kinds apart; both branches read
     * the same keys and differ only in their log label.
     */
    private final int TYPE_SENDCODE = 10000, TYPE_SENDPWD = 10001;
    /**
     * Set true in doGetVerifyCode as soon as a request with an 11-character number is sent, before
     * any reply arrives; after initView nothing sets it back to false.
     */
    private boolean codeflag;//判断是否获得过验证码.
    private RotateLoading rotateLoading;
    private Button pwdNext;
    /**
     * Filled by AsyncTaskMobileCheck.doInBackground from the MobileCheck reply.
     */
    private ReqMsg reqMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null until it is
        // inflated; initView must run before initOnClickListener, which attaches listeners to the
        // fields it fills.
        setContentView(R.layout.forget_pwd_layout);
        initView();
        initOnClickListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在销毁的时候记得销毁对timecount
        mButton_getCode.onDestroy();
        // Paired with the MobileAppTracker.onResume call in onResume.
        MobileAppTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileAppTracker.onResume(this);
    }
    /**
     * Only delegates; the title-bar back image calls this method too, so both ways of leaving
     * follow the same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        mButton_back = (ImageView) findViewById(R.id.titlebar_forget_pwd_back);
        mButton_getCode = (TimeButton) findViewById(R.id.button_get_verification_code_ForgetPWDFragment);
        mButton_sendPWD = (Button) findViewById(R.id.button_send_pwd_ForgetPWDFragment);
        mEditText_phone_number = (EditText) findViewById(R.id.editText_phone_ForgetPWDFragment);
        mEditText_verification_code = (EditText) findViewById(R.id.editText_verfication_code_ForgetPWDFragment);
        // Reset on every creation, so a recreated screen needs the code button pressed again
        // before the submit button sends anything.
        codeflag = false;
        rotateLoading = (RotateLoading) findViewById(R.id.id_rotateloading_fpwd);
        pwdNext = (Button) findViewById(R.id.button_forget_pwd_next);
    }
    private void initOnClickListener() {
        // 返回按钮的点击事件
        mButton_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ForgetPWDActivity.this.onBackPressed();
            }
        });
        // Checks the number only when its length is exactly 11. Typing the 11th character runs the
        // pattern; a match moves focus to the code field, a mismatch clears the field and shows a
        // toast.
        mEditText_phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 11) {
                    // The pattern comes from a string resource and is compiled anew on each change
                    // that reaches 11 characters.
                    Pattern check = Pattern.compile(getString(R.string.pattern_check));
                    Matcher matcher = check.matcher(s);
                    if (matcher.matches()) {
                        mEditText_verification_code.requestFocus();
                    } else {
                        // Clearing the text fires onTextChanged again with length 0, which the
                        // length test skips, so this does not loop.
                        mEditText_phone_number.setText("");
                        Toast.makeText(ForgetPWDActivity.this,
                                getString(R.string.please_input_correct_telno),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 点击获取验证码按钮
        mButton_getCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doGetVerifyCode();
            }
        });
        // Checks run in order: network, then codeflag, then a non-empty code. The first that fails
        // shows its own toast and nothing is sent.
        mButton_sendPWD.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (NetUtils.CheckNetwork(ForgetPWDActivity.this)) {
                    if(codeflag) {//判断是否获得过验证码.
                        if (mEditText_verification_code.length() != 0) {
                            // Starts from the shared base parameters and adds the typed number and
                            // code under the keys Mobile and Code.
                            HashMap<String, String> mRequestParamsMap = CommonRequestParams
                                    .GetCommonRequestParams(false);
                            mRequestParamsMap.put("Mobile", mEditText_phone_number
                                    .getText().toString());
                            mRequestParamsMap.put("Code", mEditText_verification_code
                                    .getText().toString());
                            RequestParams params = new RequestParams(mRequestParamsMap);
                            ApiConnector.instance().GetPWDInterInterface(
                                    params, new AsyncHttpResponseHandler() {
                                        @Override
                                        public void onFailure(int statusCode,
                                                              Header[] headers, Throwable error,
                                                              String content) {
                                            super.onFailure(statusCode, headers,
                                                    error, content);
                                            // Hides the spinner that onStart started; on success
                                            // ForgetAnalysisJsonData.onPostExecute hides it
                                            // instead.
                                            rotateLoading.setVisibility(View.GONE);
                                            Logger.d(TAG, "statusCode = " + statusCode);
                                            if (headers != null) {
                                                Logger.d(TAG, "headers=" + headers.toString());
                                            }
                                            if (error != null) {
                                                Logger.d(TAG, "error=" + error.toString());
                                            }
                                            if (content != null) {
                                                Logger.d(TAG, "content=" + content);
                                            }
                                            // A status of 0 is only logged as a timeout; the user
                                            // sees no toast on any failure here.
                                            if (statusCode == 0) {
                                                Logger.d(TAG, "网络超时");
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                        }

                                        @Override
                                        public void onStart() {
                                            // The spinner starts before the request goes out and
                                            // stays until onFailure or the parsing task's
                                            // onPostExecute hides it.
                                            rotateLoading.start();
                                            super.onStart();
                                        }

                                        @Override
                                        public void onSuccess(String content) {
                                            super.onSuccess(content);
                                            Log.i(TAG, "content = " + content);
                                            JSONObject mjson = null;
                                            try {
                                                // A body that is not valid JSON throws here; the
                                                // exception is printed, no task runs and no toast
                                                // appears.
                                                mjson = new JSONObject(content);
                                                ForgetAnalysisJsonData mTask = new ForgetAnalysisJsonData(mjson, TYPE_SENDPWD);
                                                mTask.execute();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }else{
                            Toast.makeText(ForgetPWDActivity.this,
                                    getString(R.string.please_input_code_first),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ForgetPWDActivity.this,
                                getString(R.string.please_get_code_first),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgetPWDActivity.this,
                            getString(R.string.disconected_net_and_check),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Unlike the submit button, this path checks only that both fields are non-empty. It
        // checks neither the network nor codeflag before calling AsyncMobileCheck.
        pwdNext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String mobile = mEditText_phone_number.getText().toString();
                String code = mEditText_verification_code.getText().toString();

                if (mobile == null || "".equals(mobile)) {
                    Toast.makeText(ForgetPWDActivity.this, "请输入手机号!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (code == null || "".equals(code)) {
                    Toast.makeText(ForgetPWDActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }

                AsyncMobileCheck(mobile, code);
            }
        });
    }
    /**
     * Has four outcomes. With no network, it shows a toast. With an empty field or a length other
     * than 11, it sets the timer with 3 * 1000 = 3000 and shows a toast. With exactly 11
     * characters, it sets 60 * 1000 = 60000, sets codeflag and sends the request. It checks only
     * length; the pattern is checked by the text watcher.
     */
    private void doGetVerifyCode() {
        if (NetUtils.CheckNetwork(ForgetPWDActivity.this)) {
            if (mEditText_phone_number.length() != 0) {
                if (mEditText_phone_number.length() == 11) {
                    mButton_getCode.setTextAfter(getString(R.string.wait_and_reget))
                            .setTextBefore(getString(R.string.click_for_get_code))
                            .setLenght(60 * 1000);
                    // Set before the request is sent, so codeflag stays true even if the request
                    // then fails.
                    codeflag = true;
                    HashMap<String, String> mRequestParamsMap = CommonRequestParams
                            .GetCommonRequestParams(false);
                    mRequestParamsMap.put("Mobile", mEditText_phone_number
                            .getText().toString());
                    RequestParams params = new RequestParams(mRequestParamsMap);
                    ApiConnector.instance().GetPWDCodeInterInterface(
                            params, new AsyncHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers,
                                                      Throwable error, String content) {
                                    // Failure is only logged, with no toast; codeflag keeps the
                                    // true value set before sending.
                                    super.onFailure(statusCode, headers,
                                            error, content);
                                    Logger.d(TAG, "statusCode = " + statusCode);
                                    if (headers != null) {
                                        Logger.d(TAG, "headers=" + headers.toString());
                                    }
                                    if (error != null) {
                                        Logger.d(TAG, "error=" + error.toString());
                                    }
                                    if (content != null) {
                                        Logger.d(TAG, "content=" + content);
                                    }
                                    if (statusCode == 0) {
                                        Logger.d(TAG, "网络超时");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }

                                @Override
                                public void onStart() {
                                    // No spinner is started for the code request, so setting it to
                                    // GONE in ForgetAnalysisJsonData.onPostExecute has no visible
                                    // effect on this path.
                                    super.onStart();
                                }

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    Log.i(TAG, "content = " + content.toString());
                                    JSONObject mjson = null;
                                    try {
                                        mjson = new JSONObject(content);
                                        // Same parsing path as the submission reply, tagged
                                        // TYPE_SENDCODE so only its log label differs.
                                        ForgetAnalysisJsonData mTask = new ForgetAnalysisJsonData(mjson, TYPE_SENDCODE);
                                        mTask.execute();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    mButton_getCode.setTextAfter(getString(R.string.wait_and_reget))
                            .setTextBefore(getString(R.string.click_for_get_code))
                            .setLenght(3 * 1000);
                    Toast.makeText(ForgetPWDActivity.this,
                            getString(R.string.please_input_correct_telno),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                mButton_getCode.setTextAfter(getString(R.string.wait_and_reget))
                        .setTextBefore(getString(R.string.click_for_get_code))
                        .setLenght(3 * 1000);
                Toast.makeText(ForgetPWDActivity.this,
                        getString(R.string.please_input_telno_first),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ForgetPWDActivity.this,
                    getString(R.string.disconected_net_and_check),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the number and code to MobileCheck. The number is copied into a final local because
     * the anonymous handler captures it and later passes it to AsyncTaskMobileCheck.
     */
    private void AsyncMobileCheck(String mobile, String code) {
        HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        requestParamsMap.put("Mobile", mobile);
        requestParamsMap.put("Code", code);
        RequestParams requestParams = new RequestParams(requestParamsMap);
        final String mobiletemp = mobile;
        ApiConnector.instance().MobileCheck(requestParams, new AsyncHttpResponseHandler(){

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Logger.i(TAG, "content = " + content.toString());
                // This path parses with fastjson, while the other two requests use org.json. A
                // body that is not valid JSON makes parseObject throw, and the reply is then
                // ignored.
                com.alibaba.fastjson.JSONObject mjson;
                try {
                    // Parsing the reply here on the UI thread means only the ReqMsg mapping runs
                    // in the background task.
                    mjson = JSON.parseObject(content);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    return;
                }
                AsyncTaskMobileCheck asyncTaskMobileCheck = new AsyncTaskMobileCheck(mjson, mobiletemp);
                asyncTaskMobileCheck.execute();
            }

        });
    }

    /**
     * Maps the MobileCheck reply onto ReqMsg in the background. If Result is "0", it moves to
     * ResetPasswordActivity with the number.
     */
    private class AsyncTaskMobileCheck extends AsyncTask<Void, Void, Boolean> {
        private com.alibaba.fastjson.JSONObject jsonObject;
        private String mobile;
        public AsyncTaskMobileCheck(com.alibaba.fastjson.JSONObject jsonObject, String mobile) {
            this.jsonObject = jsonObject;
            this.mobile = mobile;
        }

        @Override
        protected Boolean doInBackground(Void... defaultParams) {
            // The result is stored in the activity field reqMsg, not a local, so it outlives this
            // task; a null mapping yields false.
            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) return false;
            String seqNo = reqMsg.getSeqNo();
            String result = reqMsg.getResult();
            String message = reqMsg.getMessage();
            // Only Result decides the outcome: "0" gives true, while "1", null or any other value
            // gives false. seqNo and message do not affect it.
            if ("0".equals(result))
                return true;
            else if ("1".equals(result))
                return false;
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On true, the number is forwarded under the extra key Mobile and this screen is
            // finished, so back from the reset screen does not return here. On false, nothing
            // visible happens.
            if (result) {
                Intent intent = new Intent(ForgetPWDActivity.this, ResetPasswordActivity.class);
                intent.putExtra("Mobile", mobile);
                startActivity(intent);
                finishActivity();
            }
        }
    }

    /**
     * Wraps finish() so the inner task can close the activity.
     */
    private void finishActivity() { finish(); }

    /**
     * Copies Result and Message from a code or submission reply into the static fields in the
     * background. On the UI thread, it then hides the spinner and shows a toast chosen by Result.
     */
    private class ForgetAnalysisJsonData extends AsyncTask<Void, Void, Boolean> {
        private JSONObject mJsonResponse;
        private int mType;

        public ForgetAnalysisJsonData(JSONObject jsonResponse, int type) {
            mJsonResponse = jsonResponse;
            mType = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // A null response or a type other than the two tags leaves the static fields as they
            // were, so onPostExecute compares the previous reply's Result.
            if (mJsonResponse != null) {
                switch (mType) {
                    case TYPE_SENDCODE: {
                        Log.i(TAG, "TYPE_SENDCODE=" + mJsonResponse.toString());
                        try {
                            // getString throws when the key is missing. If Result is present but
                            // Message is not, result_json takes the new value while message_json
                            // keeps the old one.
                            result_json = mJsonResponse
                                    .getString(RESULT_SEND_FLAG);
                            message_json = mJsonResponse
                                    .getString(RESULT_SEND_MESSAGE);
                            Log.i(TAG, "TYPE_SENDCODE=" + mJsonResponse.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case TYPE_SENDPWD: {
                        Log.i(TAG, "TYPE_SENDPWD=" + mJsonResponse.toString());
                        try {
                            result_json = mJsonResponse
                                    .getString(RESULT_SEND_FLAG);
                            message_json = mJsonResponse
                                    .getString(RESULT_SEND_MESSAGE);
                            Log.i(TAG, "TYPE_SENDPWD=" + mJsonResponse.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Always returns null; onPostExecute ignores its argument and takes the outcome from
            // the static fields.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.i(TAG, "onPostExecute" + "  preExcute");
            // Runs for both request types, so a successful submission reply is where the spinner
            // started in onStart is hidden.
            rotateLoading.setVisibility(View.GONE);
            Log.i(TAG, "result_json=" + result_json);
            // A reply such as {"Result":"0","Message":"..."} gives the sent toast, "1" gives the
            // failed toast, and any other value shows no toast. For either request, the user is
            // not moved to another screen here.
            if (RESULT_SUCCESS.equals(result_json)) {
                //发送成功
                Toast.makeText(ForgetPWDActivity.this,
                        getString(R.string.send_already), Toast.LENGTH_SHORT)
                        .show();

            } else if (RESULT_FAILD.equals(result_json)) {
                // 发送失败
                Toast.makeText(ForgetPWDActivity.this,
                        getString(R.string.send_yet_failed),
                        Toast.LENGTH_SHORT).show();
            }
            Log.i(TAG, "onPostExecute");
        }
    }

}
