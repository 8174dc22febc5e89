/*
 * Hosts a VR media player for one stream and starts it once the fragment is both built and
 * visible. onCreateView inflates the layout a single time, caches it, and creates the player bound
 * to its toolbar. showData then sends the starting Path to the API. AsyncTaskGetRealUrl parses the
 * reply off the main thread, stores its data field in Path, and on a "0" result calls gotoPlayer,
 * which posts player setup and M3U8 playback to the handler. The listeners toggle a buffer image
 * through the shared bufferResume flag, and the player is resumed in onResume, paused in onPause
 * and released in onDestroy.
 */
package com.obrevio.tv.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.obrevio.tv.R;
import com.obrevio.tv.base.BaseFragment;
import com.obrevio.tv.tool.ApiConnector;
import com.obrevio.tv.tool.CommonRequestParams;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps one rootView and one player for the fragment's lifetime, so fields set in onCreateView
 * stay valid until onDestroy.
 */
public class TestVRFragment extends BaseFragment {
    private String TAG = TestVRFragment.class.getSimpleName();
    public int testVRNum = 1;
    private View rootView;

    /**
     * Set in onCreate and cleared by showData, so the play URL request is sent at most once per
     * fragment instance.
     */
    private boolean isInit;// 标记是否创建
    protected SeekBar time_Seekbar;
    protected TextView time_TextView;

    // UVPlayerBack control panel widgets
    protected ToggleButton gyroBtn;
    protected ToggleButton screenBtn;
    private ToggleButton playpauseBtn;

    /**
     * Created once in onCreateView, initialized and given a source only in gotoPlayer, and
     * released in onDestroy; the play, pause and seek handlers check isInited first.
     */
    public UVMediaPlayer mMediaplayer = null;
    /**
     * Created in onCreateView on the main thread; gotoPlayer and toast post to it, so both need
     * onCreateView to have run first.
     */
    private Handler handler = null;
    private String videoTimeString = null;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set when state 3 shows the buffer image and cleared by whichever of state 4 or
     * onLoadCompleted comes first, so each show is hidden once.
     */
    private boolean  bufferResume = true; //Buffer可见性
    /**
     * Set in gotoPlayer just before play and never cleared, so state 3 can show the buffer image
     * only after playback has been started from there.
     */
    private boolean needBufferAnim = false;
    private ImageView imgBuffer;
    private FragmentManager fragmentManager;

    /**
     * Starting stream URL sent to the API; AsyncTaskGetRealUrl replaces it with the response's
     * data field, and gotoPlayer plays whatever it holds when its runnable runs.
     */
    private String Path = "http://tv03.tsytv.com.cn/liveho/ZhejiangHDm-500K.stream/playlist.m3u8?" +
            "streamingtokenstarttime=1468920021&streamingtokenendtime=1468941621&streamingtokencustom" +
            "=YOUR_STREAMING_TOKEN_CUSTOM&streamingtokenhash=YOUR_STREAMING_TOKEN_HASH";
    private String mStrtmp;
    Surface msurface;
    private String data;
    /**
     * Set once the view and player exist; showData also requires it, so a visibility hint that
     * arrives before onCreateView does not start the request.
     */
    private boolean isCreate = false;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;

        Logger.e("----onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.e("----onCreateView()");

        // The view, handler and player are built only on the first call; later calls reuse them,
        // so the player lives on across view recreation.
        if (rootView == null) {
            // Inflated with no parent so the cached view can be handed to any container; the
            // removal below handles a view still attached elsewhere.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.test_vr_fragment, null);

            handler = new Handler();

            initView();

            RelativeLayout rlPlayView = (RelativeLayout)rootView.findViewById(R.id.video_rlPlayView);

            // Create UTOVR media player
            mMediaplayer = new UVMediaPlayer(getActivity(),rlPlayView);

            // Corresponding control panel with UTOVR media player
            RelativeLayout rlToolbar = (RelativeLayout)rootView.findViewById(R.id.video_rlToolbar);
            mMediaplayer.setToolbar(rlToolbar, null, null);

            isCreate =true;
        }

        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.e("----onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("----onResume()");

        // The player is null only before onCreateView; gyro is forced on at each resume, and the
        // button reads the player's state back instead of assuming true.
        if (mMediaplayer != null) {
            mMediaplayer.setGyroEnabled(true);
            gyroBtn.setChecked(mMediaplayer.isGyroEnabled());
            mMediaplayer.onResume(getActivity());
        }


        // Covers a visibility hint that came before the view existed: now that isCreate is set,
        // showData can start the request.
        if (getUserVisibleHint()) {
            showData();
        }
    }

    @Override
    public void onPause() {
        Logger.e("----onPause()");
        super.onPause();
        // The player is paused here and released only in onDestroy.
        if (mMediaplayer != null) {
            mMediaplayer.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.e("----onStop()");
    }

    @Override
    public void onDestroy() {
        Logger.e("----onDestroy()");
        super.onDestroy();

        // Frees the player created in onCreateView; onPause only pauses it, so this is the one
        // place this class releases it.
        if (mMediaplayer != null) {
            mMediaplayer.release();
        }
    }

    /**
     * Must run after rootView is inflated; the listeners read mMediaplayer when clicked, so they
     * see the player created right after this call.
     */
    private void initView() {
        // Initialize the control panel
        gyroBtn = (ToggleButton) rootView.findViewById(R.id.video_toolbar_btn_gyro);
        screenBtn = (ToggleButton) rootView.findViewById(R.id.video_toolbar_btn_screen);
        playpauseBtn = (ToggleButton) rootView.findViewById(R.id.video_toolbar_btn_playpause);
        time_Seekbar = (SeekBar) rootView.findViewById(R.id.video_toolbar_time_seekbar);

        // Set the gyro button event handlers
        this.gyroBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles and then reads the state back from the player, so the button shows what
                // the player actually holds.
                if (mMediaplayer != null) {
                    mMediaplayer.setGyroEnabled(!mMediaplayer.isGyroEnabled());
                    gyroBtn.setChecked(mMediaplayer.isGyroEnabled());
                }
            }
        });

