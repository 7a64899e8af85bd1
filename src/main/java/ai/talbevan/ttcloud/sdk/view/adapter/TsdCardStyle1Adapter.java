/*
 * Shows recommendation cards, each with an image and four text slots, from a list it is handed.
 * getView inflates tsd_item_video_horizontal for a new row and caches its views in a ViewHolder
 * tag, then fills the texts and loads pic_url through Glide with the adapter's context.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TsdCardStyle1Adapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; a null list yields zero rows from getCount, so getView is never asked for
     * one.
     */
    private List<RecommendEntity.Datas> datases;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TsdCardStyle1Adapter(Context context, List<RecommendEntity.Datas> datas) {
        mContext = context;
        datases = datas;
    }

    @Override
    public int getCount() {
        return datases == null ? 0 : datases.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View convertView;
        // Only a null view is re-inflated; a passed-in view is expected to carry the ViewHolder
        // tag set here.
        if (view == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.tsd_item_video_horizontal, null);

            holder.iv_pic = convertView.findViewById(R.id.iv_pic);//卡片图片
            holder.tv_left_down = convertView.findViewById(R.id.tv_left_down);//卡片中间区域左下角文案
            holder.tv_right_down = convertView.findViewById(R.id.tv_right_down);//卡片中间区域右下角文案
            holder.tv_first_line = convertView.findViewById(R.id.tv_first_line);//卡片中间区域第一行文案
            holder.tv_second_line = convertView.findViewById(R.id.tv_second_line);//卡片中间区域第二行文案

            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (ViewHolder) view.getTag();
        }
        RecommendEntity.Datas data = datases.get(position);
        // Null fields are replaced by empty strings before binding; an empty pic_url is passed on
        // to Glide as it is.
        String pic_url = data.pic_url == null ? "" : data.pic_url;
        String left_down = data.left_down == null ? "" : data.left_down;
        String right_down = data.right_down == null ? "" : data.right_down;
        String first_line = data.first_line == null ? "" : data.first_line;
        String second_line = data.second_line == null ? "" : data.second_line;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // All four text slots are written on every bind, so a recycled card shows only this row's
        // values.
        holder.tv_left_down.setText(left_down);
        holder.tv_right_down.setText(right_down);
        holder.tv_first_line.setText(first_line);
        holder.tv_second_line.setText(second_line);
        // Glide ties the image request to mContext and loads the URL into the card's image view.
        Glide.with(mContext).load(pic_url).into(holder.iv_pic);

        return convertView;
    }

    private static class ViewHolder {

        private ImageView iv_pic;
        private TextView tv_left_down;
        private TextView tv_right_down;
        private TextView tv_first_line;
        private TextView tv_second_line;
    }
}
