package com.obrevio.tv;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.video.venvy.param.JjVideoView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnonia.videotracker.provider.IVodInfoProvider;
import com.obrevio.tv.adapter.LocalDramaSeriesAdapter;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.bean.VodRealUrlEntity;
import com.obrevio.tv.manager.ShareManager;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.logger.Logger;

public class LocalProgramDetailActivity extends BaseActivity {

    private PopupWindow sharePopupWindow; // 分享窗口

    private ShareManager shareManager; // 分享管理类
    private String mStrNull;
    private Platform platform;
    private WeixinShareManager weixinShareManager;
    private WeixinShareManager.ShareContentWebpage shareContentWebpage;

    private class LayoutOnClickListener implements View.OnClickListener {

        /**
         * There are seven %s slots, filled in order by ShareManager.formatShareURL.
         */
        private String SHARE_URL = "http://www.share-site.example/share-en/index.html?a=%s&b=%s&c=%s&d=%s&i=%s&g=%s&v=%s";

        @Override
        public void onClick(View v) {

            // The programType field must hold a decimal integer here. Its initial value "" would
            // make parseInt throw NumberFormatException before any share starts.
            int programType = Integer.parseInt(LocalProgramDetailActivity.this.programType);

            // The platform must be chosen in this first switch before the second one runs.
            // getShareDescription and getShareUrl read platform.getName(), so building content
            // earlier would use the platform from a previous click, or a null one.
            switch (v.getId()) {

                case R.id.share_sina:
                    Logger.i("LocalProgramDetailActivity", "分享->新浪微博");
                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.SSOSetting(true);
                    break;

                case R.id.share_weixin:
                    Logger.i("LocalProgramDetailActivity", "分享->微信好友");
                    platform = ShareSDK.getPlatform(Wechat.NAME);

                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(getShareName(programType), getShareDescription(programType),
                            getShareUrl(programType), R.drawable.icon_tip, null);

                    // The WeChat cases finish their share here and fall to default in the second
                    // switch. The second argument selects the target: 0 in the friend case and 1
                    // in the moments case below.
                    weixinShareManager.shareByWeixin(shareContentWebpage, 0);

                    break;

                case R.id.share_weixin_friends:
                    Logger.i("LocalProgramDetailActivity", "分享->朋友圈");
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);

                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(getShareName(programType), getShareDescription(programType),
                            getShareUrl(programType), R.drawable.icon_tip, null);

                    weixinShareManager.shareByWeixin(shareContentWebpage, 1);

                    break;

                case R.id.share_qq_friends:
                    Logger.i("LocalProgramDetailActivity", "分享->QQ好友");
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    break;

                case R.id.share_qq_zone:
                    Logger.i("LocalProgramDetailActivity", "分享->QQ空间");
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    break;
            }

            // Only Sina and the two QQ targets go through ShareManager. The Sina text cuts the URL
            // before its first "&_c". For example, "...&v=1&_c=x" becomes "...&v=1", and a URL
            // without "&_c" is kept whole.
            switch (v.getId()) {
                case R.id.share_sina:
                    // 新浪微博
                    shareManager.setShareContent(mStrNull, getShareName(programType), getShareUrl(programType), "@示例TV[视频:"
                            + getShareName(programType) + "]" + getShareUrl(programType).split("&_c")[0] + "(来自于" + getString(R.string.app_name)
                            + "-中文-客户端)", mStrNull, getSharePicture(programType), mStrNull, mStrNull, mStrNull, mStrNull, mStrNull, mStrNull,
                            mStrNull);
                    shareManager.getShareSDK(platform);

                    break;
                case R.id.share_qq_friends:
                // QQ friends and QQ zone share the same content. Only QQ.NAME gets the fixed
                // description in getShareDescription, so QZone gets the full program text.
                case R.id.share_qq_zone:

                    // QQ
                    shareManager.setShareContent(mStrNull, getShareName(programType), getShareUrl(programType), getShareDescription(programType),
                            mStrNull, getSharePicture(programType), mStrNull, mStrNull, mStrNull, mStrNull, mStrNull, mStrNull, mStrNull);

                    shareManager.getShareSDK(platform);
                    break;

                default:
                    break;
            }

            // The popup is dismissed for every clicked id, including ids that match no case.
            sharePopupWindow.dismiss();
        }

        /**
         * The types are 11 for a film, 12 for a series and 13 for a column. Any other value gives
         * "". A negative selection in the series adapter falls back to the first episode, so the
         * list must not be empty. For type 13, a negative recommend position means the column
         * itself is shared.
         */
        private String getShareName(int programType) {

            String shareName = "";

            switch (programType) {
                case 11:
                    shareName = localProgramDetail.getTitle(); // 影片
                    break;
                case 12:
                    int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                    if (mSelectedPosition < 0) {
                        shareName = localDramaDetail.getList().get(0).getTitle(); // 连续剧
                    } else {
                        shareName = localDramaDetail.getList().get(mSelectedPosition).getTitle();
                    }
                    break;
                case 13:
                    int mRecommendPosition = GetRecommendPosition();
                    if (mRecommendPosition < 0) {
                        shareName = localDramaDetail.getTitle(); // 普通栏目
                    } else {
                        shareName = localDramaDetail.getList().get(mRecommendPosition).getTitle(); // 推荐视频
                    }
                    break;
                default:
                    break;
            }

            return shareName;

        }

