/*
 * Shows one title's episodes as numbered buttons, taking the episode list, channel and iid from
 * the data handed to the constructor. Each bind labels the button through getbtnNumText and colors
 * it black when the first source is free and gray otherwise.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.ttcloud.sdk.model.MovieListEntity;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

public class TsdTvAdapter_Search extends BaseAdapter {
    private Context mContext;
    private MovieListEntity.Data mData;
    private List<MovieListEntity.Episodes> episodesList;
    private String channel;
    private String iid;

    public TsdTvAdapter_Search(Context context, MovieListEntity.Data data) {
        // data must be non-null here; episodes is read once, so a later swap of data.episodes is
        // not seen by this adapter.
        episodesList = data.episodes;
        mContext = context;
        mData = data;
        channel = data.channel;
        iid = data.iid;
    }

    @Override
    public int getCount() {
        return episodesList == null ? 0 : episodesList.size();
    }

    @Override
    public Object getItem(int position) {
        return episodesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A view without a holder tag is rebuilt rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.tsd_item_tv, null);
            holder.btnNum = view.findViewById(R.id.btn_num);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        MovieListEntity.Episodes data = episodesList.get(position);
        String episode = getbtnNumText(data);
        // Reads only the first source, so each episode needs a non-empty sources list.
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

    private String getbtnNumText(MovieListEntity.Episodes data) {
        String episode;
        // channel is used as given, so it must be non-null; the test is an exact string match.
        if (channel.equals("综艺")) {
            // 综艺的集数是 yyyyMMdd 日期，显示为 yyyy-MM-dd
            String ep = data.episode;
            // ep needs at least eight characters or substring throws; later characters are
            // dropped, so ABCDEFGHIJ becomes ABCD-EF-GH.
            episode = ep.substring(0, 4) + "-" + ep.substring(4, 6) + "-" + ep.substring(6, 8);
        } else {
            episode = data.episode;
        }
        return episode;
    }

    private class ViewHolder {
        private Button btnNum;
    }
}
