package ai.mychannel.android.phone.utils.pinyin;

import ai.mychannel.android.phone.bean.AllChannelBean;

import java.util.Comparator;

/**
 * Orders channels by their sort letter, A to Z, with "#" (names that do not start with a letter)
 * last. Channels with the same letter keep their order.
 */
public class PinyinComparator implements Comparator<AllChannelBean.DataBean.ChannelBean> {

    @Override
    public int compare(AllChannelBean.DataBean.ChannelBean o1, AllChannelBean.DataBean.ChannelBean o2) {
        boolean hash1 = "#".equals(o1.getLetters());
        boolean hash2 = "#".equals(o2.getLetters());
        if (hash1 || hash2) {
            return hash1 == hash2 ? 0 : (hash1 ? 1 : -1);
        }
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