        private String getShareDescription(int programType) {

            String description = "";

            // QQ friends get a fixed short description. Other platforms get the program or episode
            // text.
            if (platform.getName().equals(QQ.NAME)) {

                description = "示例视频";

            } else {

                // This switch uses the activity's programType field, not the argument.
                switch (Integer.parseInt(LocalProgramDetailActivity.this.programType)) {
                    case 11:
                        description = localProgramDetail.getDescription(); // 影片
                        break;
                    case 12:
                        int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                        if (mSelectedPosition < 0) {
                            description = localDramaDetail.getList().get(0).getDescription(); // 连续剧
                        } else {
                            description = localDramaDetail.getList().get(mSelectedPosition).getDescription();
                        }
                        break;
                    case 13:
                        int mRecommendPosition = GetRecommendPosition();
                        if (mRecommendPosition < 0) {
                            description = localDramaDetail.getDescription(); // 普通栏目
                        } else {
                            description = localDramaDetail.getList().get(mRecommendPosition).getDescription(); // 推荐视频
                        }
                        break;
                    default:
                        break;
                }
            }

            return description;

        }

        /**
         * This follows the same type and position rules as getShareName. It returns "" for an
         * unknown type.
         */
        private String getSharePicture(int programType) {

            String thumb = "";

            switch (Integer.parseInt(LocalProgramDetailActivity.this.programType)) {
                case 11:
                    thumb = localProgramDetail.getThumb(); // 影片
                    break;
                case 12:
                    int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                    if (mSelectedPosition < 0) {
                        thumb = localDramaDetail.getList().get(0).getThumb(); // 连续剧
                    } else {
                        thumb = localDramaDetail.getList().get(mSelectedPosition).getThumb();
                    }
                    break;
                case 13:
                    int mRecommendPosition = GetRecommendPosition();
                    if (mRecommendPosition < 0) {
                        thumb = localDramaDetail.getThumb(); // 普通栏目
                    } else {
                        thumb = localDramaDetail.getList().get(mRecommendPosition).getThumb(); // 推荐视频
                    }
                    break;
                default:
                    break;
            }

            return thumb;

        }

        /**
         * formatShareURL keeps its result inside ShareManager, so getmStrShareUrl must be read
         * right after each call. The next format overwrites it. Films pass "1" and a blank last
         * slot. Series and columns pass "2" and the total video count.
         */
        private String getShareUrl(int programType) {

            String shareUrl = "";

            switch (Integer.parseInt(LocalProgramDetailActivity.this.programType)) {
                case 11:

                    String mStrDescription = "";

                    if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                        mStrDescription = localProgramDetail.getDescription(); // 影片
                    }

                    // 格式化URL
                    shareManager.formatShareURL(SHARE_URL, "1", getSubURL(localProgramDetail.getDownloadurl()), localProgramDetail.getTitle(),
                            localProgramDetail.getPv(), "", "");
                    shareUrl = shareManager.getmStrShareUrl();

                    break;
                case 12:
                    int mSelectedPosition = dramaSeriesAdapter.getSelectedPosition();
                    LocalDramaDetailSeries mLocalDramaDetailSeries = null;
                    if (mSelectedPosition < 0) {
                        mLocalDramaDetailSeries = localDramaDetail.getList().get(0);
                    } else {
                        mLocalDramaDetailSeries = localDramaDetail.getList().get(mSelectedPosition);
                    }

                    String mStrDescription2 = "";

                    if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                        mStrDescription2 = mLocalDramaDetailSeries.getDescription(); // 连续剧
                    }

                    // 格式化URL
                    shareManager.formatShareURL(SHARE_URL, "2", getSubURL(mLocalDramaDetailSeries.getDownloadurl()),
                            mLocalDramaDetailSeries.getTitle(), mLocalDramaDetailSeries.getPv(), "", localDramaDetail.getAllvideonum());
                    shareUrl = shareManager.getmStrShareUrl();

                    break;
                case 13:
                    int mRecommendPosition = GetRecommendPosition();
                    if (mRecommendPosition < 0) {

                        String mStrDescription3 = "";

                        if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                            mStrDescription3 = localDramaDetail.getDescription(); // 普通栏目
                        }

                        // 格式化URL
                        shareManager.formatShareURL(SHARE_URL, "2", getSubURL(localDramaDetail.getDownloadurl()), localDramaDetail.getTitle(),
                                localDramaDetail.getPv(), "", localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();
                    } else {

                        LocalDramaDetailSeries mRecommendLocalDramaDetailSeries = localDramaDetail.getList().get(mRecommendPosition);

                        String mStrDescription4 = "";
                        if (!platform.getName().equals(QQ.NAME)) { // 判断是否QQ分享
                            mStrDescription4 = mRecommendLocalDramaDetailSeries.getDescription(); // 推荐视频
                        }

                        // 格式化URL
                        shareManager.formatShareURL(SHARE_URL, "2", getSubURL(mRecommendLocalDramaDetailSeries.getDownloadurl()),
                                mRecommendLocalDramaDetailSeries.getTitle(), mRecommendLocalDramaDetailSeries.getPv(), "",
                                localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();

                    }

                    break;
                default:
                    break;
            }

