/*
 * Lets a user set a new password for the phone number passed in the launching intent, then signs
 * them in with it. Tapping confirm checks that both fields are filled and match, posts a reset
 * request, and parses the reply off the UI thread into the resetPasswordEntity field. Unless that
 * reply is missing or carries result "1", a login request follows, using the mobile number from
 * the reply and the confirmed password. The login reply is parsed in a second background task and
 * stored in the application object on result "0". backPreActivity then reports it and closes the
 * screen on success.
 */
package com.obrevio.tv;

import android.os.AsyncTask;
import android.os.Bundle;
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
import com.obrevio.tv.app.AppApplication;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.LoginInfo;
import com.obrevio.tv.bean.ResetPasswordEntity;
import com.obrevio.tv.bean.ResponseCommonBean;
import com.obrevio.tv.bean.UserBean;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 重置密码
 *
 */
public class ResetPasswordActivity extends BaseActivity {

    private final String TAG = "ResetPasswordActivity";

    private ImageView back;
    private EditText newPwd;
    private EditText conPwd;
    private Button confirmBtn;
    /**
     * Phone number from the "Mobile" intent extra, sent only with the reset request; the later
     * login uses the number returned by the server instead.
     */
    private String mobile;
    /**
     * Written by AsyncTaskResetPassword on a background thread and read in its onPostExecute,
     * which runs after doInBackground finishes, so the UI thread sees the parsed value.
     */
    private ResetPasswordEntity resetPasswordEntity;

    //全局变量
    private AppApplication appApplication;

    /**
     * Parses a login reply off the UI thread and hands the parsed bean to backPreActivity on the
     * UI thread.
     */
    private class LoginAnalysisJsonData extends AsyncTask< Void, Void, ResponseCommonBean >{
        private String mJsonResponse;
        public LoginAnalysisJsonData( String jsonResponse ){
            mJsonResponse = jsonResponse;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onProgressUpdate( Void... values ) {
            super.onProgressUpdate( values );
        }
        @Override
        protected ResponseCommonBean doInBackground( Void... params ) {
            // A null body skips parsing and yields null, which backPreActivity reports as a server
            // error.
            if( mJsonResponse != null ){
                Logger.d( TAG, mJsonResponse );
                //成功之后首先把result和message解析出来
                ResponseCommonBean responseCommonBean;
                // A malformed body is caught here and reported as no result.
                try {
                    responseCommonBean = new ResponseCommonBean(JSON.parseObject(mJsonResponse));
                } catch( Exception e ){
                    e.printStackTrace();
                    return null;
                }
                // Login info is saved globally only when the common result is "0"; other results
                // leave the stored value as it was.
                if( responseCommonBean.getResult().equals( "0" )){
                    //登录信息解析
                    LoginInfo loginInfo = JSON.parseObject( mJsonResponse, LoginInfo.class );
                    if( loginInfo != null ){
                        //登录成功，把解析的json串放到全局变量中
                        appApplication.setLoginInfo( mJsonResponse );
                    }else{
                        // Clears any earlier login info when the body cannot be mapped to
                        // LoginInfo, so stale data is not kept.
                        appApplication.setLoginInfo( "" );
                    }
                }
                return responseCommonBean;
            }
            return null;
        }
        @Override
        protected void onPostExecute( ResponseCommonBean result ) {
            super.onPostExecute(result);
            Log.i( TAG, "onPostExecute  preExcute" );
            // Called from onPostExecute because it shows toasts and may finish the activity, which
            // must happen on the UI thread.
            backPreActivity( result );
            Log.i( TAG, "onPostExecute" );
        }
    }
    private void backtoManiActivity(){
    }
    public void backPreActivity( ResponseCommonBean responseCommonBean ){
        // A null bean means the response body was null or malformed, so it is reported as a server
        // error rather than a login failure.
        if( responseCommonBean != null ){
            // Result "0" shows the success toast and closes this screen; any other code keeps it
            // open so the user can try again.
            if( responseCommonBean.getResult().equals( "0" ) ){
                Toast.makeText( ResetPasswordActivity.this, getString( R.string.login_success), Toast.LENGTH_SHORT ).show();
                finish();
            }else {
                Toast.makeText( ResetPasswordActivity.this, getString( R.string.result_login_message_faild), Toast.LENGTH_SHORT ).show();
            }
        }else{
            Toast.makeText(ResetPasswordActivity.this, getString( R.string.server_error), Toast.LENGTH_SHORT).show();
        }
        Logger.d( TAG, "backPreActivity=" + responseCommonBean );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.reset_password_layout);
        appApplication = AppApplication.getApp();

        // The key must match the one used by the launching activity; if the extra is absent this
        // stays null and is sent as is.
        mobile  = getIntent().getStringExtra( "Mobile" );
        Logger.d( TAG, "mobile = " + mobile);
        back    = (ImageView)findViewById( R.id.titlebar_forget_pwd_back );
        back.setOnClickListener( new BackOnClickListener() );
        newPwd  = (EditText)findViewById( R.id.reset_password_input_edit_text );
        conPwd  = (EditText)findViewById( R.id.reset_password_confirm_edit_text );
        confirmBtn  = (Button)findViewById( R.id.reset_password_confirm_btn );

        confirmBtn.setOnClickListener( new ConfirmOnClickListener());
    }

    /**
     * alnonia 指标统计 Activity消失
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below, so the tracker sees each time this screen is shown
        // or hidden.
        MobileAppTracker.onPause(this);
    }

    /**
     * alnonia 指标统计 Activity出现
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobileAppTracker.onResume(this);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the screen from the title bar back icon without sending anything.
     */
    private class BackOnClickListener implements View.OnClickListener{

        @Override
        public void onClick( View v ) {
            ResetPasswordActivity.this.finish();
        }
    }

