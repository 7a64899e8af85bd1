/*
 * Feeds a mixed article list: the constructor binds each Article type to a layout, the base
 * adapter picks the layout from the item type, and convert fills it. The rows change through
 * firstLoad (replace), refreshDataNotClear (put a page first, without duplicates or top, hot and
 * must-read rows) and loadMoreData (append). convert sets the parts shared by many types, then the
 * widgets of the row's own type. Ad rows, view type 99, go to initNativeExpressAD instead, which
 * asks the native ad SDK for one ad and keeps it on the Article, or drops the row when the ids are
 * missing or the load fails. setContext must come before any ad row is bound, as the ad request is
 * built with that context.
 */
package ai.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.brvah.adapter.base.BaseMultiItemQuickAdapter;
import ai.talbevan.brvah.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import ai.talbevan.smoothcheckbox.SmoothCheckBox;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GlideUtils;
import ai.talbevan.ttcloud.sdk.util.SendEventUtil;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.widget.MyJZVideoPlayerStandard;
import ai.mychannel.android.phone.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GraphicAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {
    public static final int AD_COUNT = 1;// 广告个数
    public static final String TAG = "GraphicAdapter";
    /**
     * Used only to build the ad request; stays null until setContext is called.
     */
    private Context context;

    /**
     * Copies the list into mData in place of the old rows; the list must not be null.
     */
    public void firstLoad(List<Article> list) {
        mData.clear();
        mData.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Puts the page in front and returns how many of its rows were not shown before.
     */
    public int refreshDataNotClear(List<Article> list) {
        int fresh = 0;
        if (list != null && list.size() > 0) {
            // A row already shown leaves its old place for the new page's, so each article shows
            // once; only the other rows of the page are new.
            Set<String> iids = new HashSet<>();
            for (Article article : list) {
                iids.add(article.getIid());
            }
            // Worked example: a page of 10 articles, 3 of whose iids are already in mData, starts
            // at 10 and ends at 7.
            fresh = list.size();
            for (Iterator<Article> it = mData.iterator(); it.hasNext(); ) {
                if (iids.contains(it.next().getIid())) {
                    it.remove();
                    fresh--;
                }
            }
            // Runs after the duplicates are removed but before the page goes in, so only rows
            // already on screen lose their top, hot or must-read mark; such rows in the new page
            // stay. Rows dropped here do not lower the count.
            removeTopEntity(mData);
            //将数据添加到最前
            mData.addAll(0, list);
            notifyDataSetChanged();
        }
        // A null or empty page changes nothing and returns 0.
        return fresh;
    }

    //移除置顶、最热和必读的条目
    private void removeTopEntity(List<Article> list) {
        // Removal goes through the iterator, so the list can be changed while it is walked without
        // a ConcurrentModificationException.
        for (Iterator<Article> it = list.iterator(); it.hasNext(); ) {
            Article article = it.next();
            if (article.isTop() || article.isHot() || article.isNecessary()) {
                it.remove();
            }
        }
    }

    /**
     * Appends with no duplicate check, unlike refreshDataNotClear.
     */
    public void loadMoreData(List<Article> list) {
        mData.addAll(list);

        notifyDataSetChanged();
    }

    public GraphicAdapter() {
        super(null);
        //广告
        addItemType(Article.TYPE_AD, R.layout.tsd_item_qq_ad2);
        //无图 纯文
        addItemType(Article.TYPE_NOR_NO_PIC, R.layout.tsd_item_article_plain);
        //小图 右图
        addItemType(Article.TYPE_NOR_RIGHT_PIC, R.layout.tsd_item_article_small);
        //左 中 右三图
        addItemType(Article.TYPE_NOR_THREE_PIC, R.layout.tsd_item_article_multi_pics);
        //大图
        addItemType(Article.TYPE_NOR_BIG_PIC, R.layout.tsd_item_article_big_pic);
        //视频样式
        addItemType(Article.TYPE_NOR_SHORT_VIDEO, R.layout.tsd_item_mp4_video);
        //无图资讯列表
        addItemType(Article.TYPE_BOLD_DIVIDING_NO_PIC, R.layout.tsd_item_list_type_no_pic);
        //小图资讯列表
        addItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC, R.layout.tsd_item_list_type_one_pic);
        //左 中 右三图资讯列表
        addItemType(Article.TYPE_BOLD_DIVIDING_THREE_PIC, R.layout.tsd_item_list_type_three_pic);
        //左图列表
        addItemType(Article.TYPE_MY_VIDEO, R.layout.tsd_item_left_pic);
        //无图文字
        addItemType(Article.TYPE_TL_NO_PIC, R.layout.tsd_item_tl_no_pic);
        //左图列表
        addItemType(Article.TYPE_TL_LEFT_PIC, R.layout.tsd_item_left_pic);

    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Fills the time and source fields found in most layouts, showing the creator as the source
     * when the source name is null or empty.
     */
    private void renderBottomLayout(BaseViewHolder helper, Article item) {
        String pub_time = item.getPub_time();

        // The publish time is converted by TimeUtil.getStrTime and then shown in the feed style of
        // getNiceDateFeed.
        String time = TimeUtil.getNiceDateFeed(TimeUtil.getStrTime(String.valueOf(pub_time)));

        String sourceName = item.getSource_name();
        item.getUp_count();
        //sourceName为空时，使用发布者作为来源
        String creator = String.valueOf(item.getCreator());

        helper.setText(R.id.tv_time, time);
        if (!TextUtils.isEmpty(sourceName)) {
            helper.setText(R.id.item_source, String.valueOf(sourceName));
        } else {
            helper.setText(R.id.item_source, String.valueOf(creator));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final Article item) {
        // Ad rows stop here, before the article code below looks up views such as tsd_tv_stickied.
        if (helper.getItemViewType() == 99) {
            initNativeExpressAD(helper, item);
            return;
        }

        int type = item.getType();
        boolean isStickied = item.isTop();
        int picNum = item.getPicNum();
        boolean checked = item.isChecked();
        boolean showEdit = item.isShowEdit();
        String title = String.valueOf(item.getTitle());
        String summary = String.valueOf(item.getSummary());

        String streamUrl = item.getStream_url();//流链接
        String mobileStream = item.getMobile_stream_url();
        String sourceName = item.getSource_name();
        String audioDuration = item.getAudioDuration();
        String avatar = String.valueOf(item.getSource_icon());
        List<String> imageList = item.getImages();
        // Each of the three image URLs stays null when the list is missing or has fewer images
        // than its place.
        String first = null, second = null, third = null;
        if (imageList != null && imageList.size() >= 1)
            first = String.valueOf(imageList.get(0));
        if (imageList != null && imageList.size() >= 2)
            second = String.valueOf(imageList.get(1));
        if (imageList != null && imageList.size() >= 3)
            third = String.valueOf(imageList.get(2));

        // Both branches set the visibility, so a recycled row never keeps the sticky label of an
        // earlier article.
        if (isStickied) {
            helper.getView(R.id.tsd_tv_stickied).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tsd_tv_stickied).setVisibility(View.GONE);
        }

        // Only short-video rows show the source avatar; every other type hides it.
        switch (helper.getItemViewType()) { //汇总 处理公共item部分 如播放按钮 删除按钮  多选按钮
            case Article.TYPE_NOR_SHORT_VIDEO: //视频样式
                helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                GlideUtils.loadRound(ContextHolder.getContext(), avatar, (ImageView) helper.getView(R.id.iv_avatar));
                break;
            default:
                helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
                break;
        }

        // The dislike button's click goes to the base adapter's child click listener, not to a
        // handler here.
        helper.addOnClickListener(R.id.iv_dislike);//删除

        int itemViewType = helper.getItemViewType();
        // Both left-picture types share the bottom line, edit checkbox, title, first image and
        // media icons set in this block.
        if (itemViewType == Article.TYPE_MY_VIDEO || itemViewType == Article.TYPE_TL_LEFT_PIC) { //汇总 处理公共item部分 如播放按钮 删除按钮  多选按钮
            renderBottomLayout(helper, item);

            SmoothCheckBox smoothCheckBox = helper.getView(R.id.smoothcheckbox);
            helper.addOnClickListener(R.id.smoothcheckbox);
            // Setting a listener takes the place of any listener left by an earlier bind of this
            // recycled view.
            smoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                }
            });

            if (showEdit) { //选择/删除
                smoothCheckBox.setVisibility(View.VISIBLE);
            } else {
                smoothCheckBox.setVisibility(View.GONE);
            }
            // The checked state comes from the Article on every bind, so a recycled row shows its
            // own item's choice.
            smoothCheckBox.setChecked(checked);


            String firstImage = first;
            try {
                // The first image URL is decoded as UTF-8 before loading; if that throws, the
                // undecoded value is kept.
                firstImage = URLDecoder.decode(String.valueOf(first), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            helper.setText(R.id.item_title, title);
            GlideUtils.load(ContextHolder.getContext(), firstImage, (ImageView) helper.getView(R.id.left_image));

            // Type 2 is video, 3 audio and 5 a picture set; each branch also hides the other
            // icons, as a recycled row may hold those of an earlier type.
            if (type == 2) {
                helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_audio).setVisibility(View.GONE);
                helper.getView(R.id.ll_pic).setVisibility(View.GONE);
            } else if (type == 3) {
                helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_play).setVisibility(View.GONE);
                helper.getView(R.id.ll_pic).setVisibility(View.GONE);
            } else if (type == 5) {
                helper.getView(R.id.ll_pic).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_audio).setVisibility(View.GONE);
                helper.getView(R.id.iv_play).setVisibility(View.GONE);
                helper.setText(R.id.tv_pic_num, String.format(ContextHolder.getContext().getResources().getString(R.string.tsd_newslist_pic), String.valueOf(picNum)));
            } else {
                helper.getView(R.id.iv_audio).setVisibility(View.GONE);
                helper.getView(R.id.iv_play).setVisibility(View.GONE);
                helper.getView(R.id.ll_pic).setVisibility(View.GONE);
            }
        }

        switch (helper.getItemViewType()) {
            case Article.TYPE_NOR_NO_PIC: //纯文样式
                helper.setText(R.id.item_title, title);
                helper.setText(R.id.item_source, sourceName);
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_NOR_RIGHT_PIC: //右图样式
                helper.setText(R.id.item_title, title);
                helper.setText(R.id.item_source, sourceName);
                GlideUtils.load(ContextHolder.getContext(), String.valueOf(first),
                        (ImageView) helper.getView(R.id.right_image));
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_NOR_THREE_PIC: //左 中 右三图
                helper.setText(R.id.item_title, title);
                helper.setText(R.id.item_source, sourceName);
                GlideUtils.load(ContextHolder.getContext(), first,
                        (ImageView) helper.getView(R.id.left_image));
                GlideUtils.load(ContextHolder.getContext(), second,
                        (ImageView) helper.getView(R.id.mid_image));
                GlideUtils.load(ContextHolder.getContext(), third,
                        (ImageView) helper.getView(R.id.right_image));
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_NOR_BIG_PIC://大图样式
                helper.setText(R.id.item_title, title);
                helper.setText(R.id.item_source, sourceName);
                GlideUtils.load(ContextHolder.getContext(), String.valueOf(first),
                        (ImageView) helper.getView(R.id.big_image));
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_NOR_SHORT_VIDEO://视频样式
                final MyJZVideoPlayerStandard videoPlayer = helper.getView(R.id.videoplayer);
                // The player reports when its overlay shows or hides: the duration label follows
                // it, and hiding it also sends a video-click event for this article.
                videoPlayer.setVisibleListener(new MyJZVideoPlayerStandard.VisibleListener() {
                    @Override
                    public void visible() {
                        helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void gone() {
                        helper.getView(R.id.tv_video_time).setVisibility(View.INVISIBLE);
                        SendEventUtil.sendClickVideo(item);//视频被点击
                    }
                });
                // The mobile stream URL is used first, and stream_url only when it is empty.
                videoPlayer.setUp(String.valueOf(TextUtils.isEmpty(mobileStream) ? streamUrl : mobileStream),
                        1, title);
                //横竖屏旋转方向
                MyJZVideoPlayerStandard.FULLSCREEN_ORIENTATION = 0;
                MyJZVideoPlayerStandard.NORMAL_ORIENTATION = 1;
                GlideUtils.loadVideo(ContextHolder.getContext(), first, videoPlayer.thumbImageView);
                helper.setText(R.id.tv_video_time, String.valueOf(audioDuration));
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_BOLD_DIVIDING_NO_PIC://无图资讯列表
                helper.setText(R.id.item_title, title);
                helper.setText(R.id.tsd_tv_des, summary);
                helper.setText(R.id.item_source, sourceName);
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_BOLD_DIVIDING_ONE_PIC://小图资讯列表
                helper.setText(R.id.item_title, title);
                helper.setText(R.id.tsd_tv_des, summary);
                helper.setText(R.id.item_source, sourceName);
                GlideUtils.load(ContextHolder.getContext(), String.valueOf(first),
                        (ImageView) helper.getView(R.id.big_image));
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_BOLD_DIVIDING_THREE_PIC://左 中 右三图资讯列表
                helper.setText(R.id.item_title, title);
                helper.setText(R.id.tsd_tv_des, summary);
                helper.setText(R.id.item_source, sourceName);
                GlideUtils.load(ContextHolder.getContext(), first,
                        (ImageView) helper.getView(R.id.left_image));
                GlideUtils.load(ContextHolder.getContext(), second,
                        (ImageView) helper.getView(R.id.mid_image));
                GlideUtils.load(ContextHolder.getContext(), third,
                        (ImageView) helper.getView(R.id.right_image));
                renderBottomLayout(helper, item);
                break;
            case Article.TYPE_MY_VIDEO://左侧图
                break;
            case Article.TYPE_TL_NO_PIC: //无图文字
                helper.setText(R.id.item_title, title);
                AppCompatTextView textView = helper.getView(R.id.item_title);
                // Only this type's layout goes through this line, so the single-line title stays
                // within the rows that use it.
                textView.setMaxLines(1);
                helper.setText(R.id.tv_summary, summary);
                renderBottomLayout(helper, item);

                SmoothCheckBox smoothCheckBox = (SmoothCheckBox) helper.getView(R.id.smoothcheckbox);
                if (showEdit) { //选择/删除
                    smoothCheckBox.setVisibility(View.VISIBLE);
                } else {
                    smoothCheckBox.setVisibility(View.GONE);
                }

                if (checked) { //选择/删除 选中
                    smoothCheckBox.setChecked(true);
                } else {
                    smoothCheckBox.setChecked(false);
                }
                helper.addOnClickListener(R.id.smoothcheckbox);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the ad button's label: a placeholder for a null ad, a details label for non-app ads
     * and unknown states, and for app ads a label chosen by download state. Worked example: state
     * 4 with progress 35 gives 下载中35%, and with progress 0 just 下载中.
     */
    private String getADButtonText(NativeADDataRef adItem) {
        if (adItem == null) {
            return "……";
        }
        if (!adItem.isAPP()) {
            return "查看详情";
        } else {
            switch (adItem.getAPPStatus()) {
                case 0:
                    return "点击下载";
                case 1:
                    return "点击启动";
                case 2:
                    return "点击更新";
                case 4:
                    int progress = adItem.getProgress();
                    return "下载中" + (progress > 0 ? progress + "%" : "");
                case 8:
                    return "下载完成";
                case 16:
                    return "下载失败,点击重试";
                default:
                    return "查看详情";
            }
        }
    }

    /**
     * 加载广点通原生广告，加载成功后将广告实例设置到条目上，
     * 失败或缺少 appid/adid 时移除该条目
     */
    private void initNativeExpressAD(final BaseViewHolder item, final Article itemBean) {
        // An Article that already holds its ad returns at once, so each Article asks for an ad
        // only once; views filled when the ad loaded are left as they are.
        if (itemBean.getNativeADDataRef() != null) {
            return;
        }

        final String appId = itemBean.appid;
        final String posId = itemBean.adid;
        // Ads missing either id are removed from the data, with a refresh, once this bind is over;
        // no request is made.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            // The removal is posted to the main looper, so the list changes after the current bind
            // finishes, not in the middle of it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getData().remove(itemBean);//移除无效广告
                    notifyDataSetChanged();
                }
            });
            return;
        }

        // context is the value given to setContext, so that call must already have been made.
        NativeAD nativeAD = new NativeAD(context, appId, posId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                //取第一个
                int selectedIndex = 0;
                // The first ad is taken; the list is assumed to hold at least one.
                final NativeADDataRef adDataRef = list.get(selectedIndex);
                itemBean.setNativeADDataRef(adDataRef);

                // Switches the row from its waiting state to the loaded ad: the ad mark and poster
                // show and rl_ad is hidden.
                item.setVisible(R.id.iv_ad, true);
                item.setVisible(R.id.rl_ad, false);
                item.setVisible(R.id.img_poster, true);

                item.setText(R.id.text_title, adDataRef.getTitle());
                item.setText(R.id.text_desc, adDataRef.getDesc());

                final String iconUrl = adDataRef.getImgUrl();
                Glide.with(mContext).load(iconUrl).into((ImageView) item.getView(R.id.img_poster));


                item.setText(R.id.btn_download, getADButtonText(adDataRef));
                item.addOnClickListener(R.id.btn_download);

                //请务必以曝光要求调用onExposured
                adDataRef.onExposured(item.getView(R.id.btn_download));
                item.getView(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adDataRef != null) {
                            adDataRef.onClicked(v);
                        }
                    }
                });

                adDataRef.onExposured(item.getView(R.id.ad_info));
                item.getView(R.id.ad_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adDataRef != null) {
                            adDataRef.onClicked(v);
                        }
                    }
                });
                // Redraws all rows once the views above are filled.
                notifyDataSetChanged();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));

                // When no ad is returned, or on the ad error below, the row is removed from the
                // data and the list is redrawn.
                getData().remove(itemBean);
                notifyDataSetChanged();
            }

            @Override
            public void onADStatusChanged(NativeADDataRef adDataRef) {
                // Keeps the button label in step with the app's download state, such as its
                // progress.
                item.setText(R.id.btn_download, getADButtonText(adDataRef));
            }

            @Override
            public void onADError(NativeADDataRef adDataRef, AdError adError) {
                Log.i(TAG, "onADError: " + adError.toString());

                getData().remove(itemBean);
                notifyDataSetChanged();
            }
        });

        nativeAD.loadAD(AD_COUNT);
    }
}
