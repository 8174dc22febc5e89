/*
 * Plays a live stream in a video player view, the first time the fragment has both created its
 * view and become visible, after a server turns the configured stream address into the address
 * that is actually played. onCreateView inflates the layout once and caches it, and InitVideoJJ
 * finds the player and its overlays and registers listeners that show or hide the loading and
 * buffering views. onResume and setUserVisibleHint both funnel into showData, which guards on
 * isInit and isCreate. getRealPlayUrl sends the request, a background task pulls the fields out of
 * the JSON reply, and onPostExecute passes the returned data string and the saved channel name to
 * PlayFilm. mStrtmp and data carry values across these asynchronous steps.
 */
package com.obrevio.tv.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.OnJjSeekCompleteListener;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrevio.tv.R;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;

import java.util.HashMap;

/**
 * The lint check is suppressed because a constructor takes an argument; when the framework
 * recreates the fragment it uses the empty constructor, which leaves fragmentManager null.
 */
@SuppressLint("ValidFragment")
public class TestFragment extends BaseFragment implements DialogInterface.OnKeyListener{

    /**
     * Records the last value passed to onHiddenChanged.
     */
    private boolean bHidden;
    /**
     * Set in onCreate and cleared by showData, so the stream request runs at most once for each
     * onCreate.
     */
    private boolean isInit;
    private static final  String TAG = "TestFragment";


    private JjVideoView jjVideoView;
    private ImageButton mDirectionView;
    private View mLoadView;
    private View mLoadBufferView;
    private TextView mLoadText;
    private TextView mLoadBufferTextView;
    private UsetMediaContoller usetMediaContoller;
    private Activity activity;
    private FragmentManager fragmentManager;
    private View rootview;
    /**
     * Becomes true once the view has been inflated and wired, and showData also needs it.
     */
    private boolean isCreate = false;

    public TestFragment() {
    }
    public TestFragment(FragmentManager fm) {
        fragmentManager = fm;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("TestFragment","onCreate");
        // Re-arms the one-time request each time the fragment is created.
        isInit = true;
    }

    public TestFragment Instance() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("TestFragment","onCreateView");
        // The layout is inflated and the player wired only on the first call. Later calls reuse
        // the cached view, so the player and its listeners survive the view being destroyed and
        // created again.
        if ( rootview == null ){
            rootview = inflater.inflate(R.layout.test_zhibo_main_fragment, container,false);
            InitUI();
            InitVideoJJ();

            // The media controller starts hidden.
            if (usetMediaContoller != null) {
                usetMediaContoller.setVisibility(View.GONE);
            }

            isCreate = true;
        }


