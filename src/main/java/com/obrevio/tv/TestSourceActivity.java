/*
 * Lets the user pick a live channel from a fixed table of name and address pairs and plays it in a
 * JjVideoView with a connecting overlay and a buffering overlay. onCreate binds the views and
 * registers the player listeners that show and hide those overlays. It then fills the list from
 * the url table and attaches the adapter. A row click stops playback, resets the overlays and
 * highlights the row, then posts a UI_PLAY_FILM message carrying URL and NAME extras. mUIHandler
 * receives that message about 50 ms later and starts the chosen stream.
 */
package com.obrevio.tv;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.VideoJjMediaContoller;

import com.obrevio.tv.adapter.TestSourceAdapter;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.TestSourceEntity;
import com.obrevio.tv.tool.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TestSourceActivity extends BaseActivity {
    private final static String TAG = TestSourceActivity.class.getSimpleName();
    private ListView listView;
    private TestSourceAdapter testSourceAdapter;
    private JjVideoView mVideoView;

    private View mLoadView;
    private View mLoadBufferView;
    private TextView mLoadText;
    private TextView mLoadBufferTextView;

    private List<TestSourceEntity> testSourceEntityList = new ArrayList<>();

    /**
     * Message code shared by the click listener that sends it, removeMessages that cancels it, and
     * handleMessage that acts on it.
     */
    private final int UI_PLAY_FILM = 100;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread and may touch mVideoView directly.
     */
    @SuppressLint("HandlerLeak")
    Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_PLAY_FILM:

                    // The "URL" and "NAME" keys must match the putString keys used in the list
                    // click listener, or these reads yield null.
                    String url = msg.getData().getString("URL");
                    String name = msg.getData().getString("NAME");
                    Logger.i(TAG, "url = "+ url);
                    Logger.i(TAG, "name = "+ name);
                    // Called before the type, title and source are set, so the new channel's
                    // settings apply to a reset view rather than to state left by the previous
                    // channel.
                    mVideoView.setVideoJjResetState();
                    // live stream type
                    mVideoView.setVideoJjType(2);
                    mVideoView.setVideoJjTitle(name);

                    // Set last, after type and title, because this hands the stream address to the
                    // player; the open-start listener then shows its text in the connecting
                    // overlay.
                    mVideoView.setResourceVideo(url);

                    break;
                default:

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which look up ids inside this layout.
        setContentView(R.layout.activity_videojj);

        mVideoView = (JjVideoView) findViewById(R.id.video);
        mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadBufferView = findViewById(R.id.sdk_load_layout);
        mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);

        VideoJjMediaContoller mediaController = new VideoJjMediaContoller(this,
                true);
        mVideoView.setMediaController(mediaController);

        mLoadBufferTextView.setTextColor(Color.RED);
        listView = (ListView) findViewById(R.id.jjvideo_listview);
        // Fills testSourceEntityList before the adapter is built with that same list.
        InitListData();
        mVideoView.setOnJjOutsideLinkClickListener(new OnJjOutsideLinkClickListener() {

            @Override
            public void onJjOutsideLinkClose() {
            }

            @Override
            public void onJjOutsideLinkClick(String url) {
            }
        });

        // The three buffer listeners below toggle this same view: visible on buffer start, hidden
        // on buffer complete.
        mVideoView.setMediaBufferingView(mLoadBufferView);

        mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {

            @Override
            public void onJjOpenStart(String openString) {
                mLoadText.setText(openString);
            }
        });

        mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {

            @Override
            public void onJjOpenSuccess() {
                Logger.i("test", "Height = " + mVideoView.getHeight());
                Logger.i("test", "Width = " + mVideoView.getWidth());
                // The connecting overlay stays up from a row click until the stream opens
                // successfully.
                mLoadView.setVisibility(android.view.View.GONE);
            }
        });

        mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {

            @Override
            public void onJjBufferStartListener(int arg1) {
                Logger.e("Video++", "====================缓冲值=====" + arg1);
                mLoadBufferView.setVisibility(android.view.View.VISIBLE);
            }
        });

        mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {

            @Override
            public void onJjBufferingUpdate(int arg1) {
                // Updates the text only between buffer start and buffer complete; the shown
                // percentage comes from getBufferPercentage, while arg1 is only logged.
                if (mLoadBufferView.getVisibility() == android.view.View.VISIBLE) {
                    mLoadBufferTextView.setText(mVideoView
                            .getBufferPercentage() + "%");
                    Logger.e("Video++", "====================缓冲值2=====" + arg1);
                }
            }
        });

        mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {

            @Override
            public void onJjBufferCompleteListener(int arg1) {
                mLoadBufferView.setVisibility(android.view.View.GONE);
            }
        });

        mVideoView.setVideoJjAppKey("YOUR_APP_KEY");
        mVideoView.setVideoJjPageName("com.obrevio.tv");
        // Type 2 is set here for the view's initial state and again in handleMessage for every
        // channel played.
        mVideoView.setVideoJjType(2);

        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.root);

        JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);
        mJjVideoRelativeLayout.setJjToFront(mLayout);
        testSourceAdapter = new TestSourceAdapter(testSourceEntityList, this);
        listView.setAdapter(testSourceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The steps run in this order so the old stream stops and the overlays reset
                // before the new one is queued.
                TestSourceEntity list = (TestSourceEntity) testSourceAdapter.getItem(position);
                mVideoView.stopPlayback();
                mLoadView.setVisibility(View.VISIBLE);
                mLoadText.setText(getString(R.string.sdk_video_connect_server_text));
                mLoadBufferView.setVisibility(View.GONE);
                mVideoView.destroyDrawingCache();
                // Drops a play message still pending, so rapid clicks play only the last choice.
                // For example, if row 1 and then row 4 are clicked within 50 ms, the row 1 message
                // is removed and only row 4 plays.
                mUIHandler.removeMessages(UI_PLAY_FILM);
                testSourceAdapter.setItemSelect(position);
                // setItemSelect marks the row, and notifyDataSetChanged redraws the rows so the
                // highlight moves.
                testSourceAdapter.notifyDataSetChanged();
                Message msg = new Message();
                msg.what = UI_PLAY_FILM;
                Bundle data = new Bundle();
                data.putString("URL", list.getUrl());
                data.putString("NAME", list.getName());
                msg.setData(data);
                // The 50 ms delay lets the stopPlayback call above take effect before the new
                // source is set.
                mUIHandler.sendMessageDelayed(msg, 50);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.destroyDrawingCache();
    }

    /**
     * Each row is {display name, address}. Column 1 is passed unchanged to setResourceVideo,
     * including any text after a '#'.
     */
    private String url[][] = {{"凤凰资讯2", "http://zv.3gv.ifeng.com/live/zixun800k.m3u8"},
            {"凤凰中文2", "http://zv.3gv.ifeng.com/live/zhongwen800k.m3u8"},
            {"凤凰香港", "http://ktv039.cdnak.ds.kylintv.net/nlds/kylin/pxhkus/as/live/pxhkus_4.m3u8"},
            {"凤凰美洲", "http://ktv029.cdnak.ds.kylintv.net/nlds/kylin/pxna/as/live/pxna_4.m3u8"},
            {"香港卫视", "http://live.hkstv.hk.lxdns.com/live/hks/playlist.m3u8#rtmp://live.hkstv.hk.lxdns.com/live/hks"},
            {"澳视澳门", "http://live2.tdm.com.mo:80/tv/ch1.live/playlist.m3u8#rtmp://live2.tdm.com.mo:80/tv/ch1.live"},
            {"民视HD", "http://ktv051.cdnak.ds.kylintv.net/nlds/kylin/formosatv/as/live/formosatv_4.m3u8#http://59.120.43.180:17334"},
            {"东森卫视", "http://ktv032.cdnak.ds.kylintv.net/nlds/kylin/etgbl/as/live/etgbl_4.m3u8"},
            {"东森新闻", "http://ktv029.cdnak.ds.kylintv.net/nlds/kylin/etnews/as/live/etnews_4.m3u8"}};

    private void InitListData() {
        // Appends one entity per table row and does not clear the list first. It is called once,
        // from onCreate, so each channel appears once.
        for (int i = 0; i < url.length; i++) {
            TestSourceEntity list = new TestSourceEntity(url[i][0], url[i][1]);
            testSourceEntityList.add(list);
        }
    }
}
