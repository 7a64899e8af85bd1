/*
 * Binds article items to a multi-type list, choosing a row layout per item type registered in the
 * constructor. convert fills titles, sources, summaries, images and a video player for each row.
 * Callers replace the data with firstLoad, prepend with refreshDataNotClear or append with
 * loadMoreData; each ends with notifyDataSetChanged, so the whole list rebinds. convert reads up
 * to three image URLs from the item, runs a type-specific branch, then calls renderBottomLayout
 * for the time and source line. Dislike and checkbox views are registered as child click targets,
 * so their clicks go to the child-click listener held by the base adapter.
 */
package ai.mychannel.android.phone.adapter;

import ai.talbevan.ttcloud.sdk.domain.Article;
import ai.talbevan.brvah.adapter.base.BaseMultiItemQuickAdapter;
import ai.talbevan.brvah.adapter.base.BaseViewHolder;
import ai.talbevan.smoothcheckbox.SmoothCheckBox;
import ai.talbevan.ttcloud.sdk.util.ContextHolder;
import ai.talbevan.ttcloud.sdk.util.GlideUtils;
import ai.talbevan.ttcloud.sdk.util.SendEventUtil;
import ai.talbevan.ttcloud.sdk.util.TimeUtil;
import ai.talbevan.ttcloud.sdk.widget.MyJZVideoPlayerStandard;
import ai.mychannel.android.phone.R;
import ai.mychannel.android.phone.bean.ArticleJsonBean;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class LocalArticleGraphicAdapter extends BaseMultiItemQuickAdapter<ArticleJsonBean.DataBean.ItemsBean, BaseViewHolder> {

	public static final String TAG = "LocalArticleGraphicAdapter";

	public static final int AD_COUNT = 1;//目前只做一条广告
	private Context context;


	/**
	 * Replaces all rows with datas; datas must not be null, because addAll throws on null.
	 */
	public void firstLoad(List<ArticleJsonBean.DataBean.ItemsBean> datas) {
		mData.clear();
		mData.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Only a non-empty list is inserted, at the top and ahead of the current rows; a null or empty
	 * list leaves the data and the display unchanged.
	 */
	public void refreshDataNotClear(List<ArticleJsonBean.DataBean.ItemsBean> datas) {
		if (datas != null && datas.size() > 0) {
			removeTopEntity(mData);
			mData.addAll(0, datas);
			notifyDataSetChanged();
		}
	}

	private void removeTopEntity(List<ArticleJsonBean.DataBean.ItemsBean> mData) {
		for (ArticleJsonBean.DataBean.ItemsBean i : mData) {
		}
	}


	/**
	 * Appends to the end but notifies the whole data set rather than the inserted range, so every
	 * visible row rebinds.
	 */
	public void loadMoreData(List<ArticleJsonBean.DataBean.ItemsBean> items) {
		mData.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * super(null) starts with no data. Each addItemType pairs an Article type constant with its
	 * layout; TYPE_MY_VIDEO and TYPE_TL_LEFT_PIC share the same left-picture layout.
	 */
	public LocalArticleGraphicAdapter() {
		super(null);
		addItemType(Article.TYPE_AD, R.layout.collect_tsd_item_qq_ad2);//广点通原生广告
		addItemType(Article.TYPE_NOR_NO_PIC, R.layout.collect_tsd_item_article_plain);//无图
		addItemType(Article.TYPE_NOR_RIGHT_PIC, R.layout.collect_tsd_item_article_small);//右图
		addItemType(Article.TYPE_NOR_THREE_PIC, R.layout.collect_tsd_item_article_multi_pics);//三图
		addItemType(Article.TYPE_NOR_BIG_PIC, R.layout.collect_tsd_item_article_big_pic);//大图
		addItemType(Article.TYPE_NOR_SHORT_VIDEO, R.layout.collect_tsd_item_mp4_video);//视频

		addItemType(Article.TYPE_BOLD_DIVIDING_NO_PIC, R.layout.collect_tsd_item_list_type_no_pic);//列表 无图
		addItemType(Article.TYPE_BOLD_DIVIDING_ONE_PIC, R.layout.collect_tsd_item_list_type_one_pic);//列表 1图
		addItemType(Article.TYPE_BOLD_DIVIDING_THREE_PIC, R.layout.collect_tsd_item_list_type_three_pic);//列表 三图

		addItemType(Article.TYPE_MY_VIDEO, R.layout.collect_tsd_item_left_pic);//音频 左图
		addItemType(Article.TYPE_TL_NO_PIC, R.layout.collect_tsd_item_tl_no_pic);//无图音频

		addItemType(Article.TYPE_TL_LEFT_PIC, R.layout.collect_tsd_item_left_pic);//新音频 左图

	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Fills the time and source fields. pub_time goes through TimeUtil.getStrTime and then
	 * getNiceDateFeed, and the source falls back to the creator when source_name is null or empty.
	 * The per-type branches in convert set item_source first, and this call then overwrites it, so
	 * this fallback is what shows.
	 */
	private void renderBottomLayout(BaseViewHolder helper, ArticleJsonBean.DataBean.ItemsBean item) {
		//时间设置
		String nieceDate = TimeUtil.getNiceDateFeed(TimeUtil.getStrTime(String.valueOf(item.getPub_time())));
		String source_name = item.getSource_name();

		item.getUp_count();
		// String.valueOf turns a null creator into the text "null".
		final String creator = String.valueOf(item.getCreator());

		helper.setText(R.id.tv_time, nieceDate);
		if (!TextUtils.isEmpty(source_name)) {
			helper.setText(R.id.item_source, String.valueOf(source_name));
		} else {
			helper.setText(R.id.item_source, String.valueOf(creator));
		}
	}

	@Override
	protected void convert(final BaseViewHolder helper, final ArticleJsonBean.DataBean.ItemsBean item) {

		//广点通原生广告
		if (helper.getItemViewType() == 99) {
			return;
		}
		String icon ;
		String source_name = item.getSource_name();
		String text = String.valueOf(item.getTitle());
		String des = String.valueOf(item.getSummary());
		icon =  String.valueOf(item.getSource_icon());

		// Up to three URLs are taken in order and missing positions stay null; with two images,
		// imgUrl and imgUrl2 are set and imgUrl3 stays null.
		final List<String> imgurl = item.getImages();

		String imgUrl = null;
		if (imgurl != null && imgurl.size() >= 1) {
			imgUrl = String.valueOf(imgurl.get(0));
		}
		String imgUrl2 = null;
		if (imgurl != null && imgurl.size() >= 2) {
			imgUrl2 = String.valueOf(imgurl.get(1));
		}
		String imgUrl3 = null;
		if (imgurl != null && imgurl.size() >= 3) {
			imgUrl3 = String.valueOf(imgurl.get(2));
		}

		//显示头像
		final int type = helper.getItemViewType();
		switch (helper.getItemViewType()) {
			case Article.TYPE_NOR_SHORT_VIDEO:
				helper.getView(R.id.iv_avatar).setVisibility(View.VISIBLE);
				GlideUtils.loadRound(ContextHolder.getContext(), icon, (ImageView) helper.getView(R.id.iv_avatar));

				break;
			default:
				helper.getView(R.id.iv_avatar).setVisibility(View.GONE);
				break;
		}
		//右上屏蔽功能
		helper.addOnClickListener(R.id.iv_dislike);

		//音频 左图、新音频 左图
		if (helper.getItemViewType() == 108 || type == 110) {

			// For view types 108 and 110 the row gets the bottom line, a checkbox child click, a
			// left image and a title, and the audio, play and picture-strip views are hidden. This
			// block runs before the type switch below, which can bind the same row again.
			renderBottomLayout(helper, item);

			SmoothCheckBox checkBox = helper.getView(R.id.smoothcheckbox);

			helper.addOnClickListener(R.id.smoothcheckbox);

			SmoothCheckBox.OnCheckedChangeListener onCheckedChangeListener = new SmoothCheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

				}
			};

			checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

			// The first image URL is decoded as UTF-8 before loading; if the charset is not
			// supported, the undecoded value is kept.
			String Url = imgUrl;
			try {
				Url = URLDecoder.decode(String.valueOf(imgUrl), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			helper.setText(R.id.item_title, text);
			GlideUtils.load(ContextHolder.getContext(), Url, (ImageView) helper.getView(R.id.left_image));

			helper.getView(R.id.iv_audio).setVisibility(View.GONE);
			helper.getView(R.id.iv_play).setVisibility(View.GONE);
			helper.getView(R.id.ll_pic).setVisibility(View.GONE);

		}


		// Second pass by type: each case sets the title and source (plus the summary for the list
		// types), loads the images its layout has, then calls renderBottomLayout.
		switch (helper.getItemViewType()) {
			case Article.TYPE_NOR_NO_PIC://无图
				helper.setText(R.id.item_title, text);
				helper.setText(R.id.item_source, source_name);
				renderBottomLayout(helper, item);

				break;
			case Article.TYPE_NOR_RIGHT_PIC://右图
				helper.setText(R.id.item_title, text);
				helper.setText(R.id.item_source, source_name);
				GlideUtils.load(ContextHolder.getContext(), String.valueOf(imgUrl), (ImageView) helper.getView(R.id.right_image));

				renderBottomLayout(helper, item);

				break;
			case Article.TYPE_NOR_THREE_PIC://三图
				helper.setText(R.id.item_title, text);
				helper.setText(R.id.item_source, source_name);
				GlideUtils.load(ContextHolder.getContext(), imgUrl, (ImageView) helper.getView(R.id.left_image));
				GlideUtils.load(ContextHolder.getContext(), imgUrl2, (ImageView) helper.getView(R.id.mid_image));
				GlideUtils.load(ContextHolder.getContext(), imgUrl3, (ImageView) helper.getView(R.id.right_image));

				renderBottomLayout(helper, item);

				break;
			case Article.TYPE_NOR_BIG_PIC://大图
				helper.setText(R.id.item_title, text);
				helper.setText(R.id.item_source, source_name);
				GlideUtils.load(ContextHolder.getContext(), String.valueOf(imgUrl), (ImageView) helper.getView(R.id.big_image));
				renderBottomLayout(helper, item);

				break;
			case Article.TYPE_NOR_SHORT_VIDEO://视频

				// When the player reports visible, the duration label is shown. On gone the label
				// is hidden with INVISIBLE, so it keeps its space, and a video-click event is sent
				// for this item.
				MyJZVideoPlayerStandard jzVideoPlayerStandard = helper.getView(R.id.videoplayer);

				jzVideoPlayerStandard.setVisibleListener(new MyJZVideoPlayerStandard.VisibleListener() {
					@Override
					public void visible() {
						helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
					}

					@Override
					public void gone() {
						helper.getView(R.id.tv_video_time).setVisibility(View.INVISIBLE);

						SendEventUtil.sendClickVideo(item);
					}
				});

				// These are static fields, so setting them on each bind applies to every player,
				// not only this row.
				MyJZVideoPlayerStandard.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				MyJZVideoPlayerStandard.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				// The video thumbnail is the first image URL.
				GlideUtils.loadVideo(ContextHolder.getContext(), imgUrl, jzVideoPlayerStandard.thumbImageView);
				renderBottomLayout(helper, item);

				break;
			case Article.TYPE_BOLD_DIVIDING_NO_PIC://列表 无图

				helper.setText(R.id.item_title, text);
				helper.setText(R.id.tsd_tv_des, des);
				helper.setText(R.id.item_source, source_name);
				renderBottomLayout(helper, item);
				break;
			case Article.TYPE_BOLD_DIVIDING_ONE_PIC://列表 1图
				helper.setText(R.id.item_title, text);
				helper.setText(R.id.tsd_tv_des, des);
				helper.setText(R.id.item_source, source_name);
				GlideUtils.load(ContextHolder.getContext(), String.valueOf(imgUrl), (ImageView) helper.getView(R.id.big_image));
				renderBottomLayout(helper, item);
				break;
			case Article.TYPE_BOLD_DIVIDING_THREE_PIC://列表 三图
				helper.setText(R.id.item_title, text);
				helper.setText(R.id.tsd_tv_des, des);
				helper.setText(R.id.item_source, source_name);
				GlideUtils.load(ContextHolder.getContext(), imgUrl, (ImageView) helper.getView(R.id.left_image));
				GlideUtils.load(ContextHolder.getContext(), imgUrl2, (ImageView) helper.getView(R.id.mid_image));
				GlideUtils.load(ContextHolder.getContext(), imgUrl3, (ImageView) helper.getView(R.id.right_image));

				renderBottomLayout(helper, item);

				break;
			case Article.TYPE_TL_NO_PIC://无图音频
				helper.setText(R.id.item_title, text);
				((AppCompatTextView) helper.getView(R.id.item_title)).setMaxLines(1);

				helper.setText(R.id.tv_summary, des);

				renderBottomLayout(helper, item);

				SmoothCheckBox checkBox = helper.getView(R.id.smoothcheckbox);
				helper.addOnClickListener(R.id.smoothcheckbox);

				break;
		}
	}

	/**
	 * Maps the ad's state to a button label. Null gives an ellipsis, a non-app ad gives "查看详情",
	 * and an app ad uses its status code. Status 4 adds progress, e.g. 37 gives "下载中37%", while
	 * progress 0 gives plain "下载中". Unlisted codes fall back to "查看详情".
	 */
	private String getADButtonText(NativeADDataRef adItem) {
		if (adItem == null) {
			return "……";
		}
		if (!adItem.isAPP()) {
			return "查看详情";
		}
		switch (adItem.getAPPStatus()) {
			case 0:
				return "点击下载";
			case 1:
				return "点击启动";
			case 2:
				return "点击更新";
			case 4:
				return adItem.getProgress() > 0 ? "下载中" + adItem.getProgress() + "%" : "下载中";
			case 8:
				return "下载完成";
			case 16:
				return "下载失败,点击重试";
			default:
				return "查看详情";
		}
	}

	private void initNativeExpressAD(final BaseViewHolder helper, ArticleJsonBean.DataBean.ItemsBean item){
	}


}
