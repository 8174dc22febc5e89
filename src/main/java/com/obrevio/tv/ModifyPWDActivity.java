package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * @ClassName: ModifyPWDActivity.java
 * @Description: 修改密码activity
 */
public class ModifyPWDActivity extends BaseActivity {
    private final String TAG = "ModifyPWDActivity";
    private final String RESULT_SUBMIT_RESULT = "Result";
    private ImageView mButton_back;
    private EditText mEditText_phone;
    private EditText mEditText_original_pwd;
    private EditText mEditText_new_pwd;
    private EditText mEditText_rnew_pwd;
    private Button mBtton_submit;
    private AppApplication mApp;
    private static String result_json;
    private String mTipStr;

    private RotateLoading rotateloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd_layout);
        initView();
        initonClickListner();
        mApp = new AppApplication();
        mApp = AppApplication.getApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAppTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileAppTracker.onResume(this);
    }

    /**
     * 初始化控件
     */

    private void initView() {


        mButton_back = (ImageView) findViewById(R.id.titlebar_modify_pwd_back);
        mEditText_phone = (EditText) findViewById(R.id.editText_phone_modify_pwdLayout);
        mEditText_original_pwd = (EditText) findViewById(R.id.editText_originalpwd_modify_pwdLayout);
        mEditText_new_pwd = (EditText) findViewById(R.id.editText_newpwd_modify_pwdLayout);
        mEditText_rnew_pwd = (EditText) findViewById(R.id.editText_rnewpwd_modify_pwdLayout);
        mBtton_submit = (Button) findViewById(R.id.button_modify_pwdLayout);

        rotateloading = (RotateLoading) findViewById(R.id.id_rotateloading_modify_pwd);
        // The spinner animation is started once and then hidden; later code only toggles its
        // visibility.
        rotateloading.start();

        rotateloading.setVisibility(View.GONE);
    }

    private void initonClickListner() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBtton_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doModifyPWD();
            }
        });
    }

    /**
     * Runs only when a network connection is present; otherwise the only effect is a toast and no
     * field is read.
     */
    private void doModifyPWD() {
        if (NetUtils.CheckNetwork(this)) {

            String tel = mEditText_phone.getText().toString();
            String pwd = mEditText_original_pwd.getText().toString();
            String npwd = mEditText_new_pwd.getText().toString();
            String rnpwd = mEditText_rnew_pwd.getText().toString();
            // 验证手机号码，密码是否为空
            if (!mEditText_phone.getText().toString()
                    .equals("")) {
                if (!pwd.equals("")) {
                    if (!npwd.equals("")) {
                        if (!rnpwd.equals("")) {
                            // Exact, case-sensitive match between the new password and its
                            // confirmation; any difference blocks the request.
                            if (npwd.equals(rnpwd)) {
                                // Common parameters are fetched first and the form values are
                                // added afterwards, so these four keys replace any entries of the
                                // same name in the common map.
                                HashMap<String, String> mRequestParamsMap = CommonRequestParams
                                        .GetCommonRequestParams(true);
                                mRequestParamsMap.put("Mobile", tel);
                                mRequestParamsMap.put("oldPassword", pwd);
                                mRequestParamsMap.put("Password", npwd);
                                mRequestParamsMap.put("rePassword", rnpwd);
                                RequestParams params = new RequestParams(
                                        mRequestParamsMap);
                                // Callbacks for the request. onStart shows the spinner; the
                                // spinner is hidden again in onFailure or in the handler once the
                                // response has been parsed.
                                AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                                    // The raw body is parsed on a background task, and the result
                                    // reaches the UI through handler message 2817.
                                    public void onSuccess(String content) {
                                        super.onSuccess(content);
                                        Log.i(TAG, "content = "+content.toString());
                                        boolean data_analysis = false;
                                        try {
                                            if (!data_analysis) {
                                                ModifyAnalysisJsonData mTask = new ModifyAnalysisJsonData(
                                                        content);
                                                mTask.execute();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    ;

                                    @Override
                                    public void onFailure(int statusCode,
                                                          Header[] headers, Throwable error,
                                                          String content) {
                                        super.onFailure(statusCode, headers, error,
                                                content);
                                        // Every failure hides the spinner. Only status 0 and 5xx
                                        // also send a handler message; any other code ends
                                        // silently apart from the log.
                                        rotateloading.setVisibility(View.GONE);
                                        com.obrevio.tv.tool.logger.Logger.d(TAG, "statusCode = "
                                                + statusCode);
                                        if (headers != null) {
                                            com.obrevio.tv.tool.logger.Logger.d(TAG, "headers=" + headers.toString());
                                        }
                                        if (error != null) {
                                            com.obrevio.tv.tool.logger.Logger.d(TAG, "error=" + error.toString());
                                        }
                                        if (content != null) {

                                            com.obrevio.tv.tool.logger.Logger.d(TAG, "content=" + content);
                                        }
                                        // Status 0 is treated as a timeout and maps to handler
                                        // case 0, which shows the time_out string.
                                        if (statusCode == 0) {
                                            com.obrevio.tv.tool.logger.Logger.d(TAG, "网络超时");
                                            ModifyPWDActivity.this.handler.obtainMessage(0)
                                                    .sendToTarget();

                                        }
                                        // The whole 500 to 599 range goes to handler case 500,
                                        // which shows the server_error string.
                                        if (statusCode >= 500 && statusCode < 600) {
                                            com.obrevio.tv.tool.logger.Logger.d(TAG, "服务器错误");

                                            ModifyPWDActivity.this.handler.obtainMessage(500)
                                                    .sendToTarget();

                                        }
                                    }

                                    ;

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        Log.i(TAG, "onFinish content = ");
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // Runs before the request is sent; shows the spinner so
                                        // the user sees work in progress.
                                        rotateloading.setVisibility(View.VISIBLE);
                                        Log.i(TAG, "onStart content = ");
                                    }
                                };
                                ApiConnector.instance().ModifyPWDInterInterface(
                                        params, handler);
                            } else {
                                Toast.makeText(this,
                                        getString(R.string.input_new_pwd_different),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this,
                                    getString(R.string.confirm_pwd),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this,
                                getString(R.string.input_new_pwd),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,
                            getString(R.string.input_old_pwd),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this,
                        getString(R.string.please_input_telno_first),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(
                    this,
                    getString(R.string.disconected_net_and_check),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the password-change response off the UI thread and stores the result code and message
     * for the handler.
     */
    private class ModifyAnalysisJsonData extends AsyncTask<Void, Void, ResponseCommonBean> {
        private String mJsonResponse;

        public ModifyAnalysisJsonData(String JsonResponse) {
            this.mJsonResponse = JsonResponse;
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
        protected ResponseCommonBean doInBackground(Void... params) {
            ResponseCommonBean responseCommonBean = null;
            // A null body yields a null bean, which onPostExecute reports as get_data_failed.
            if (mJsonResponse != null) {
                com.obrevio.tv.tool.logger.Logger.d(TAG, "AdviceAnalysisJsonData=" + mJsonResponse);
                try {
                    JSONObject jsonobject = JSON.parseObject(mJsonResponse);

                    responseCommonBean = new ResponseCommonBean(jsonobject);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseCommonBean = null;
                }


            }
            return responseCommonBean;
        }

        @Override
        protected void onPostExecute(ResponseCommonBean result) {
            //获取数据
            super.onPostExecute(result);
            if (result != null) {
                // A result that is null or empty counts as a failed read. Both fields then fall
                // back to get_data_failed, so the toast never shows an empty message for that
                // reason.
                if (result.getResult() != null && result.getResult().length() > 0) {
                    result_json = result.getResult();
                    com.obrevio.tv.tool.logger.Logger.d(TAG, "result_json=" + result_json);
                    mTipStr = result.getMessage();
                    com.obrevio.tv.tool.logger.Logger.d(TAG, "mTipStr=" + mTipStr);
                } else {
                    result_json = getString(R.string.get_data_failed);
                    mTipStr = getString(R.string.get_data_failed);
                }
            } else {
                result_json = getString(R.string.get_data_failed);
                mTipStr = getString(R.string.get_data_failed);
            }
            // Always sent, success or not; the handler shows mTipStr for 2817.
            handler.sendEmptyMessage(2817);
        }
    }

    /**
     * 【Handler概述】
     * 当其他线程请求UI线程刷新界面或者提示的时候可以通过Handler来实现（因为其他线程不能直接操作UI） 通过覆写handlerMessage()函数来控制响应请求的类型
     *
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The spinner is hidden before any message is handled, so every path that reaches the
            // handler clears it.
            rotateloading.setVisibility(View.GONE);
            switch (msg.what) {
                // 2817, 2818 and 2821 all show the stored mTipStr; this activity sends only 2817
                // itself.
                case 2817:
                case 2818:
                case 2821:
                    Toast.makeText(ModifyPWDActivity.this, mTipStr, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 500:
                    Toast.makeText(mActivity,
                            getString(R.string.server_error),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(mActivity,
                            getString(R.string.time_out),
                            Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
