package com.obrevio.tv;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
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
import com.obrevio.tv.adapter.LocalDramaSeriesGridViewAdapter;
import com.obrevio.tv.base.BaseActivity;
import com.obrevio.tv.bean.LocalDramaDetail;
import com.obrevio.tv.bean.LocalDramaDetailSeries;
import com.obrevio.tv.bean.LocalProgramDetail;
import com.obrevio.tv.bean.ReqMsg;
import com.obrevio.tv.bean.VodRealUrlEntity;
import com.obrevio.tv.manager.ShareManager;
import com.obrevio.tv.manager.WeixinShareManager;
import com.obrevio.tv.tool.logger.Logger;
import java.util.List;

public class Local3DDetailActivity extends BaseActivity {
    //share
    private ShareManager shareManager;

    private String programType = null;

    private boolean collectStatus = false;
    private ImageView localCollectIcon;
    private TextView locaCcollectContent;
    private LocalDramaSeriesAdapter dramaSeriesAdapter;
    private LocalDramaSeriesGridViewAdapter dramaSeriesSeeMoreGridViewAdapter;

    private LocalProgramDetail localProgramDetail = null;
    private LocalDramaDetail localDramaDetail = null;

    private Platform platform;
    private WeixinShareManager weixinShareManager;
    private WeixinShareManager.ShareContentWebpage shareContentWebpage;
    private PopupWindow sharePopupWindow;

    private VodRealUrlEntity vodRealUrlEntity;
    private ReqMsg reqMsg;

    private String mStrNull;

    private class LayoutOnClickListener implements View.OnClickListener {
        private String SHARE_URL = "http://www.sharehost.example/share-en/index.html?" +
                "a=%s&b=%s&c=%s&d=%s&i=%s&g=%s&v=%s";

        @Override
        public void onClick(View v) {
            // programType must already hold a decimal string before any share button is tapped;
            // Integer.parseInt throws NumberFormatException on null or non-numeric text. The
            // values 31, 32 and 33 select which detail object the share helpers read from.
            int type = Integer.parseInt(programType);
            // This first switch only picks the platform, or for WeChat sends at once. It must run
            // before the content is built, because getShareDescription and getShareUrl read
            // platform.getName().
            switch (v.getId()) {
                case R.id.share_sina:
                    Logger.i("Local3DDetailActivity", "分享->新浪微博");
                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.SSOSetting(true);
                    break;
                case R.id.share_weixin:
                    Logger.i("Local3DDetailActivity", "分享->微信好友");
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(
                            getShareName(type), getShareDescription(type), getShareUrl(type),
                            R.drawable.icon_tip, null);
                    // The second argument picks the WeChat target: 0 here for a friend, 1 below
                    // for Moments. The same content builder is used for both.
                    weixinShareManager.shareByWeixin(shareContentWebpage, 0);
                    break;
                case R.id.share_weixin_friends:
                    Logger.i("Local3DDetailActivity", "分享->朋友圈");
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    shareContentWebpage = weixinShareManager.new ShareContentWebpage(
                            getShareName(type), getShareDescription(type), getShareUrl(type),
                            R.drawable.icon_tip, null);
                    weixinShareManager.shareByWeixin(shareContentWebpage, 1);
                    break;
                case R.id.share_qq_friends:
                    Logger.i("Local3DDetailActivity", "分享->QQ好友");
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    break;
                case R.id.share_qq_zone:
                    Logger.i("Local3DDetailActivity", "分享->QQ空间");
                    platform = ShareSDK.getPlatform(QZone.NAME);
                    break;
                // Copy link and forward only log here. They fall through the second switch and
                // just close the popup.
                case R.id.share_copy_link:
                    Logger.i("Local3DDetailActivity", "复制链接");
                    break;
                case R.id.share_forward:
                    Logger.i("Local3DDetailActivity", "仅转发");
                    break;
                default:
                    break;
            }
            // Only Sina and the two QQ targets go through ShareSDK. The WeChat cases were already
            // sent above, so they are left out here.
            switch (v.getId()) {
                case R.id.share_sina:
                    // The Sina post text is the share URL cut at its first "&_c". For example
                    // "x?a=1&_c=2" becomes "x?a=1". If "&_c" is absent, split returns the whole
                    // URL as element 0.
                    shareManager.setShareContent(mStrNull, getShareName(type),
                            getShareUrl(type), ("@示例TV" + "[视频:" + getShareName(type) + "]" + getShareUrl(type).split("&_c")[0])
                                    + "(来自于示例TV-中文-客户端)",
                            mStrNull, getSharePicture(type),
                            mStrNull, mStrNull, mStrNull, mStrNull,
                            mStrNull, mStrNull, mStrNull);
                    shareManager.getShareSDK(platform);
                    break;
                // QQ friends and QQ Zone share the same content. The description still differs,
                // because getShareDescription swaps in fixed text when the platform is QQ.
                case R.id.share_qq_friends:
                case R.id.share_qq_zone:
                    shareManager.setShareContent(mStrNull, getShareName(type),
                            getShareUrl(type), getShareDescription(type),
                            mStrNull, getSharePicture(type),
                            mStrNull, mStrNull, mStrNull, mStrNull,
                            mStrNull, mStrNull, mStrNull);
                    shareManager.getShareSDK(platform);
                    break;
                default:
                    break;
            }
            // The popup closes on every click, including unknown ids that fall to default.
            sharePopupWindow.dismiss();
        }

