/*
 * Generic RecyclerView holder that reports row clicks through an AdapterView.OnItemClickListener
 * and offers chainable setters for text, text colour and images on child views. The constructor
 * makes the row clickable and, if the row has no background, gives it the theme's selectable
 * background. Each setter looks up a child by id, with 0 meaning the row itself, and silently
 * skips views of the wrong type.
 */
package ai.mychannel.android.phone.adapter.news;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    //view点击的回调
    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;
        //view设置监听
        itemView.setOnClickListener(this);

        //给itemView设置水波纹效果, 按压的背景
        // 判断是否设置了背景
        if (itemView.getBackground() == null) {
            // Padding is read first because setting a background drawable that has its own padding
            // replaces the view's padding; the saved values are restored afterwards.
            int padding = itemView.getPaddingTop();
            int paddingBottom = itemView.getPaddingBottom();
            int paddingStart = itemView.getPaddingLeft();
            int paddingEnd = itemView.getPaddingRight();
            int attr = android.R.attr.selectableItemBackground;
            TypedValue outValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // 解析属性
            boolean resolved = theme.resolveAttribute(attr, outValue, true);

            // If the theme cannot resolve the attribute the background stays empty, but the
            // padding is still rewritten with the same values.
            if (resolved) {
                itemView.setBackgroundResource(outValue.resourceId);
            }
            itemView.setPadding(paddingStart, padding, paddingEnd, paddingBottom);
        }
    }

    @Override
    public void onClick(View v) {
        // 通过接口回调的方式, 将点击传递给外部监听
        if (mListener != null) {
            // 获取holder的位置
            int holderPos = getAdapterPosition();//是ViewHolder的方法
            // getAdapterPosition returns -1 (NO_POSITION) while the holder has no adapter
            // position, such as during removal, so those clicks are dropped. The parent argument
            // passed on is always null.
            if (holderPos >= 0) {
                mListener.onItemClick(null, v, holderPos, getItemId());
            }
        }
    }

    /**
     * 返回viewId对应的子View
     * <p>
     * 如果要获取的就是itemView本身, 传入的参数为0
     *
     * @param vId 要获取View的id
     * @return 对应的是子View
     */
    private View findViewById(int vId) {
        return vId == 0 ? itemView : itemView.findViewById(vId);
    }

    /**
     * 给指定Id 设置文本
     *
     * @param vId  指定改变的view的id
     * @param text 文本内容
     * @return this
     */
    public SmartViewHolder text(int vId, CharSequence text) {
        // A missing view or one that is not a TextView is skipped without error; returning this
        // allows calls to be chained.
        View view = findViewById(vId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public SmartViewHolder text(int vId, @StringRes int strId) {
        View view = findViewById(vId);
        if (view instanceof TextView) {
            ((TextView) view).setText(strId);
        }
        return this;
    }

    public SmartViewHolder textColorId(int vId, int colorId) {
        // colorId must be a colour resource id, resolved through the view's context; a raw ARGB
        // value will not work here.
        View view = findViewById(vId);
        if (view instanceof TextView) {
            ((TextView) view)
                    .setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        }
        return this;
    }

    public SmartViewHolder image(int vId, int resId) {
        View view = findViewById(vId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }
}