        // The cached view may still be attached to its previous container. The framework throws if
        // it is handed a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup)rootview.getParent();
        if ( parent != null ) {
            parent.removeView(rootview);
        }
        return rootview;
    }



    @Override
    public void onResume(){
        super.onResume();
        Logger.d("TestFragment","onResume");
        // When a pager keeps this fragment resumed but off screen, the hint is false and the
        // request waits for setUserVisibleHint.
        if (getUserVisibleHint()){
            showData();
        }
    }

    /**
     * Both guards must hold. Suppose setUserVisibleHint(true) arrives before onCreateView:
     * isCreate is false, so nothing happens, and the request is made later when onResume runs with
     * the hint true. Once the request has gone out, isInit is false and later visibility changes
     * do nothing.
     */
    private void showData(){//只执行一次
        if (isInit && isCreate){
            Logger.d("channel_id:zhibo可见,请求网络数据");
            isInit = false;
            String url = "http://stream.example/liveho/ZhejiangHDm-500K.stream/playlist.m3u8";
            String name = "Test";
            getRealPlayUrl(url,name);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        Logger.d("TestFragment","onPause");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d("TestFragmentsetUserVisibleHint:"+isVisibleToUser);
        // This may run before the view exists; showData's isCreate guard covers that case.
        if (isVisibleToUser){
            /** 相当于Fragment的onResume **/
            showData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("TestFragment","onDestroyView");
    }

    private void InitUI(){
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // A repeat count of 0 limits this to the first press and ignores auto-repeat while the key
        // is held. Playback is stopped before the host activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            mLoadBufferTextView.setVisibility(View.GONE);
            if (jjVideoView.isPlaying()) {
                jjVideoView.stopPlayback();
                mLoadView.setVisibility(View.VISIBLE);
            }
            getActivity().finish();
            return true;
        }
        return false;
    }


    // ------ VideoJJCode start -----  //

    private static final int UI_PLAY_FILM = 100;
    // 播单
    public void PlayFilm(String url, String name) {
        // Playback order: reset the player, set type 2 and the title, then hand it the address,
        // which starts the open callbacks below.
        Log.i(TAG, "url = "+url);
        jjVideoView.setVideoJjResetState();
        jjVideoView.setVideoJjType(2);
        jjVideoView.setVideoJjTitle(name);
        jjVideoView.setResourceVideo(url);

    }

    /**
     * Handles UI_PLAY_FILM messages whose bundle carries URL and NAME. Unlike PlayFilm, it sets no
     * title, and NAME is only logged.
     */
    @SuppressLint("HandlerLeak")
    Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UI_PLAY_FILM: {
                    String url = msg.getData().getString("URL");
                    String name = msg.getData().getString("NAME");
                    Log.i(TAG, "url = "+url);
                    Log.i(TAG, "name = "+name);
                    jjVideoView.setVideoJjResetState();
                    jjVideoView.setVideoJjType(2);
                    jjVideoView.setResourceVideo(url);
                }
                break;
                default:
                    break;
            }

        }
    };

    /**
     * Must run after rootview is inflated, because every view is looked up in it. Type 3 is set
     * here, and PlayFilm switches the player to type 2 before each play.
     */
    private void InitVideoJJ() {

        jjVideoView = (JjVideoView) rootview.findViewById(R.id.test_video_jj_video_view);
        mLoadView = rootview.findViewById(R.id.test_sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) rootview.findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadBufferView = rootview.findViewById(R.id.test_sdk_load_layout);
        mLoadBufferTextView = (TextView) rootview.findViewById(R.id.sdk_sdk_ijk_load_buffer_text);

        usetMediaContoller = new UsetMediaContoller(rootview.getContext());
        jjVideoView.setMediaController(usetMediaContoller);

        mLoadBufferTextView.setTextColor(Color.RED);
        // The buffer start and complete listeners below also toggle this same view.
        jjVideoView.setMediaBufferingView(mLoadBufferView);

        jjVideoView.setVideoJjAppKey("YOUR_APP_KEY");
        jjVideoView.setVideoJjPageName("com.obrevio.tv");
        jjVideoView.setVideoJjType(3);

        jjVideoView.setOnJjOutsideLinkClickListener(new VideoJJOnJjOutsideLinkClickListener());
        jjVideoView.setOnJjOpenStart(new VideoJJOnJjOpenStartListener());
        jjVideoView.setOnJjOpenSuccess(new VideoJJOnJjOpenSuccessListener());
        jjVideoView.setOnJjBufferStart(new VideoJJOnJjBufferStartListener());
        jjVideoView.setOnJjBufferingUpdateListener(new VideoJJOnJjBufferingUpdateListener());
        jjVideoView.setOnJjBufferComplete(new VideoJJOnJjBufferCompleteListener());
        jjVideoView.setOnJjSeekCompleteListener(new VideoJJOnJjSeekCompleteListener());

    }

    private class VideoJJOnJjOutsideLinkClickListener implements OnJjOutsideLinkClickListener {

        @Override
        public void onJjOutsideLinkClick(String url) {
        }

        @Override
        public void onJjOutsideLinkClose() {
        }
    }

    private class VideoJJOnJjSeekCompleteListener implements OnJjSeekCompleteListener {

        @Override
        public void onJjSeekComplete() {
        }
    }

    /**
     * Hides the buffering overlay when buffering ends.
     */
    private class VideoJJOnJjBufferCompleteListener implements OnJjBufferCompleteListener {

        @Override
        public void onJjBufferCompleteListener(int percent) {
            mLoadBufferView.setVisibility(View.GONE);
        }
    }

    private class VideoJJOnJjBufferingUpdateListener implements OnJjBufferingUpdateListener {

        @Override
        public void onJjBufferingUpdate(int percent) {
        }

    }


    /**
     * Shows the buffering overlay when buffering begins.
     */
    private class VideoJJOnJjBufferStartListener implements OnJjBufferStartListener {

        @Override
        public void onJjBufferStartListener(int percent) {
            mLoadBufferView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading overlay stays up from the start until the stream opens, and is hidden here.
     */
    private class VideoJJOnJjOpenSuccessListener implements OnJjOpenSuccessListener {

        @Override
        public void onJjOpenSuccess() {
            mLoadView.setVisibility(View.GONE);
            Logger.d(TAG, "width:height = " + jjVideoView.getVideoWidth () + ":" + jjVideoView.getVideoHeight());

        }
    }

    /**
     * While the stream opens, the loading text shows the title the player reports.
     */
    private class VideoJJOnJjOpenStartListener implements OnJjOpenStartListener {

        @Override
        public void onJjOpenStart(String videoTitle) {
            mLoadText.setText(videoTitle);

        }

    }

    // ------ VideoJJCode end -----  //

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses only if something is playing. Showing calls start and makes the player
        // visible whenever the player exists, whether or not a stream was ever loaded.
        super.onHiddenChanged(hidden);
        bHidden = hidden;
        if(hidden) {
            if (null!=jjVideoView&&jjVideoView.isPlaying()) {
                jjVideoView.pause();
                return;
            }
        }else {
            if (null!=jjVideoView) {
                jjVideoView.start();
                jjVideoView.setVisibility(View.VISIBLE);
                return;
            }
        }

    }

    private String mStrtmp;
    /**
     * The channel name is stored in mStrtmp because it is read only after the request and the
     * background task finish. The address is sent as StreamingUrl, added to the common request
     * parameters.
     */
    public void getRealPlayUrl(String url,final String channelname){
        mStrtmp = channelname;
        final HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        requestParamsMap.put("StreamingUrl", url);
        RequestParams requestParams = new RequestParams(requestParamsMap);
        ApiConnector.instance().GetRealPlayUrl(requestParams, new AsyncHttpResponseHandler(){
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
                JSONObject jsonObject;
                try {
                    // A response that does not parse as JSON is only logged, and nothing plays. A
                    // parse that yields null does not start the task, and nothing plays either.
                    jsonObject = JSONObject.parseObject(content);
                    if (jsonObject != null) {
                        (new AsyncTaskGetRealUrl(jsonObject)).execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String data;

    /**
     * Reads SeqNo, Result, Message and data in that order, and any JSONException returns false at
     * once. The data string is written to the fragment field so onPostExecute can use it. Only a
     * Result of "0" counts as success.
     */
    private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;
        public AsyncTaskGetRealUrl(JSONObject jsonObject){
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String SeqNo;
            try {
                SeqNo = jsonObject.getString("SeqNo");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG,"直播->真实地址->SeqNo 解析失败");
                return false;
            }
            String Result;
            try {
                Result = jsonObject.getString("Result");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG,"直播->真实地址->Result 解析失败");
                return false;
            }
            String Message;
            try {
                Message = jsonObject.getString("Message");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG,"直播->真实地址->Message 解析失败");
                return false;
            }
            boolean success = false;


            try {
                data = jsonObject.getString("data");
                Logger.d(TAG,"直播->数据->"+data);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG,"直播->数据->Message 解析失败");
                return false;
            }

            // For example, Result "0" returns true and the data string is played. Result "1" logs
            // Message and returns false. Any other value, or null, returns false without logging.
            if ("0".equals(Result)){
                success = true;
            }else if ("1".equals(Result)){
                Logger.e(TAG,"message = "+Message);
            }
            return success;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so PlayFilm can touch the player view from
            // here.
            if (result){
                PlayFilm(data,mStrtmp);
            }
        }
    }


}
