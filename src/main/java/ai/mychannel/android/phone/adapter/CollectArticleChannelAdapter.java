/*
 * Shows the channel names from collected-article data as a list of text rows, and passes the
 * position of a tapped row to the listener registered through setOnClickListener.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.CollectArticlesBean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class CollectArticleChannelAdapter extends RecyclerView.Adapter<CollectArticleChannelAdapter.SearchViewHolder> {

    private Context mContext;
    private List<CollectArticlesBean.DataBean.ChannelBean> channelList;

    public CollectArticleChannelAdapter(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Replaces the list and redraws every row. The list must be set before the RecyclerView asks
     * for the item count, because the field starts out null.
     */
    public void setData(List<CollectArticlesBean.DataBean.ChannelBean> searchList){
        this.channelList=searchList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_search_item, viewGroup, false);

        return new SearchViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder searchViewHolder, int i) {
        // The layout is reused from the search screen, so the text view keeps its search name.
        searchViewHolder.searchText.setText(channelList.get(i).getName());

        searchViewHolder.searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index this holder was bound at to the registered listener. A
                // listener must be registered before any row is tapped.
                mClickListener.onChannelItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list as it stands, with no null check.
        return channelList.size();
    }
    public void setOnClickListener(OnChannelItemClickListener clickListener){
        this.mClickListener=clickListener;
    }

    public interface OnChannelItemClickListener{
        void onChannelItemClick(int position);
    }

    /**
     * Set through setOnClickListener. The interface only ever receives positions, never the bean
     * itself.
     */
    private OnChannelItemClickListener mClickListener;

    class SearchViewHolder extends RecyclerView.ViewHolder{
        TextView searchText;
        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            searchText = itemView.findViewById(R.id.search_item_text);
        }
    }
}
