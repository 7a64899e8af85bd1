/*
 * Backs a list of vertical video cards, filling one image and four text fields per
 * RecommendEntity.Datas row. getView inflates the row layout only when no recycled view is handed
 * in, and caches the five child views in a ViewHolder kept as the view's tag, so recycled rows
 * skip the lookups. A null list counts as zero rows, so getView is never asked for a row then.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import com.bumptech.glide.Glide;
import ai.talbevan.ttcloud.sdk.model.RecommendEntity;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CardStyle2Adapter extends BaseAdapter {

    private static final String TAG = "CardStyle2Adapter";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private List<RecommendEntity.Datas> datases;
    private LayoutInflater inflater;
    private Context mContext;

    public CardStyle2Adapter(Context context,
                             List<RecommendEntity.Datas> datases) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.datases = datases;
    }

    @Override
    public int getCount() {
        // A null list is accepted and reported as empty rather than failing here.
        return datases == null ? 0 : datases.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row is reused as is; only a fresh row is inflated and wired to a new holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The parent is passed so its layout params apply, while attachToRoot is false because
            // the list attaches the row itself.
            convertView = inflater.inflate(R.layout.tsd_item_video_vertical, parent, false);
            viewHolder.iv_pic = convertView.findViewById(R.id.iv_pic);
            viewHolder.tv_left_down = convertView.findViewById(R.id.tv_left_down);
            viewHolder.tv_right_down = convertView.findViewById(R.id.tv_right_down);
            viewHolder.tv_first_line = convertView.findViewById(R.id.tv_first_line);
            viewHolder.tv_second_line = convertView.findViewById(R.id.tv_second_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is taken from the live list, so it must stay below getCount and the list
        // must not shrink between the count and this call.
        final RecommendEntity.Datas datas = datases.get(position);
        //封面图
        String pic_url = "";
        if (null != datas.pic_url) {
            pic_url = datas.pic_url;
        }
        // Each field is set on every bind, blank when null, so a recycled row keeps none of the
        // earlier card's text.
        String left_down = datas.left_down == null ? "" : datas.left_down;
        String right_down = datas.right_down == null ? "" : datas.right_down;
        String first_line = datas.first_line == null ? "" : datas.first_line;
        String second_line = datas.second_line == null ? "" : datas.second_line;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.tv_left_down.setText(left_down);
        viewHolder.tv_right_down.setText(right_down);
        viewHolder.tv_first_line.setText(first_line);
        viewHolder.tv_second_line.setText(second_line);
        // Glide ties the load to the image view, so a new load on a recycled view takes the place
        // of the request for its earlier card.
        Glide.with(mContext).load(pic_url).into(viewHolder.iv_pic);
        return convertView;
    }

    /**
     * The child views of one inflated row, looked up once when it is created.
     */
    private static class ViewHolder {
        private ImageView iv_pic;
        private TextView tv_left_down;
        private TextView tv_right_down;
        private TextView tv_first_line;
        private TextView tv_second_line;
    }
}
