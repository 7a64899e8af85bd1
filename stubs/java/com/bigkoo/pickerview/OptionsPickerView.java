// Stand-in for Android-PickerView 3.x's OptionsPickerView (not served): a bottom dialog with up to three linked wheels (e.g. province / city / district) and OK / cancel.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder mBuilder;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    /** The items of the three wheels; the second and third lists are per item of the wheel before. Later lists may be null. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
    }

    public void show() {
        final Context context = mBuilder.mContext;
        // The picker appears at once with no slide-in animation, unlike the library's picker,
        // which slides in from the bottom and out again.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mBuilder.mOutSideCancelable);
        dialog.setCancelable(mBuilder.mOutSideCancelable);
        int padding = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", padding);
        TextView title = barText(context, mBuilder.mTitleText == null ? "" : mBuilder.mTitleText, padding);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        final TextView submit = barText(context, "确定", padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(mBuilder.mDividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(context, 0.5f))));

        LinearLayout wheels = new LinearLayout(context);
        mWheel1 = wheel(context, wheels);
        mWheel2 = wheel(context, wheels);
        mWheel3 = wheel(context, wheels);
        root.addView(wheels);

        fill(mWheel1, mOptions1);
        refreshWheel2();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshWheel2();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshWheel3();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.mListener != null) {
                    mBuilder.mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), mWheel3.getValue(), submit);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void refreshWheel2() {
        int option1 = mWheel1.getValue();
        fill(mWheel2, mOptions2 == null || option1 >= mOptions2.size() ? null : mOptions2.get(option1));
        refreshWheel3();
    }

    private void refreshWheel3() {
        int option1 = mWheel1.getValue();
        int option2 = mWheel2.getValue();
        List<T> items = null;
        if (mOptions3 != null && option1 < mOptions3.size() && mOptions3.get(option1) != null
                && option2 < mOptions3.get(option1).size()) {
            items = mOptions3.get(option1).get(option2);
        }
        fill(mWheel3, items);
    }

    /** Shows items on a wheel at its first item; no items hide it. */
    private void fill(NumberPicker wheel, List<T> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setVisibility(View.VISIBLE);
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker only gained setTextColor and setTextSize in API 29, so below that the
        // Builder's centre text colour and content text size have no effect here. The library's
        // own wheels apply them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mBuilder.mTextColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.mContentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static TextView barText(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setTextColor(Color.parseColor("#057dff"));
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitleText;
        private int mDividerColor = 0xFFd5d5d5;
        private int mTextColorCenter = 0xFF2a2a2a;
        private int mContentTextSize = 18;
        private boolean mOutSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String textContentTitle) {
            mTitleText = textContentTitle;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            mDividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            mTextColorCenter = textColorCenter;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int textSizeContent) {
            mContentTextSize = textSizeContent;
            return this;
        }

        /** Whether a tap outside (or Back) closes the picker. */
        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
