/*
 * Shows the episodes of a RecommendEntity.Data2 as buttons, one per entry. getCount and getView
 * read mData.episodes on each call, and getView hands a null-safe channel to getbtnNumText for the
 * label before choosing the text color from the first source's is_free flag.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

public class TvAdapter2 extends BaseAdapter {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecommendEntity.Data2 mData;
    private Context mContext;

    public TvAdapter2(Context context, RecommendEntity.Data2 data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        List<RecommendEntity.Episodes> episodes = mData.episodes;
        // A null episodes list means zero rows, so getView is never asked for one.
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.tsd_item_tv, null);
            holder.btnNum = view.findViewById(R.id.btn_num);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Defaulting to empty keeps channel.equals in getbtnNumText from failing on a null
        // channel.
        String channel = mData.channel == null ? "" : mData.channel;
        RecommendEntity.Episodes data = mData.episodes.get(position);
        String episode = getbtnNumText(data, channel);
        // sources must be non-empty; only its first entry sets black for free or gray otherwise.
        boolean free = data.sources.get(0).is_free;

        holder.btnNum.setText(episode);
        if (free) {
            holder.btnNum.setTextColor(mContext.getResources().getColor(R.color.tsd_black));
        } else {
            holder.btnNum.setTextColor(mContext.getResources().getColor(R.color.tsd_gray));
        }
        holder.btnNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }

    /**
     * Returns the episode text unchanged, or for the channel tested here splits its first eight
     * characters into 4-2-2 groups: ABCDEFGH becomes ABCD-EF-GH, and a shorter episode makes
     * substring throw.
     */
    private String getbtnNumText(RecommendEntity.Episodes data, String channel) {
        String episode;
        if (channel.equals("综艺")) {
            // 综艺的集数是 yyyyMMdd 日期，显示为 yyyy-MM-dd
            String ep = data.episode;
            episode = ep.substring(0, 4) + "-" + ep.substring(4, 6) + "-" + ep.substring(6, 8);
        } else {
            episode = data.episode;
        }
        return episode;
    }

    private static class ViewHolder {

        private Button btnNum;

    }
}
