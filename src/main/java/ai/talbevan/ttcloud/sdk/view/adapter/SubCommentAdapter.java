/*
 * Binds reply comments into a BaseQuickAdapter list and offers helpers that change the inherited
 * mData list and then redraw. convert turns null comment fields into empty strings, formats the
 * time through TimeUtil, builds the content text and loads the avatar with Glide.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.brvah.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.domain.User;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.mychannel.android.phone.R;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

public class SubCommentAdapter extends BaseQuickAdapter<Comment,BaseViewHolder> {

    public SubCommentAdapter(List<Comment> data) {
        super(R.layout.tsd_item_sub_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        String userIcon = item.getUserIcon() == null ? "" : item.getUserIcon();
        String userNick = item.getUserNick() == null ? "" : item.getUserNick();
        String parentNick = item.getParentNick() == null ? "" : item.getParentNick();
        String content = item.getContent() == null ? "" : item.getContent();
        String parentCommentContent = item.getParentCommentContent() == null ? "" : item.getParentCommentContent();
        String commentTime = item.getCommentTime() == null ? "" : item.getCommentTime();

        commentTime = TimeUtil.getNiceDate(TimeUtil.getStrTime(commentTime));

        // Without parent content only the reply text shows; otherwise the line reads content
        // //@parentNick：parentContent, with the nick colored.
        if (TextUtils.isEmpty(parentCommentContent)) {
            helper.setText(R.id.tv_content, content);
        } else {
            // Each user string is HTML-encoded before fromHtml so typed markup shows as text:
            // content x<y becomes x&lt;y and displays as x<y.
            helper.setText(R.id.tv_content,Html.fromHtml(TextUtils.htmlEncode(content) + " //<font color='#215a94'>@" + TextUtils.htmlEncode(parentNick) + "</font>：" + TextUtils.htmlEncode(parentCommentContent)));
        }

        Glide.with(ContextHolder.getContext()).load(userIcon).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_user_nick, userNick);
        helper.setText(R.id.tv_time, commentTime);


    }

    /** 以当前用户的昵称和头像，在列表顶部插入一条评论 */
    public void refreshTopData(Comment data) {
        // Overwrites the comment's nick and avatar with the current user's, so data is changed in
        // place before it goes to the top.
        User user = ContextHolder.getUser();
        data.setUserNick(user.getNick());
        data.setUserIcon(user.getAvatar_url());

        mData.add(0, data);
        notifyDataSetChanged();
    }

    /** 刷新列表，清除所有数据，加载第一页数据 */
    public void refreshData(List<Comment> info) {
        // Replaces all rows, unlike loadMoreData, which appends after the existing ones.
        mData.clear();
        mData.addAll(info);
        notifyDataSetChanged();
    }

    /** 加载下一页数据 */
    public void loadMoreData(List<Comment> info) {
        mData.addAll(info);
        notifyDataSetChanged();
    }
}
