/*
 * Shows reply comments through a plain ListView adapter over a list it is handed, using the
 * tsd_item_sub_comment layout and a ViewHolder cached in each view's tag. Each bind replaces null
 * fields with empty strings, formats the time through TimeUtil, builds the content with an
 * optional quoted parent, and loads the avatar into a TsdCircleImageView with Glide.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.data.entity.SubCommentEntity;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.widget.TsdCircleImageView;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SubCommentAdapter2 extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; getCount reads its current size, and a null list counts as
     * zero rows.
     */
    private List<SubCommentEntity> mDatas;

    public SubCommentAdapter2(Context context, List<SubCommentEntity> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A view lacking a holder tag is re-inflated rather than reused, since its holder would be
        // null.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.tsd_item_sub_comment, null);

            holder.iv_avatar = view.findViewById(R.id.iv_avatar);
            holder.tv_user_nick = view.findViewById(R.id.tv_user_nick);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_reply = view.findViewById(R.id.tv_reply);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Tags the reply view with this row's position on every bind, so a recycled view never
        // keeps an earlier row's index.
        holder.tv_reply.setTag(position);

        SubCommentEntity data = mDatas.get(position);
        String userNickName = data.userNickName == null ? "" : data.userNickName;
        String userAvatar = data.userAvatar == null ? "" : data.userAvatar;
        String commentContent = data.commentContent == null ? "" : data.commentContent;
        String commentTime = data.commentTime == null ? "" : data.commentTime;
        String parentNick = data.parentNick == null ? "" : data.parentNick;
        String parentCommentContent = data.parentCommentContent == null ? "" : data.parentCommentContent;

        commentTime = TimeUtil.getNiceDate(TimeUtil.getStrTime(commentTime));

        holder.tv_user_nick.setText(userNickName);

        // An empty or null parent content shows the reply alone; otherwise the parent nick and
        // content follow after //@, each HTML-encoded so markup such as < shows literally.
        if (TextUtils.isEmpty(parentCommentContent)) {
            holder.tv_content.setText(commentContent);
        } else {
            holder.tv_content.setText(Html.fromHtml(TextUtils.htmlEncode(commentContent) + " //<font color='#215a94'>@" + TextUtils.htmlEncode(parentNick) + "</font>：" + TextUtils.htmlEncode(parentCommentContent)));
        }

        holder.tv_time.setText(commentTime);

        // Glide takes its context from ContextHolder here, not from mContext.
        Glide.with(ContextHolder.getContext()).load(userAvatar).into(holder.iv_avatar);

        return view;
    }

    private static class ViewHolder {
        TsdCircleImageView iv_avatar;
        TextView tv_user_nick;
        TextView tv_content;
        TextView tv_time;
        TextView tv_reply;

    }
}
