package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.victor.loading.rotate.RotateLoading;
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.NetUtils;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * @ClassName: ModifyUserInfoActivity.java
 * @Description: 修改个人信息的接口
 */
public class ModifyUserInfoActivity extends Activity {

    private final String TAG = "ModifyUserInfoActivity";
    private final String RESULT_SUBMIT_RESULT = "Result";

    private ImageView mButton_back;
    private EditText mETContent;
    private TextView mBtton_submit;
    private static String result_json;
    private static String tipString;

    private TextView titlebar_tv_title;

    private int modifyType = -1;

    private AppApplication appApplication;

    private RotateLoading rotateLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_userinfo_layout);
        appApplication = AppApplication.getApp();
        initData();
        initView();
        initonClickListner();
    }

    private void initData() {
        // Defaults to -1 when the intent has no "data" extra. That value falls to the default
        // branch on submit and gets the error toast.
        modifyType = getIntent().getIntExtra("data", -1);
        com.obrevio.tv.tool.logger.Logger.d(TAG + "modifyType" + modifyType);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobileAppTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobileAppTracker.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mButton_back = (ImageView) findViewById(R.id.titlebar_advicement_back);
        mETContent = (EditText) findViewById(R.id.editText_advicement_advicementlayout);

        titlebar_tv_title = (TextView) findViewById(R.id.titlebar_tv_title);
        // 1 selects nickname editing and 2 selects phone binding. Any other value keeps the
        // layout's own title.
        if (1 == modifyType) {
            titlebar_tv_title.setText("修改昵称");
        } else if (2 == modifyType) {
            titlebar_tv_title.setText("手机绑定");
        }

        mBtton_submit = (TextView) findViewById(R.id.id_modify_userinfo_btn_submit);

        rotateLoading = (RotateLoading) findViewById(R.id.id_rotateloading_advice);
        rotateLoading.start();

        rotateLoading.setVisibility(View.GONE);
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
                // Trimmed, so input made only of spaces counts as empty. The untrimmed text is
                // what gets sent.
                if (mETContent.getText().toString().trim().length() > 0) {
                    switch (modifyType) {
                        case 1:

                            AsycModifyNick();
                            break;
                        // Type 2 accepts the input but sends nothing.
                        case 2:

                            break;
                        default:
                            Toast.makeText(ModifyUserInfoActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                            break;
                    }

                } else {
                    Toast.makeText(ModifyUserInfoActivity.this, getString(R.string.please_input_content_first), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交新昵称到服务器，并更新本地保存的用户信息
     */
    private void AsycModifyNick() {
        if (NetUtils.CheckNetwork(this)) {
            HashMap<String, String> mRequestParamsMap = CommonRequestParams.GetCommonRequestParams(true);

            String content = mETContent.getText().toString();
            mRequestParamsMap.put("UserName", content);

            RequestParams mRequestParams = new RequestParams(mRequestParamsMap);
            // The new name is kept aside and stored locally only once the server accepts it.
            mPendingName = content;

            ApiConnector.instance().EditUserName(mRequestParams, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    rotateLoading.setVisibility(View.GONE);
                    com.obrevio.tv.tool.logger.Logger.d(TAG, "statusCode = "
                            + statusCode);
                    if (headers != null) {
                        com.obrevio.tv.tool.logger.Logger.d(TAG, "headers=" + headers.toString());
                    }
                    if (error != null) {
                        com.obrevio.tv.tool.logger.Logger.d(TAG, "error=" + error.toString());
                    }
                    if (responseBody != null) {
                        com.obrevio.tv.tool.logger.Logger.d(TAG, "content=" + responseBody);
                    }
                    // A timeout is logged here. Any failure shows the error toast.
                    if (statusCode == 0) {
                        com.obrevio.tv.tool.logger.Logger.d(TAG, "网络超时");
                    }
                    Toast.makeText(ModifyUserInfoActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    rotateLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    try {
                        // At most one parse task is kept. An earlier task still in progress is
                        // cancelled before the newer response replaces it.
                        if (mTask == null) {
                            // 10003 is stored in mType and is not read again in this class.
                            mTask = new GetDataAnalysisJsonData(content, 10003);
                            mTask.execute();
                        } else if (mTask != null) {
                            mTask.cancel(true);
                            mTask = new GetDataAnalysisJsonData(content, 10003);
                            mTask.execute();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                ;
            });
        } else {
            Toast.makeText(this, getString(R.string.net_disconnect), Toast.LENGTH_SHORT).show();
        }

    }


    private GetDataAnalysisJsonData mTask;

    private String mPendingName;

    private class GetDataAnalysisJsonData extends AsyncTask<Void, Void, Boolean> {
        private String mJsonResponse;
        private int mType;

        public GetDataAnalysisJsonData(String JsonResponse, int type) {

            try {
                this.mJsonResponse = JsonResponse;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.mType = type;
            // Clears the shared tip on every new task, so a failed parse leads the handler to
            // toast an empty string.
            tipString = "";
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
        protected Boolean doInBackground(Void... params) {
            if (mJsonResponse != null) {
                com.obrevio.tv.tool.logger.Logger.d(TAG + "GetDataAnalysisJsonData=" + mJsonResponse);
                try {
                    JSONObject jsonobject = JSON.parseObject(mJsonResponse);
                    ResponseCommonBean responseCommonBean = new ResponseCommonBean(jsonobject);
                    Log.i(TAG, "responseCommonBean=" + responseCommonBean.toString());
                    String mResult = responseCommonBean.getResult();
                    // Only a result of "0" counts as success. A null result throws here, and the
                    // catch turns that into false.
                    tipString = responseCommonBean.getMessage();
                    if (mResult.equals("0")) {
                        com.obrevio.tv.tool.logger.Logger.d(TAG + "tipString=" + tipString);
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Log.i(TAG, "onPostExecute  preExcute");
            // Success sends 2817, which closes the screen after the toast. Failure sends 2821,
            // which only shows the toast.
            if (result) {
                UserBean userBean = appApplication.getUserinfo();
                userBean.setUser_name(mPendingName);
                appApplication.setUserinfo(userBean);
                handler.obtainMessage(2817).sendToTarget();
                Log.i(TAG, "onPostExecute");
            } else {
                handler.obtainMessage(2821).sendToTarget();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            rotateLoading.setVisibility(View.GONE);
            // The toast is shown for every message before the switch, so 2817 displays the server
            // message and then finishes the activity.
            Toast.makeText(ModifyUserInfoActivity.this, tipString, Toast.LENGTH_SHORT).show();
            switch (msg.what) {
                case 2817:
                    finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