            return shareUrl;
        }

    }

    private VodRealUrlEntity vodRealUrlEntity;

    /**
     * This turns the server JSON into a VodRealUrlEntity off the main thread. Only a result code
     * of "0" reaches onPostExecute as non-null.
     */
    private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, VodRealUrlEntity> {

        private JSONObject jsonObject;
        private String programName = "";

        public AsyncTaskGetRealUrl(JSONObject jsonObject, String programName) {
            this.jsonObject = jsonObject;
            this.programName = programName;
        }

        @Override
        protected VodRealUrlEntity doInBackground(Void... params) {

            // This assigns the activity field from the background thread. The field can change
            // while the UI thread is reading it.
            vodRealUrlEntity = JSON.toJavaObject(jsonObject, VodRealUrlEntity.class);
            if (vodRealUrlEntity == null) {
                vodRealUrlEntity = null;
            } else {
                String seqNo = vodRealUrlEntity.getSeqNo();
                String resultCode = vodRealUrlEntity.getResult();
                String message = vodRealUrlEntity.getMessage();

                if ("0".equals(resultCode)) {
                    return vodRealUrlEntity;
                } else {
                    Logger.e("LocalProgramDetailActivity", "message = " + message);
                }

            }

            return null;

        }

        @Override
        protected void onPostExecute(VodRealUrlEntity result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so PlayFilm is called there, and only for a
            // successful result.
            if (result != null) {

                PlayFilm(result, programName);

            }

        }

    }

    /**
     * 获取播放信息
     */
    private class VodInfoProvider implements IVodInfoProvider {

        /**
         * The tracker is told 0 for bitrate and frame rate.
         */
        @Override
        public double getBitrate() {
            return 0;
        }

        @Override
        public double getFramesPerSecond() {
            return 0;
        }

        /**
         * The position is reported only while playing. When paused or stopped it reads 0.
         */
        @Override
        public double getPosition() {
            double position = 0;
            if (jjVideoView.isPlaying()) {
                position = jjVideoView.getCurrentPosition();
            }
            return position;
        }

    }

    private LocalDramaSeriesAdapter dramaSeriesAdapter;
    private String programType = "";

    private class AsyncTaskLocalVodAddCollect extends AsyncTask<Void, Void, Boolean> {

        private JSONObject jsonObject;

        public AsyncTaskLocalVodAddCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        /**
         * An unparsable reply and result "1" count as failure. Result "0" and every other code
         * count as success and mark the program as collected.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) {
                return false;
            } else {
                String seqNo = reqMsg.getSeqNo();
                String resultCode = reqMsg.getResult();
                String message = reqMsg.getMessage();

                if ("0".equals(resultCode)) {
                    return true;
                } else if ("1".equals(resultCode)) {
                    Logger.d("LocalProgramDetailActivity", "message = " + message);
                    return false;
                }

            }

            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The icon and text follow the result either way, so collectStatus always matches what
            // is shown after a reply.
            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_success), Toast.LENGTH_SHORT).show();

                // 处理图标
                collectStatus = true;
                localCollectIcon.setSelected(true);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
            } else {
                // 处理图标
                collectStatus = false;
                localCollectIcon.setSelected(false);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_normal);
            }

        }

    }

    private class AsyncTaskLocalVodDelCollect extends AsyncTask<Void, Void, Boolean> {

        private JSONObject jsonObject;

        public AsyncTaskLocalVodDelCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        /**
         * Result "0" and codes other than "0" and "1" count as removed. Result "1" and an
         * unparsable reply keep the program collected.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) {
                reqMsg = null;
            } else {
                String seqNo = reqMsg.getSeqNo();
                String resultCode = reqMsg.getResult();
                // This is final so the Runnable below can capture it.
                final String message = reqMsg.getMessage();

                if ("0".equals(resultCode)) {
                    return true;
                } else if ("1".equals(resultCode)) {
                    // 提示须在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    return true;
                }

            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // A false result restores the collected state, so a failed delete leaves the icon
            // selected.
            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_cancel), Toast.LENGTH_SHORT).show();

                // 处理图标
                collectStatus = false;
                localCollectIcon.setSelected(false);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_normal);
            } else {
                // 处理图标
                collectStatus = true;
                localCollectIcon.setSelected(true);
                locaCcollectContent.setTextAppearance(LocalProgramDetailActivity.this, R.style.detail_operation_content_on);
            }
        }

    }

    /**
     * This is true while the program is in the user's collection. Only the two collect tasks'
     * onPostExecute set it.
     */
    private boolean collectStatus = false; // 收藏节目状态

    private LocalProgramDetail localProgramDetail = null;
    private LocalDramaDetail localDramaDetail = null;

    private ReqMsg reqMsg;
    private JjVideoView jjVideoView;
    private TextView locaCcollectContent;
    private ImageView localCollectIcon;
}
