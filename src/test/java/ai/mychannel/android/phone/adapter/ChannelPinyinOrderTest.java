/*
 * Checks the sort that AllChannelVerticalAdapter.setData applies to the list it is given. Each
 * channel gets an upper-case first pinyin letter, and channels are ordered by that letter. A name
 * beginning with a digit gets # and goes last.
 */
package ai.mychannel.android.phone.adapter;

import static org.junit.Assert.assertEquals;

import ai.mychannel.android.phone.bean.AllChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelPinyinOrderTest {

    @Test
    public void allChannelsSortByFirstPinyinLetterWithOthersLast() {
        List<AllChannelBean.DataBean.ChannelBean> list = new ArrayList<>();
        for (String name : new String[]{"新闻", "1号频道", "apple", "体育", "北京", "音乐", "八卦"}) {
            AllChannelBean.DataBean.ChannelBean bean = new AllChannelBean.DataBean.ChannelBean();
            bean.setName(name);
            list.add(bean);
        }

        // What AllChannelFragment does with the api/v1/all channel list.
        new AllChannelVerticalAdapter(RuntimeEnvironment.getApplication()).setData(list);

        // The original list is read after setData, so the result shows that setData reorders the
        // list in place and sets each bean's letters. For example, apple takes A from its own
        // first letter, 新闻 takes X, and 1号频道 takes # and follows 音乐.
        StringBuilder order = new StringBuilder();
        for (AllChannelBean.DataBean.ChannelBean bean : list) {
            order.append(bean.getLetters()).append(' ').append(bean.getName()).append(", ");
        }
        // Same letter keeps the server's order (北京 before 八卦).
        assertEquals("A apple, B 北京, B 八卦, T 体育, X 新闻, Y 音乐, # 1号频道, ", order.toString());
    }
}
