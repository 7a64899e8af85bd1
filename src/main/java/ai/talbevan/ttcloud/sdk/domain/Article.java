/*
 * Holds one feed article as a mutable bean: text and count fields, image URLs, stream and audio
 * details, collect and like flags, an optional native ad reference, and the item type returned for
 * MultiItemEntity. Instances are Serializable with no explicit serialVersionUID, so adding,
 * removing or retyping fields changes the default serialized identity and older serialized copies
 * stop deserializing. The TYPE_ constants are the item-type values this class defines, from 99 to
 * 110.
 */
package ai.talbevan.ttcloud.sdk.domain;

import ai.talbevan.brvah.adapter.base.entity.MultiItemEntity;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.Serializable;
import java.util.List;

/**
 * 通用文章类
 */
public class Article implements Serializable, MultiItemEntity {

    /**
     * Public fields with no accessors, read and written directly.
     */
    public String adid;
    public String appid;
    public String src;

    /**
     * reqId, creator and source_name start as empty strings; every other String field starts null
     * until set.
     */
    private String reqId = "";
    /**
     * picNum is stored apart from images; no setter derives one from the other, so it can differ
     * from images.size().
     */
    private int picNum;
    private int type;
    private int up_count;
    private String iid;
    private String title;
    private String pub_time;
    private String creator = "";
    private String summary;
    /**
     * Kept as text, unlike up_count; numeric use needs parsing, for example with
     * ConvertUtil.convertToInt and a default.
     */
    private String view_count;
    private String view_url;
    private boolean isNecessary;
    private boolean isCollect;
    private boolean isTop;
    private boolean isHot;
    private boolean isChecked;

    /**
     * These two flags are independent of isCollect and isUp; no accessor here copies one pair into
     * the other.
     */
    private boolean user_is_collect;
    private boolean user_is_up;
    private String videoLength;
    private boolean isUp;
    private boolean showEdit = false;
    /**
     * Declared as Object and defaulting to an empty string; being non-transient, whatever it holds
     * must be serializable or null for an Article to serialize.
     */
    private Object algGroup = "";
    /**
     * Also non-transient, so serializing an Article requires this reference to be null or of a
     * serializable type.
     */
    private NativeADDataRef nativeADDataRef;

    private List<String> images;
    private String layout;

    /**
     * Stays 0 until setItemType is called; 0 is not among the TYPE_ values declared below.
     */
    private int itemType;

    public Article() {
    }

    public NativeADDataRef getNativeADDataRef() {
        return nativeADDataRef;
    }

    public void setNativeADDataRef(NativeADDataRef nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;
    }

    public boolean isUser_is_collect() {
        return user_is_collect;
    }

    public void setUser_is_collect(boolean user_is_collect) {
        this.user_is_collect = user_is_collect;
    }

    public boolean isUser_is_up() {
        return user_is_up;
    }

    public void setUser_is_up(boolean user_is_up) {
        this.user_is_up = user_is_up;
    }

    public Object getAlgGroup() {
        return algGroup;
    }

    public void setAlgGroup(Object algGroup) {
        this.algGroup = algGroup;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public boolean isUp() {
        return isUp;
    }

    /**
     * The setUp and isUp pair means bean-style introspection sees this flag as a property named
     * up.
     */
    public void setUp(boolean up) {
        isUp = up;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public int getUp_count() {
        return up_count;
    }

    public void setUp_count(int up_count) {
        this.up_count = up_count;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * source_url and source_icon are declared further down beside the stream fields; Java lets
     * accessors precede field declarations.
     */
    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getSource_icon() {
        return source_icon;
    }

    public void setSource_icon(String source_icon) {
        this.source_icon = source_icon;
    }

    /**
     * 直播地址
     */
    private String stream_url;
    private String mobile_stream_url;

    private String source_icon;
    private String source_url;
    private String source_name = "";

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getStream_url() {
        return stream_url;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    /**
     * Returns only mobile_stream_url, with no fallback to stream_url when it is unset.
     */
    public String getMobile_stream_url() {
        return mobile_stream_url;
    }

    public void setMobile_stream_url(String mobile_stream_url) {
        this.mobile_stream_url = mobile_stream_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getView_url() {
        return view_url;
    }

    public void setView_url(String view_url) {
        this.view_url = view_url;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns itemType only; the separate type field is not consulted.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 条目1：无图
     */
    public static final int TYPE_NOR_NO_PIC = 100;
    /**
     * 条目2：右侧一张图
     */
    public static final int TYPE_NOR_RIGHT_PIC = 101;
    /**
     * 条目3：一行三张图
     */
    public static final int TYPE_NOR_THREE_PIC = 102;
    /**
     * 条目4：底部大图
     */
    public static final int TYPE_NOR_BIG_PIC = 103;
    /**
     * 条目5：视频
     */
    public static final int TYPE_MY_VIDEO = 108;
    /**
     * 条目6：短视频
     */
    public static final int TYPE_NOR_SHORT_VIDEO = 104;
    /**
     * 平台
     */
    public static final int TYPE_TL_NO_PIC = 109;

    /**
     * 平台
     */
    public static final int TYPE_TL_LEFT_PIC = 110;

    /**
     * 广告
     */
    public static final int TYPE_AD = 99;

    // 粗体、高亮类型
    /**
     * 条目7：顶部一行文字，index/3的位置用分割线隔开
     */
    public static final int TYPE_BOLD_DIVIDING_NO_PIC = 105;
    /**
     * 条目8：顶部一行文字，底部一张大图，index/3的位置用文字隔开
     */
    public static final int TYPE_BOLD_DIVIDING_ONE_PIC = 106;
    /**
     * 条目9：顶部一行文字，底部一行三张图，index/3的位置用文字隔开
     */
    public static final int TYPE_BOLD_DIVIDING_THREE_PIC = 107;

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    /**
     * 音频播放时长
     */
    private String audioDuration;

    /**
     * Kept as text exactly as set; nothing here parses or formats it.
     */
    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }
}
