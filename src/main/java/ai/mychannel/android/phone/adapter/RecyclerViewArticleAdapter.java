/*
 * Shows discover-feed entries as rows with a rounded image and a title. Tapping a row fetches that
 * entry's full article data and opens a matching SDK screen. setArticleData supplies the rows. A
 * row click calls requestArticleJson, which posts the article id to the newsfeed service. On
 * success, transform turns the first returned item into an Article, and the Article's type selects
 * the picture pager, the H5 page or the reader. Every Intent is started from the Activity given to
 * the constructor.
 */
package ai.mychannel.android.phone.adapter;

import ai.talbevan.ttcloud.api.TalbeVan;
import ai.mychannel.android.phone.net.ApiConfig;
import ai.talbevan.ttcloud.sdk.data.util.ConvertUtil;
import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.ttcloud.sdk.domain.Config;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.view.activity.H5Activity;
import ai.talbevan.ttcloud.sdk.view.activity.ImageInPagerActivity;
import ai.talbevan.ttcloud.sdk.view.activity.ReadNewsActivity;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.ArticleJsonBean;
import ai.mychannel.android.phone.bean.DiscoverBean;
import ai.mychannel.android.phone.net.BaseObserver;
import ai.mychannel.android.phone.net.RequestUtils;
import ai.mychannel.android.phone.utils.GlideRoundTransform;
import ai.talbevan.ttcloud.sdk.util.GsonUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RecyclerViewArticleAdapter extends RecyclerView.Adapter<RecyclerViewArticleAdapter.RecyclerViewArticleViewHolder> {
    private List<DiscoverBean.DataBean.ChannelBean.FindBean> articleData;
    private Context mContext;
    private Activity mActivity;
    List<Article> arrayList = new ArrayList<>();
    /**
     * mType holds the list style read from mConfig during transform. When mConfig is null, mType
     * keeps its earlier value, which is 0 at the start.
     */
    private int mType = 0;
    private Config mConfig;

    public RecyclerViewArticleAdapter(Context context,Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerViewArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_article_item,parent,false);
        RecyclerViewArticleViewHolder recyclerViewArticleViewHolder = new RecyclerViewArticleViewHolder(view);
        return recyclerViewArticleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewArticleViewHolder holder, final int position) {
        // If the list or entry is missing, an empty URL is loaded instead. GlideRoundTransform is
        // given a radius of 5, and dontAnimate turns off Glide's fade when the image appears.
        Glide.with(mContext)
                .load(articleData !=null && articleData.size()> 0 && articleData.get(position)!= null?articleData.get(position).getPhoto_url():"")
                .apply(new RequestOptions()
                        .transform(new GlideRoundTransform(mContext,5))
                        .dontAnimate())
                .into(holder.rlImg);
        holder.rlName.setText(articleData !=null && articleData.size()> 0 && articleData.get(position)!= null?articleData.get(position).getTitle():"");
        // A click triggers a network request, not a direct launch, so the screen opens only after
        // the response comes back.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestArticleJson(articleData.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list and for an empty one.
        return articleData !=null && articleData.size()>0? articleData.size():0;
    }


    public class RecyclerViewArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView rlImg;
        TextView rlName;
        RelativeLayout rlLayout;
        public RecyclerViewArticleViewHolder(View itemView) {
            super(itemView);
            rlImg = itemView.findViewById(R.id.discover_bottom_article_recycler_view_item_layout_img);
            rlName = itemView.findViewById(R.id.discover_bottom_article_recycler_view_item_layout_name);
            rlLayout = itemView.findViewById(R.id.discover_bottom_article_recycler_view_item_layout);
        }
    }

    /**
     * Stores the list reference as given and redraws every row.
     */
    public void setArticleData(List<DiscoverBean.DataBean.ChannelBean.FindBean> articleData) {
        this.articleData = articleData;
        notifyDataSetChanged();
    }

    private void requestArticleJson(final DiscoverBean.DataBean.ChannelBean.FindBean discoverFindBean,int p) {
        // Example: channel key "abc" gives NEWSFEED_URL + "/rec/v1/abc/get/". The article id is
        // sent as the single form field article_ids.
        String articleJsonUrl = ApiConfig.NEWSFEED_URL + "/rec/v1/" + discoverFindBean.getChannel_key() + "/get/";
        Map<String, String> map = new HashMap<>(1);
        map.put("article_ids", discoverFindBean.getArticle_id());
        RequestUtils.postField(articleJsonUrl, map, new BaseObserver() {
            @Override
            public void onSuccess(String result) {
                Log.e("discovertransform",result);
                ArticleJsonBean articleJsonBean = GsonUtil.GsonToBean(result, ArticleJsonBean.class);
                // The code goes ahead only when the response code is 0 and the item list is not
                // empty. In every other case, including a request failure, no screen opens and the
                // only trace is a log line.
                if(articleJsonBean.getCode() == 0) {
                    if(articleJsonBean.getData().getItems()!= null && articleJsonBean.getData().getItems().size() > 0) {
                        Article article = transform(articleJsonBean,discoverFindBean);
                        if(article == null) {
                            return;
                        }
                        // Type 5 opens the picture pager, type 4 the H5 page, anything else the
                        // reader.
                        if(article.getType() == 5) {
                            goToPicActivity(article);
                        } else if(article.getType() == 4) {
                            goToH5Activity(article);
                        }else {
                            goToReaderActivity(article);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                Log.e("discovertransform",errorMsg);
            }
        });
    }


    /**
     * Builds the Article only from the first item in the response. The FindBean supplies just the
     * view URL. A null response returns null, and the caller then returns without opening
     * anything.
     */
    public Article transform(ArticleJsonBean articleJsonBean,DiscoverBean.DataBean.ChannelBean.FindBean discoverFindBean) {
        Article article = null;
        if (articleJsonBean != null) {
            article = new Article();
            // The trailing + "" turns a null title into "null", so equals below cannot throw.
            String title = (articleJsonBean.getData().getItems().size() == 0 ? "" : articleJsonBean.getData().getItems().get(0).getTitle()) + "";
            // If the first item's title is "99", the result is an ad-type Article with empty
            // appid, src and adid, and every other field is left unset.
            if(title.equals("99")){
                article.setItemType(Article.TYPE_AD);
                article.appid = "";
                article.src = "";
                article.adid = "";
                return article;
            }
            // The title is passed through stringFilter, which swaps full-width brackets and
            // punctuation for ASCII forms. The picture count is set only when the image list is
            // not null.
            article.setIid(articleJsonBean.getData().getItems().get(0).getIid());
            article.setTitle(stringFilter(articleJsonBean.getData().getItems().get(0).getTitle()));
            List<String> mPicUrlList = articleJsonBean.getData().getItems().get(0).getImages();
            article.setImages(mPicUrlList);
            if (mPicUrlList != null) {
                article.setPicNum(mPicUrlList.size());
            }
            article.setLayout("" + (articleJsonBean.getData().getItems().get(0).getLayout()));
            article.setSummary(articleJsonBean.getData().getItems().get(0).getSummary());
            article.setCreator(articleJsonBean.getData().getItems().get(0).getCreator());
            article.setPub_time((articleJsonBean.getData().getItems().get(0).getPub_time()) + "");

            // The view URL comes from the tapped discover entry, not from the response, and the
            // stream URL is always empty.
            article.setView_url(discoverFindBean.getUrl());
            article.setStream_url("");
            if (!TextUtils.isEmpty(articleJsonBean.getData().getReq_id()))
                article.setReqId(articleJsonBean.getData().getReq_id());
            article.setAlgGroup(articleJsonBean.getData().getAlg_group());
            String source_url;
            // URLDecoder.decode throws NullPointerException for a null source URL, and an
            // unsupported charset also throws. In either case the raw value, null included, is
            // stored unchanged.
            try {
                source_url = URLDecoder.decode(articleJsonBean.getData().getItems().get(0).getSource_url(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                source_url = articleJsonBean.getData().getItems().get(0).getSource_url();
            } catch (NullPointerException e) {
                e.printStackTrace();
                source_url = articleJsonBean.getData().getItems().get(0).getSource_url();
            }
            article.setSource_url(source_url);
            article.setView_count("" + (articleJsonBean.getData().getItems().get(0).getView_count()));
            article.setSource_name((articleJsonBean.getData().getItems().get(0).getSource_name()));
            article.setSource_icon((articleJsonBean.getData().getItems().get(0).getSource_icon()));
            article.setVideoLength("");
            // Type and up count are turned into text and then parsed with a default of 0. A null
            // value becomes "null" and so ends up as 0.
            article.setType(ConvertUtil.convertToInt((articleJsonBean.getData().getItems().get(0).getType()) + "", 0));
            article.setUp_count(ConvertUtil.convertToInt((articleJsonBean.getData().getItems().get(0).getUp_count()) + "", 0));
            // If timeParse returns an empty string, the audio duration falls back to "00:00".
            String audioDuration = TimeUtil.timeParse(String.valueOf(""));
            if (!TextUtils.isEmpty(audioDuration)) {
                article.setAudioDuration(audioDuration);
            } else {
                article.setAudioDuration("00:00");
            }
            // The top, hot and necessary flags are set only when the algs list is present. Each
            // flag is true only if that exact tag is in the list.
            List<String> algs = articleJsonBean.getData().getItems().get(0).getAlgs();
            if (algs != null) {
                if (algs.contains("top")) {
                    article.setTop(true);
                } else {
                    article.setTop(false);
                }
                if (algs.contains("hot")) {
                    article.setHot(true);
                } else {
                    article.setHot(false);
                }
                if (algs.contains("necessary")) {
                    article.setNecessary(true);
                } else {
                    article.setNecessary(false);
                }
            }
            // The item type that decides the list layout depends on the SDK style stored in
            // ContextHolder and, for two of the styles, on the configured list style.
            switch (ContextHolder.getType()) {
                case TalbeVan.SDK_STYLE_TL:
                    //自媒体
                    if(mConfig != null) {
                        mType = mConfig.getListStyle();
                    }
                    // With a config whose list style is 104, the item gets the short-video type.
                    // Otherwise it gets a left-picture type when there is at least one image, and
                    // the no-picture type when there is none.
                    if (mConfig != null && mType == 104) {
                        //音频布局
                        article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                    } else if (mPicUrlList != null && mPicUrlList.size() > 0) {
                        //图文布局
                        article.setItemType(Article.TYPE_TL_LEFT_PIC);
                    } else {
                        //纯文本布局
                        article.setItemType(Article.TYPE_TL_NO_PIC);
                    }
                    break;
                case TalbeVan.SDK_STYLE_SHORT_VIDEO:
                    if(mConfig != null) {
                        mType = mConfig.getListStyle();
                    }
                    // Unlike the branch above, this comparison does not check mConfig, so a list
                    // style read during an earlier call can still apply here.
                    if(mType == 108) {
                        article.setItemType(Article.TYPE_MY_VIDEO);
                    } else {
                        article.setItemType(Article.TYPE_NOR_SHORT_VIDEO);
                    }
                    break;
                case TalbeVan.SDK_STYLE_BOLD_DIVIDING:
                    // Layout 2 and layout 3 both map to one picture, and layout 4 maps to three
                    // pictures. Any other value, including a missing layout that becomes "null",
                    // maps to no picture.
                    String layout = articleJsonBean.getData().getItems().get(0).getLayout() + "";
                    if ("2".equals(layout)) {
                        article.setItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC);
                    } else if ("4".equals(layout)) {
                        article.setItemType(Article.TYPE_BOLD_DIVIDING_THREE_PIC);
                    } else if ("3".equals(layout)) {
                        article.setItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC);
                    } else {
                        article.setItemType(Article.TYPE_BOLD_DIVIDING_NO_PIC);
                    }
                    break;
                default:
                    // Layout 2 maps to a right-side picture, 4 to three pictures and 3 to a big
                    // picture. Anything else maps to no picture.
                    String layout1 = articleJsonBean.getData().getItems().get(0).getLayout() + "";
                    if ("2".equals(layout1)) {
                        article.setItemType(Article.TYPE_NOR_RIGHT_PIC);
                    } else if ("4".equals(layout1)) {
                        article.setItemType(Article.TYPE_NOR_THREE_PIC);
                    } else if ("3".equals(layout1)) {
                        article.setItemType(Article.TYPE_NOR_BIG_PIC);
                    } else {
                        article.setItemType(Article.TYPE_NOR_NO_PIC);
                    }
                    break;
            }
        }
        return article;
    }

    /**
     * Swaps full-width 【】！： for ASCII [ ] ! :, removes 『 and 』, then trims. Example: "【新闻】：标题"
     * gives "[新闻]:标题". A null title gives "".
     */
    private static String stringFilter(String str) {
        if (str == null) return "";
        String regEx = "[『』]";
        String simpleQ = str.replaceAll("【", "[");
        String simpleH = simpleQ.replaceAll("】", "]");
        String simpleBE = simpleH.replaceAll("！", "!");
        String simpleCD = simpleBE.replaceAll("：", ":");
        Pattern p = Pattern.compile(regEx);
        str = p.matcher(simpleCD).replaceAll("").trim();
        return str;

    }

    private void goToPicActivity(Article article) {
        if (article == null) {
            return;
        }
        // The source URL goes into the extra named extra_video_url, and the view URL and the whole
        // Article go into their own extras.
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(mContext, ImageInPagerActivity.class);
        intent.putExtra("extra_view_url",view_url);
        intent.putExtra("extra_video_url",videoUrl);
        intent.putExtra("extra_data", article);
        mActivity.startActivity(intent);
    }

    /**
     * The H5 screen receives only the Article, without the separate URL extras.
     */
    private void goToH5Activity(Article article) {
        if (article == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, H5Activity.class);
        intent.putExtra("extra_data", article);
        mActivity.startActivity(intent);
    }

    private void goToReaderActivity(Article article) {
        if (article == null) {
            return;
        }
        String videoUrl = String.valueOf(article.getSource_url());
        String view_url = article.getView_url();
        Intent intent = new Intent();
        intent.setClass(mContext, ReadNewsActivity.class);
        intent.putExtra("extra_view_url",view_url);
        intent.putExtra("extra_video_url",videoUrl);
        intent.putExtra("extra_data", article);
        // Only the reader is opened for a result, with request code 100, so the hosting Activity's
        // onActivityResult is called when it returns.
        mActivity.startActivityForResult(intent, 100);
    }
}
