/*
 * Binds a list of CommentDetail items to rows of a comment list view. Each row shows the
 * commenter's avatar, name, formatted time, like and reply counts, and comment text. When the
 * comment carries a nested reply, the row also shows that reply's avatar, name and text. Row views
 * are recycled: a ViewHolder stored in each view's tag caches the child views, so findViewById
 * runs only when a row is first inflated. A selected index can be stored through
 * notifyDataSetChanged(int) and read back through getItemSelected.
 */
package com.obrevio.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obrevio.tv.R;
import com.obrevio.tv.bean.Comment;
import com.obrevio.tv.bean.CommentDetail;
import com.obrevio.tv.tool.DateTools;
import com.obrevio.tv.view.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private static final String TAG = "CommentAdapter";
    /**
     * The caller's list is kept by reference, not copied, so the caller's later edits to it show
     * up after the next notifyDataSetChanged.
     */
    private List<CommentDetail> commentLists;
    private ImageLoader imageLoader = null;
    private DisplayImageOptions options = null;
    private int itemSelected = -1;
    private Context context;

    public CommentAdapter(List<CommentDetail> lists, Context context) {
        this.commentLists = lists;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // The moren drawable is shown while an avatar loads, when its URI is empty and when
        // loading fails. Images are cached on disk but not in memory. RGB_565 takes two bytes per
        // pixel and drops alpha, which halves bitmap memory compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.moren)
                .showImageForEmptyUri(R.drawable.moren)
                .showImageOnFail(R.drawable.moren).cacheInMemory(false)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getItem is not reached.
        return commentLists == null ? 0 : commentLists.size();
    }

    @Override
    public Object getItem(int position) {
        return commentLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    // 改变item
    public void notifyDataSetChanged(int id) {
        // Stores the index before redrawing so the new value is already set when rows rebind.
        itemSelected = id;
        this.notifyDataSetChanged();
    }

    public int getItemSelected() {
        return itemSelected;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup group) {

        final CommentDetail list = (CommentDetail) getItem(id);
        ViewHolder viewHolder;
        // Only a fresh view inflates the layout and looks up its children. A recycled view gets
        // its cached holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tucao_content_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.touxiang = (CircleImageView) convertView
                    .findViewById(R.id.tucao_item_user_touxiang);
            viewHolder.username = (TextView) convertView
                    .findViewById(R.id.tucao_item_user_name);
            viewHolder.logintime = (TextView) convertView
                    .findViewById(R.id.tucao_item_user_login_times);
            viewHolder.zannums = (TextView) convertView
                    .findViewById(R.id.tucao_item_user_zan_nums);
            viewHolder.replynums = (TextView) convertView
                    .findViewById(R.id.tucao_item_user_reply_nums);
            viewHolder.usercomment = (TextView) convertView
                    .findViewById(R.id.tucao_item_user_comment);
            viewHolder.replyLayout = (LinearLayout) convertView
                    .findViewById(R.id.tucao_item_user_reply);

            viewHolder.replyTouxiang = (CircleImageView) convertView
                    .findViewById(R.id.tucao_item_user_reply_touxiang);
            viewHolder.replyUsername = (TextView) convertView
                    .findViewById(R.id.tucao_item_user_reply_name);
            viewHolder.replyUsercomment = (TextView) convertView
                    .findViewById(R.id.tucao_item_user_reply_comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //当前评论用户头像
        String photo = list.getPhoto();
        // A null or empty photo gets the placeholder set directly. This also replaces an avatar
        // that a recycled view still shows from an earlier row.
        if (photo != null && !"".equals(photo)) {
            imageLoader.displayImage(list.getPhoto(), viewHolder.touxiang,
                    options);
        } else {
            viewHolder.touxiang.setImageResource(R.drawable.moren);
        }
        //当前评论用户昵称
        viewHolder.username.setText(list.getUsername());
        //评论时间
        String timeFormat = DateTools.getNewsDetailsDate(list.getComment_ctime());
        // The raw comment time goes through DateTools.getNewsDetailsDate before it is shown.
        viewHolder.logintime.setText(timeFormat);
        //点赞次数
        viewHolder.zannums.setText(String.format(context
                .getResources().getString(R.string.comment_zan_nums),
                list.getZan()));
        //回复次数
        viewHolder.replynums.setText(String.format(context
                        .getResources().getString(R.string.comment_reply_nums),
                list.getComment_count()));
        //当前评论内容
        viewHolder.usercomment.setText(list.getComment());
        //该评论下的回复
        Comment recomment = list.getRecomment();
        // The reply block is hidden only when recomment is null. Any non-null reply sets it
        // visible again, which undoes GONE left over from a recycled row.
        if (recomment == null && !"".equals(recomment)) {
            viewHolder.replyLayout.setVisibility(View.GONE);
        } else {
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            //回复用户头像
            String reply_photo = recomment.getPhoto();
            // The reply avatar follows the same rule as the main avatar: the placeholder for a
            // null or empty URI, otherwise an async load.
            if (reply_photo != null && !"".equals(reply_photo)) {
                imageLoader.displayImage(recomment.getPhoto(),
                        viewHolder.replyTouxiang, options);
            } else {
                viewHolder.replyTouxiang.setImageResource(R.drawable.moren);
            }
            //回复用户昵称
            viewHolder.replyUsername.setText(recomment.getUsername());
            //回复内容
            viewHolder.replyUsercomment.setText(recomment.getComment());
        }
        return convertView;
    }

    /**
     * The holder is created once per inflated row and kept in the view's tag, so later binds reuse
     * these references.
     */
    public class ViewHolder {

        //当前评论用户头像
        CircleImageView touxiang;
        //当前评论用户昵称
        TextView username;
        //评论时间
        TextView logintime;
        //点赞次数
        TextView zannums;
        //回复次数
        TextView replynums;
        //当前评论内容
        TextView usercomment;
        //该评论下的回复
        LinearLayout replyLayout;

        //回复用户头像
        CircleImageView replyTouxiang;
        //回复用户昵称
        TextView replyUsername;
        //回复内容
        TextView replyUsercomment;
    }

}