        /**
         * For type 32 a negative selected position means nothing is picked yet, so episode 0 is
         * used. For type 33 a negative recommend position falls back to the drama itself rather
         * than to an item. Any other type yields "". getShareDescription, getSharePicture and
         * getShareUrl all follow the same rule.
         */
        private String getShareName(int type) {
            String sharename = "";
            switch (type) {
                case 32:
                    int size = dramaSeriesAdapter.getSelectedPosition();
                    if (size < 0) {
                        sharename = localDramaDetail.getList().get(0).getTitle();
                    } else {
                        sharename = localDramaDetail.getList().get(size).getTitle();
                    }
                    break;
                case 31:
                    sharename = localProgramDetail.getTitle();
                    break;
                case 33:
                    int value = GetRecommendPosition();
                    if (value < 0) {
                        sharename = localDramaDetail.getTitle();
                    } else {
                        sharename = localDramaDetail.getList().get(value).getTitle();
                    }
                    break;
                default:
                    break;
            }
            return sharename;
        }

        private String getShareDescription(int type) {
            String shareDescripton = "";
            // platform must be set before this call. For QQ the description is always this fixed
            // text, whatever the type.
            if (platform.getName().equals(QQ.NAME)) {
                shareDescripton = "示例视频";
            } else {
                // This switch, like the ones in getSharePicture and getShareUrl, reparses
                // programType and ignores the type parameter. Both hold the same value here,
                // because onClick derives type from programType.
                switch (Integer.parseInt(programType)) {
                    case 32:
                        int size = dramaSeriesAdapter.getSelectedPosition();
                        if (size < 0) {
                            shareDescripton = localDramaDetail.getList().get(0).getDescription();
                        } else {
                            shareDescripton = localDramaDetail.getList().get(size).getDescription();
                        }
                        break;
                    case 31:
                        shareDescripton = localProgramDetail.getDescription();
                        break;
                    case 33:
                        int value = GetRecommendPosition();
                        if (value < 0) {
                            shareDescripton = localDramaDetail.getDescription();
                        } else {
                            shareDescripton = localDramaDetail.getList().get(value).getDescription();
                        }
                        break;
                    default:
                        break;
                }
            }
            return shareDescripton;
        }

