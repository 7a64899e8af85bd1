/*
 * Shows one column of text rows from one of two sources: a list of title strings or a list of
 * channel TypeBeans. The isHome flag decides which list is used for both binding and counting.
 * setHomeData and setData each set the flag at the same time as their list and then trigger a full
 * redraw. Tapping a row shows its text in a toast.
 */
package ai.mychannel.android.phone.adapter;

import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.AllChannelBean;
import ai.mychannel.android.phone.bean.HomeBean;
import ai.mychannel.android.phone.utils.SDToast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<SearchRecyclerViewAdapter.SearchViewHolder> {
    private List<AllChannelBean.DataBean.TypeBean> typeBean;
    private List<HomeBean.DataBean> homeData;

    private ArrayList<String> mTitles;
    /**
     * true means rows come from mTitles, and false means they come from typeBean. Each setter
     * changes only its own list, so the other list is kept and can be shown again later.
     */
    boolean isHome;
    private Context mContext;
    public SearchRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_item,parent,false);
        SearchViewHolder searchViewHolder = new SearchViewHolder(view);
        return searchViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, final int position) {
        // Each row's click shows the same text the row displays: a title in home mode, a nickname
        // otherwise.
        if(isHome) {
            holder.searchText.setText(mTitles.get(position));
            holder.searchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDToast.showToast(mTitles.get(position));
                }
            });

        } else {
            holder.searchText.setText(typeBean.get(position).getNickname());
            holder.searchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDToast.showToast(typeBean.get(position).getNickname());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the list chosen by isHome, and returns 0 when that list is null or empty.
        return isHome? (mTitles!=null && mTitles.size()>0? mTitles.size():0):(typeBean!=null && typeBean.size()>0? typeBean.size():0);
    }

    /**
     * Stores the list by reference and switches to the given mode. If mIsHome is false, the rows
     * come from the typeBean list set earlier, and this titles list is not shown.
     */
    public void setHomeData(ArrayList<String> mData,boolean mIsHome) {
        mTitles = mData;
        isHome = mIsHome;
        notifyDataSetChanged();
    }
    public void setData(List<AllChannelBean.DataBean.TypeBean> mData,boolean mIsHome) {
        typeBean = mData;
        isHome = mIsHome;
        notifyDataSetChanged();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView searchText;
        public SearchViewHolder(View itemView) {
            super(itemView);
            searchText = itemView.findViewById(R.id.search_item_text);
        }
    }

}