    private class ConfirmOnClickListener implements View.OnClickListener{

        @Override
        public void onClick( View v ) {
            String newPassword = newPwd.getText().toString();
            String confirmPassword = conPwd.getText().toString();
            // Checks run in order: new password, then confirmation, then equality. For example
            // "abc" with an empty confirmation prompts for the confirmation. Text is not trimmed,
            // so "abc " and "abc" count as different.
            if( newPassword != null && !"".equals( newPassword ) ){
                if( confirmPassword != null && !"".equals( confirmPassword ) ){
                    //如果密码确认没有问题，发起重置密码
                    if( !confirmPassword.equals( newPassword ) ){
                        Toast.makeText( ResetPasswordActivity.this, "密码不一致!", Toast.LENGTH_SHORT ).show();
                    }else{
                        //重置密码
                        AsyncResetPassword( mobile, newPassword, confirmPassword );
                    }
                }else{
                    Toast.makeText( ResetPasswordActivity.this, "请输入确认密码!", Toast.LENGTH_SHORT ).show();
                }
            }else{
                Toast.makeText( ResetPasswordActivity.this, "请输入新密码!", Toast.LENGTH_SHORT ).show();
            }
        }
    }

    /**
     * Adds the number and both password copies to the shared request parameters and posts the
     * reset; only a successful response continues the flow.
     */
    private void AsyncResetPassword( String mobile, String password, String rePassword ){

        HashMap< String, String > requestParamsMap = CommonRequestParams.GetCommonRequestParams( false );
        requestParamsMap.put( "Mobile", mobile );
        requestParamsMap.put( "Password", password );
        requestParamsMap.put( "rePassword", rePassword );

        ApiConnector.instance().ResetPassword(new RequestParams( requestParamsMap ), new AsyncHttpResponseHandler() {
            @Override
            public void onFailure( Throwable error, String content ) {
                super.onFailure( error, content );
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
            public void onSuccess( final String content ) {

                super.onSuccess( content );
                Logger.i( TAG, "**content = " + content.toString());

                // Parsing is handed to a background task so the JSON work does not run in the
                // response callback.
                new AsyncTaskResetPassword(content).execute();
            }
        });
    }

    /**
     * Logs in with the new password after a reset; it does nothing when the reset reply has no
     * user data.
     */
    private void AsyncDoLoginAction(ResetPasswordEntity resetPasswordEntity) {

        UserBean userBean = resetPasswordEntity.getData();
        if( userBean == null ){
            return;
        }
        String tel = userBean.getUser_mobile();
        // Reads the confirmation field at call time; it equals the password that was sent unless
        // the user edited it while the requests were pending.
        String pwd = conPwd.getText().toString();

        HashMap< String, String > mRequestParamsMap = CommonRequestParams.GetCommonRequestParams( false );
        mRequestParamsMap.put( "Mobile", tel );
        mRequestParamsMap.put( "Password", pwd );
        //调服务器接口
        RequestParams params = new RequestParams( mRequestParamsMap );
        // Failures of this login request are only logged; the user sees no message for them.
        ApiConnector.instance().LoginInterInterface( params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure( int statusCode, Header[] headers, byte[] responseBody, Throwable error ) {
                super.onFailure( statusCode, headers, responseBody, error );
                Logger.d( TAG, "statusCode = " + statusCode );
                if( headers != null ){
                    Logger.d( TAG, "headers=" + headers.toString());
                }
                if( error != null ){
                    Logger.d( TAG, "error=" + error.toString());
                }
                if( responseBody != null ){
                    Logger.d( TAG, "responseBody=" + responseBody );
                }
                // A status of 0 means no HTTP response arrived, which is logged as a network
                // timeout; 500 is logged as a server error.
                if( statusCode == 0 ){
                    //网络错误
                    Logger.d( TAG, "网络超时" );
                }
                if( statusCode == 500 ){
                    Logger.d( TAG + "getChanelDetails->onFailure=服务器错误500" );
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onSuccess( String content ) {
                super.onSuccess( content );
                Log.i( TAG, "content = " + content.toString());

                //如果取得的响应成功就进行相关进行json解析
                //把事情交给其他线程
                LoginAnalysisJsonData mTask = new LoginAnalysisJsonData(content);
                // The parse result reaches backPreActivity through the task's onPostExecute.
                mTask.execute();
            }
        });
    }

    /**
     * Turns the reset reply into a go or no-go decision for the automatic login.
     */
    private class AsyncTaskResetPassword extends AsyncTask<Void, Void, Boolean> {

        private String jsonObject;

        public AsyncTaskResetPassword(String jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean b = true;
            // Stored in the field rather than a local so onPostExecute can show its message and
            // pass it on to the login step.
            resetPasswordEntity = JSON.parseObject(jsonObject, ResetPasswordEntity.class);
            if (resetPasswordEntity == null){
                b = false;
            }else {
                String seqNo = resetPasswordEntity.getSeqNo();
                String responCode = resetPasswordEntity.getResult();
                String messsage = resetPasswordEntity.getMessage();
                // Only result "1" blocks the login; "0" and any other code return true. For
                // example "0" → true, "1" → false, "2" → true.
                if ( "0".equals(responCode)){
                    b = true;

                }else if ( "1".equals(responCode) ){
                    b = false;
                }else {
                    b = true;
                }
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The server's message is shown for every parsed reply, whether or not the reset
            // succeeded.
            if (resetPasswordEntity != null){
                Toast.makeText(ResetPasswordActivity.this, resetPasswordEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // True also covers unexpected result codes, so the login is attempted whenever the
            // reply parsed and was not "1".
            if (result){
                //重置密码成功，进行登陆操作
                AsyncDoLoginAction( resetPasswordEntity );
            }
        }
    }
}
