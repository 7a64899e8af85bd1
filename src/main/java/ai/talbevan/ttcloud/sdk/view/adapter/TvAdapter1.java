/*
 * Shows the episodes in a recommendation's tv_urls list as buttons, one per entry. getCount and
 * getView both read mData.tv_urls on each call, so they follow whatever list the data object holds
 * at that time; each bind sets the label and then the free or paid text color.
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

public class TvAdapter1 extends BaseAdapter {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecommendEntity.Datas mData;
    private Context mContext;

    public TvAdapter1(Context context, RecommendEntity.Datas data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null tv_urls means zero rows, so getView is never asked for one.
        List<RecommendEntity.TvUrls> tv_urls = mData.tv_urls;
        return tv_urls == null ? 0 : tv_urls.size();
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
        String episode;
        // A null channel becomes empty so the equals test below cannot fail and falls through to
        // the plain episode label.
        String channel = mData.channel == null ? "" : mData.channel;

        RecommendEntity.TvUrls data = mData.tv_urls.get(position);
        if (channel.equals("综艺")) {
            // 综艺的集数是 yyyyMMdd 日期，显示为 yyyy-MM-dd
            String ep = data.episode;
            // episode needs at least eight characters; a longer value keeps only the first eight,
            // so ABCDEFGHIJ shows ABCD-EF-GH.
            episode = ep.substring(0, 4) + "-" + ep.substring(4, 6) + "-" + ep.substring(6, 8);
        } else {
            episode = data.episode;
        }

        // Only the first source decides the color, black when free and gray when not, so sources
        // must be non-empty.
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

    private static class ViewHolder {
        private Button btnNum;
    }
}
