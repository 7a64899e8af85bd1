/*
 * Shows comments through BaseQuickAdapter, which keeps the rows in mData and calls convert to draw
 * each one. The rows change in three ways: refreshData replaces them all, loadMoreData appends a
 * page, and refreshTopData puts one new comment first, stamped with the current user's nick and
 * avatar. Each of these then redraws every row with notifyDataSetChanged. convert draws a
 * circle-cropped avatar, a formatted time, a reply label and the text, adding a highlighted reply
 * quote when the comment carries child fields.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.brvah.adapter.base.BaseQuickAdapter;
import ai.talbevan.brvah.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import ai.talbevan.ttcloud.sdk.domain.Comment;
import ai.talbevan.ttcloud.sdk.domain.User;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.mychannel.android.phone.R;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

public class ContentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    private RequestOptions options;

    public ContentListAdapter() {
        super(R.layout.tsd_adapter_content, null);
        // A single circle-crop option set, made once and used for every avatar load.
        options = RequestOptions.circleCropTransform();
    }

    /**
     * ContextHolder must already hold a user, as its nick and avatar are read with no null check
     * and written onto the entity.
     */
    public void refreshTopData(Comment entity) {
        User user = ContextHolder.getUser();
        entity.setUserNick(user.getNick());
        entity.setUserIcon(user.getAvatar_url());
        mData.add(0, entity);

        notifyDataSetChanged();
    }

    /**
     * The list is copied into mData, not kept, so later changes to the caller's list do not show;
     * it must not be null.
     */
    public void refreshData(List<Comment> list) {
        mData.clear();
        mData.addAll(list);

        notifyDataSetChanged();
    }

    public void loadMoreData(List<Comment> list) {
        mData.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        String iconUrl = item.getUserIcon() == null ? "" : item.getUserIcon();
        String time = item.getCommentTime() == null ? "" : item.getCommentTime();

        // The raw time goes through TimeUtil.getStrTime and then getNiceDate for display; a null
        // time is passed on as an empty string.
        time = TimeUtil.getNiceDate(TimeUtil.getStrTime(time));

        // Worked example: a count of 3 gives the label 3回复, while 0 or below gives the bare label.
        int commentNum = item.getCommentNum();
        //用户头像
        Glide.with(ContextHolder.getContext()).load(iconUrl)
                .apply(options.error(R.drawable.tsd_def_avatar))
                .into((ImageView) helper.getView(R.id.iv_avatar));
        //用户昵称
        helper.setText(R.id.tv_user_nick, String.valueOf(item.getUserNick()));
        //评论时间
        helper.setText(R.id.tv_time, String.valueOf(time));
        //回复
        if (commentNum > 0) {
            helper.setText(R.id.tv_reply, commentNum + "回复");
        } else {
            helper.setText(R.id.tv_reply, "回复");
        }
        String child_user_nick = item.getChildUserNick();
        String child_content = item.getChildCommentContent();
        // Plain text is shown only when both child fields are empty; if either is set, the line
        // becomes the content, then //, then @nick in blue, a colon and the child text, all parsed
        // as HTML.
        if (TextUtils.isEmpty(child_content) && TextUtils.isEmpty(child_user_nick)) {
            String content = String.valueOf(item.getContent());
            helper.setText(R.id.tv_content, content);
        } else {
            helper.setText(R.id.tv_content,
                    Html.fromHtml(item.getContent() + " //" + "<font color='#215a94'>@" + child_user_nick + "</font>：" + child_content));
        }
    }
}