        private String getSharePicture(int type) {
            String sharePicture = "";
            switch (Integer.parseInt(programType)) {
                case 32:
                    int size = dramaSeriesAdapter.getSelectedPosition();
                    if (size < 0) {
                        sharePicture = localDramaDetail.getList().get(0).getThumb();
                    } else {
                        sharePicture = localDramaDetail.getList().get(size).getThumb();
                    }
                    break;
                case 31:
                    sharePicture = localProgramDetail.getThumb();
                    break;
                case 33:
                    int value = GetRecommendPosition();
                    if (value < 0) {
                        sharePicture = localDramaDetail.getThumb();
                    } else {
                        sharePicture = localDramaDetail.getList().get(value).getThumb();
                    }
                    break;
                default:
                    break;
            }
            return sharePicture;
        }

        /**
         * formatShareURL stores its result inside shareManager, so getmStrShareUrl must be read
         * right after it and before any other formatShareURL call. The second argument is "1" for
         * type 31 and "2" for both drama types. Only the drama types pass an episode count in the
         * last slot.
         */
        private String getShareUrl(int type) {
            String shareUrl = "";
            switch (Integer.parseInt(programType)) {
                case 32:
                    LocalDramaDetailSeries localVodInfo;
                    int index = dramaSeriesAdapter.getSelectedPosition();
                    if (index < 0) {
                        localVodInfo = localDramaDetail.getList().get(0);
                    } else {
                        localVodInfo = localDramaDetail.getList().get(index);
                    }
                    if (!platform.getName().equals(QQ.NAME))
                        localVodInfo.getDescription();
                    // The seven %s slots of SHARE_URL take, in order: the kind flag, the sub URL
                    // of the download address, the title, pv, an empty value, and the total
                    // episode count. That is fewer values than slots in this call, so the mapping
                    // depends on formatShareURL.
                    shareManager.formatShareURL(SHARE_URL, "2", getSubURL(localVodInfo.getDownloadurl()),
                            localVodInfo.getTitle(), localVodInfo.getPv(), "", localDramaDetail.getAllvideonum());
                    shareUrl = shareManager.getmStrShareUrl();
                    break;

                case 31:
                    if (!platform.getName().equals(QQ.NAME))
                        localProgramDetail.getDescription();
                    shareManager.formatShareURL(SHARE_URL, "1",
                            getSubURL(localProgramDetail.getDownloadurl()),
                            localProgramDetail.getTitle(), localProgramDetail.getPv(), "", "");
                    shareUrl = shareManager.getmStrShareUrl();
                    break;
                case 33:

                    int value = GetRecommendPosition();
                    if (value < 0) {
                        if (!platform.getName().equals(QQ.NAME)) {
                            localDramaDetail.getDescription();
                        }
                        shareManager.formatShareURL(SHARE_URL, "2",
                                getSubURL(localDramaDetail.getDownloadurl()), localDramaDetail.getTitle(),
                                localDramaDetail.getPv(), "", localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();
                    } else {
                        LocalDramaDetailSeries recommend = localDramaDetail.getList().get(value);
                        if (!platform.getName().equals(QQ.NAME))
                            recommend.getDescription();
                        shareManager.formatShareURL(SHARE_URL, "2",
                                getSubURL(recommend.getDownloadurl()), recommend.getTitle(),
                                recommend.getPv(), "", localDramaDetail.getAllvideonum());
                        shareUrl = shareManager.getmStrShareUrl();
                    }
                    break;
                default:
                    break;
            }
            Logger.i("Local3DDetailActivity", "shareURL:" + shareUrl);
            return shareUrl;
        }
    }

    /**
     * Removes a collect entry by parsing an already fetched JSON reply. A true result means the
     * item is now uncollected.
     */
    private class AsyncTaskLocalVodDelCollect extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;

        public AsyncTaskLocalVodDelCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // reqMsg is an activity field written from the background thread. Later readers see
            // whatever the last collect task stored.
            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) {
                return false;
            } else {
                reqMsg.getSeqNo();
                String result = reqMsg.getResult();
                final String message = reqMsg.getMessage();
                // Only result "1" counts as failure and shows the server message. "0" and any
                // other code, including null, count as success.
                if ("0".equals(result)) {
                    return true;
                } else if ("1".equals(result)) {
                    // Toasts must be shown on the UI thread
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
            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_cancel), Toast.LENGTH_SHORT).show();
                collectStatus = false;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_normal);
            } else {
                collectStatus = true;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_on);
            }
        }
    }

    /**
     * Adds a collect entry using the same reply rules as the removal task. Only "1" fails, and a
     * null reply also fails.
     */
    private class AsyncTaskLocalVodAddCollect extends AsyncTask<Void, Void, Boolean> {
        private JSONObject jsonObject;

        public AsyncTaskLocalVodAddCollect(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            reqMsg = JSON.toJavaObject(jsonObject, ReqMsg.class);
            if (reqMsg == null) {
                return false;
            } else {
                reqMsg.getSeqNo();
                String result = reqMsg.getResult();
                String message = reqMsg.getMessage();
                if ("0".equals(result)) {
                    return true;
                } else if ("1".equals(result)) {
                    // Unlike the removal task, an add failure only logs the message and shows no
                    // toast to the user.
                    Logger.d("Local3DDetailActivity", "message = " + message);
                } else {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                Toast.makeText(getApplicationContext(), getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
                collectStatus = true;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_on);
            } else {
                collectStatus = false;
                localCollectIcon.setSelected(collectStatus);
                locaCcollectContent.setTextAppearance(Local3DDetailActivity.this, R.style.detail_operation_content_normal);
            }
        }
    }

    private List<LocalDramaDetailSeries> dramaDetailSeries = null;

    /**
     * Both series adapters are told the same position before the series list is updated and
     * playback starts, so the inline strip and the grid keep the same selection.
     */
    private class DramaSeriesPopupWindowOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dramaSeriesSeeMoreGridViewAdapter.notifyDataSetChanged(position);
            dramaSeriesAdapter.notifyDataSetChanged(position);
            // dramaDetailSeries is passed here, while PlayFilm takes localDramaDetail. The same
            // position must be valid for both lists.
            SetLocalDramSeriesByPosition(dramaDetailSeries, position);
            PlayFilm(localDramaDetail, position);
        }
    }

    /**
     * Turns a real-URL reply into playback. Playback starts only when the result is "0". A null
     * parse or any other code only logs, and nothing plays.
     */
    private class AsyncTaskGetRealUrl extends AsyncTask<Void, Void, VodRealUrlEntity> {
        private JSONObject jsonObject;
        private String programName;

        public AsyncTaskGetRealUrl(JSONObject jsonObject, String programName) {
            this.jsonObject = jsonObject;
            this.programName = programName;
        }

        @Override
        protected VodRealUrlEntity doInBackground(Void... voids) {
            // vodRealUrlEntity is an activity field set off the UI thread. It keeps the last
            // parsed reply, even a failed one.
            vodRealUrlEntity = JSON.toJavaObject(jsonObject, VodRealUrlEntity.class);

            if (vodRealUrlEntity == null) {
                return null;
            } else {
                vodRealUrlEntity.getSeqNo();
                String result = vodRealUrlEntity.getResult();
                String message = vodRealUrlEntity.getMessage();
                if ("0".equals(result)) {
                    return vodRealUrlEntity;
                } else {
                    Logger.e("Local3DDetailActivity", "message = " + message);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(VodRealUrlEntity value) {
            super.onPostExecute(value);
            if (value != null) {
                PlayFilm(value, programName);
            }
        }
    }

    /**
     * Reports zero for position, bitrate and frame rate to the tracker. No live player values are
     * passed through here.
     */
    private class VodInfoProvider implements IVodInfoProvider {
        @Override
        public double getPosition() {
            return 0;
        }

        @Override
        public double getBitrate() {
            return 0;
        }

        @Override
        public double getFramesPerSecond() {
            return 0;
        }
    }
}
