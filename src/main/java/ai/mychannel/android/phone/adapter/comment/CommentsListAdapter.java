/*
 * Binds comment records into RecyclerView rows showing an avatar, a display name, a relative time
 * and the comment text, and passes row taps to a listener. The list arrives through setData, which
 * appends pages, or through refreshData, which replaces it, and both redraw the whole list.
 * setFromClass switches binding between two modes. The child-comment mode hides the reply count
 * and prefixes the replied-to user. The default mode shows the reply count. Display names fall
 * back from nickname to a masked phone number, then to a fixed anonymous label.
 */
package ai.mychannel.android.phone.adapter.comment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.comment.CommentsListBean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.CommentsListViewHolder> {
    /**
     * Shared Glide options that crop avatars to a circle; every bind sets the same error drawable
     * on this single instance.
     */
    private RequestOptions options = RequestOptions.circleCropTransform();
    private Context mContext;
    /**
     * Null until the first setData; getItemCount reports 0 for null or empty.
     */
    private List<CommentsListBean.DataBean> data;
    private OnCommentsItemClickListener onCommentsItemClickListener;
    /**
     * Compared in onBindViewHolder against a fixed activity name to pick the child-comment mode;
     * null or any other value selects the default mode.
     */
    private String fromClass;
    private View emptyView;
    private FrameLayout mEmptyLayout;
    private boolean mIsUseEmpty = true;

    public CommentsListAdapter(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    public CommentsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_adapter_item, parent, false);
        return new CommentsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsListViewHolder holder, final int position) {
        if ("ChildCommmentListActivity".equals(fromClass)) {
            holder.reply.setVisibility(View.GONE);
            String number = data.get(position).getPuser().getPhone_number();
            // A parent comment id or parent user id of 0 means there is no one to address, so the
            // text is shown without a prefix.
            if (data.get(position).getPcomment().getId() == 0 || data.get(position).getPuser().getId() == 0) {
                holder.content.setText(data.get(position).getComment());
            } else {
                String nick = null;
                // Only a non-null, non-empty nickname is used; otherwise nick stays null and the
                // masked phone number or the anonymous label takes its place.
                if (!"".equals(data.get(position).getPuser().getNickname()) && data.get(position).getPuser().getNickname() != null) {
                    nick = data.get(position).getPuser().getNickname();
                }
                // Masking keeps characters 0–2 and 7–10, so 13812345678 becomes 138****5678 and
                // the text reads @138****5678//comment. The number needs at least 11 characters,
                // and an empty number gives the anonymous label.
                holder.content.setText("@" + (nick == null ? (number.equals("") ? "匿名" : (number.substring(0, 3) + "****" + number.substring(7, 11))) : nick) + "//" + data.get(position).getComment());
            }
        } else {
            holder.reply.setVisibility(View.VISIBLE);
            // A pnum of 0 shows only the reply label; a pnum of 5 shows 5 in front of the label.
            holder.reply.setText(data.get(position).getPnum() == 0 ? "回复" : data.get(position).getPnum() + "回复");
            holder.content.setText(data.get(position).getComment());
        }

        // Avatars that fail to load are replaced by the default avatar drawable.
        Glide.with(mContext).load(data.get(position).getUser().getAvatar_url())
                .apply(options.error(R.drawable.user_default_avatar))
                .into(holder.avatar);

        String phone_number = data.get(position).getUser().getPhone_number();
        // Here only a null nickname falls back, so an empty nickname is shown as it is. Masking
        // follows the same 11-character rule as above.
        holder.nick.setText(data.get(position).getUser().getNickname() == null ? (phone_number.equals("") ? "匿名" : phone_number.substring(0, 3) + "****" + phone_number.substring(7, 11)) : data.get(position).getUser().getNickname());
        // A null creation time is passed to TimeUtil.getNiceDate as an empty string.
        String created_at = data.get(position).getCreated_at() == null ? "" : data.get(position).getCreated_at();
        String niceDate = TimeUtil.getNiceDate(created_at);

        holder.time.setText(niceDate);
        // The listener must be set before any tap, and the reported position is the one captured
        // when the row was bound.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentsItemClickListener.onCommentsItemClick(data.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    /**
     * Appends to the current list when it has items, and otherwise adopts the given list object
     * itself. Null input is ignored and triggers no redraw.
     */
    public void setData(List<CommentsListBean.DataBean> data) {
        if (data != null) {
            if (this.data != null && this.data.size() > 0) {
                this.data.addAll(data);
            } else {
                this.data = data;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list outright. this.data must already be non-null because it is cleared first,
     * and null input leaves everything unchanged.
     */
    public void refreshData(List<CommentsListBean.DataBean> data) {
        if (data != null) {
            this.data.clear();
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public List<CommentsListBean.DataBean> getData() {
        return data;
    }


    /**
     * Looks up the row's child views once so later binds reuse them; item is the whole row and
     * carries the click listener.
     */
    class CommentsListViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView nick, time;
        TextView content;
        View item;
        TextView reply;

        public CommentsListViewHolder(View itemView) {
            super(itemView);
            item = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nick = (TextView) itemView.findViewById(R.id.tv_user_nick);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            reply = (TextView) itemView.findViewById(R.id.tv_reply);
        }

    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    public void setOnCommentsItemClickListener(OnCommentsItemClickListener commentsItemClickListener) {
        this.onCommentsItemClickListener = commentsItemClickListener;
    }

    public interface OnCommentsItemClickListener {
        void onCommentsItemClick(CommentsListBean.DataBean item, int position);
    }
}
