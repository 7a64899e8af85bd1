/*
 * Caches the delete icon and label of one grid cell so binding does not look them up again.
 */
package ai.mychannel.android.phone.activity.edit;

import ai.mychannel.android.phone.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MyViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_icon;
    public TextView tv_des;

    public MyViewHolder(View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.delete_icon);
        tv_des = itemView.findViewById(R.id.text_item);
    }

}