        // Set the screen button event handlers
        this.screenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaplayer != null) {
                    Toast.makeText(getActivity(),TAG+"点击了",Toast.LENGTH_SHORT).show();
                    // Each click runs gotoPlayer in full, which initializes the player, sets the
                    // source again and flips the gyro state.
                    gotoPlayer();
                }
            }
        });

        // Set the play pause button event handlers
        this.playpauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped its checked state when onClick runs, so checked
                // means pause and unchecked means play.
                if (((ToggleButton)v).isChecked()) {
                    if ((mMediaplayer != null) && mMediaplayer.isInited()) {
                        mMediaplayer.pause();
                    }
                } else {
                    if ((mMediaplayer != null) && mMediaplayer.isInited()) {
                        mMediaplayer.play();
                    }
                }
            }
        });

        // Set the seek bar event handler
        this.time_Seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks once when the drag ends, passing the bar's progress unchanged, so the bar uses
            // the same units as the player positions also shown as secondary progress.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if ((mMediaplayer != null) && mMediaplayer.isInited()) {
                    mMediaplayer.seekTo(seekBar.getProgress());
                }
            }
        });


        imgBuffer = (ImageView) rootView.findViewById(R.id.video_imgBuffer);

        time_TextView = (TextView) rootView.findViewById(R.id.video_toolbar_time_tv);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e("----setUserVisibleHint()");
        // May be called before onCreate or onCreateView; showData's two flags make such early
        // calls do nothing until both have run.
        if (isVisibleToUser) {
                                                //界面可见时刷新数据
            showData();
        }
    }

    private void showData() {
        // Runs only after onCreate has set isInit and onCreateView has built the player: it clears
        // isInit and fetches the play URL. Either call path that runs first while the fragment is
        // visible does this once, and later calls do nothing.
        if (isInit && isCreate) {
            isInit = false;
            getRealPlayUrl(Path, TAG);
        }
    }



    public void startPlayerVR(Surface surface) {
        msurface =surface;

        if ((mMediaplayer != null) && mMediaplayer.isInited()) {
        }
    }

    private void gotoPlayer() {

        // Posted to the handler so the player calls run in order on the main thread after the
        // current callback returns; any exception is only logged and playback does not start.
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Initialize MediaPlayer
                    mMediaplayer.initPlayer();

                    // Set event listener for MediaPlayer
                    mMediaplayer.setListener(mListener);

                    // Set info listener for MediaPlayer
                    mMediaplayer.setInfoListener(mInfoListener);

                    // Toggle gyro
                    mMediaplayer.setGyroEnabled(!mMediaplayer.isGyroEnabled());

                    // Update gyro button
                    gyroBtn.setChecked(mMediaplayer.isGyroEnabled());

                    try {
                        // Read when the runnable runs, so it is the URL from AsyncTaskGetRealUrl
                        // if that finished first, otherwise the starting URL.
                        String file_path_local = Path;
                        mMediaplayer.setSource(UVMediaType.UVMEDIA_TYPE_M3U8, file_path_local);

                        //Start buffer animation
                        needBufferAnim = true;

                        mMediaplayer.play();
                    } catch (java.lang.IllegalStateException t) {
                        Log.e("utovr", "media setSource failed");
                        t.printStackTrace();
                    }

                } catch (Exception e) {
                    Log.e("utovr", e.getMessage(), e);
                }

            }
        });
    }
    private UVEventListener mListener = new UVEventListener() {

        // The callback of the video playback status
        @Override
        public void onStateChanged(int playbackState) {

            Log.i("utovr", "+++++++ playbackState:" + playbackState);

            // States are plain ints: 3 may show the buffer image, 4 and 5 are handled as
            // commented, and any other value is ignored.
            switch (playbackState) {
                case 3: {

                    // Shown only when the player reports playing and gotoPlayer has started it, so
                    // state 3 while paused leaves the image hidden.
                    if (needBufferAnim && (mMediaplayer != null) && mMediaplayer.isPlaying()) {

                        bufferResume = true;
                        setBufferVisibility(true);
                    }

                    break;
                }
                case 4: { // buffer end

                    if (bufferResume) {

                        bufferResume = false;
                        setBufferVisibility(false);
                    }
                    break;
                }
                case 5: { // finished
                    // Playback loops: each time state 5 arrives, the same source starts again from
                    // the player's replay.
                    mMediaplayer.replay();
                    break;
                }
                default:
                    break;
            }

        }

        // Video playback error callback
        @Override
        public void onError(Exception e, int ErrType) {

            // Each branch only shows a toast, which posts through the handler and so reaches the
            // main thread whatever thread calls onError; the player itself is not stopped or
            // reset.
            switch (ErrType) {
                // Network port connection timeout
                case 1:
                    toast("网络超时");
                    break;
                case 2:
                case 3:
                case 4:
                    toast("检查代码setSource参数UVMediaType是否正确或不支持该视频格式");
                    break;
                // Data write error
                case 5:
                    toast("WriteError");
                    break;
                // Get the data failed
                case 6:
                    toast("获得数据失败");
                    break;
                default:
                    toast("onError");
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    };

    private UVInfoListener mInfoListener = new UVInfoListener() {
        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {

        }

        @Override
        public void onLoadStarted() {

        }

        @Override
        public void onLoadCompleted() {

            // Hides the image the same way state 4 does; the shared bufferResume check keeps the
            // two paths from hiding it twice.
            if (bufferResume) { //load completed end for exoplayer

                bufferResume = false;
                setBufferVisibility (false);
            }
            // setting the second cache progress bar
            time_Seekbar.setSecondaryProgress(
                    (int) mMediaplayer.getBufferedPosition());
        }

    };

    //Toast show information
    private void toast(final String msg) {

        // Posting lets any listener call this without being on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setBufferVisibility(boolean Visible) {
        if (Visible) {
            imgBuffer.setVisibility(View.VISIBLE);
        }
        else {
            imgBuffer.setVisibility(View.GONE);
        }
    }

    /**
     * Sends url as StreamingUrl with the common parameters; failure, start and finish only call
     * super, so a failed request leaves Path unchanged and nothing plays until the screen button
     * is pressed.
     */
    public void getRealPlayUrl(String url, String channelname) {
        mStrtmp = channelname;
        HashMap<String, String> requestParamsMap = CommonRequestParams.GetCommonRequestParams(false);
        requestParamsMap.put("StreamingUrl", url);
        ApiConnector.instance().GetRealPlayUrl(new RequestParams(requestParamsMap), new AsyncHttpResponseHandler() {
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
                try {
                    // A parse failure is only printed, and an empty body parses to null, so
                    // nothing is started.
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    if (jsonObject != null) {
                        // Field parsing goes to the AsyncTask so doInBackground runs off the main
                        // thread, and onPostExecute comes back to it to start the player.
                        new AsyncTaskGetRealUrl(jsonObject).execute();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only when SeqNo, Result, Message and data all read without error and Result is
     * "0"; "1" logs the message and returns false; any other Result returns null, and
     * onPostExecute treats false and null alike.
     */
    private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;

        public AsyncTaskGetRealUrl(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                // The value is discarded; the read only checks that SeqNo parses, and failure
                // aborts with false.
                jsonObject.getString("SeqNo");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->真实地址->SeqNo 解析失败");
                return false;
            }
            String result;
            try {
                result = jsonObject.getString("Result");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->真实地址->Result 解析失败");
                return false;
            }
            String message;
            try {
                message = jsonObject.getString("Message");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->真实地址->Message 解析失败");
                return false;
            }

            try {
                // Path is overwritten before Result is checked, so with Result "1" the returned
                // data still replaces Path for a later screen-button play.
                Path = jsonObject.getString("data");
                Logger.d(TAG, "直播->数据->"+data);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e(TAG, "直播->数据->Message 解析失败");
                return false;
            }
            if ("0".equals(result)) {
                return true;
            } else if ("1".equals(result)) {
                Logger.e(TAG, "message = " + message);
                return false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Boolean.TRUE.equals handles the null result without unboxing; for Result "2",
            // doInBackground returns null and gotoPlayer is not called.
            if (Boolean.TRUE.equals(result)) {
                gotoPlayer();
            }
        }
    }
}
