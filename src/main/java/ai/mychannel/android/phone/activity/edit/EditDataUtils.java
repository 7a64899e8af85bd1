/*
 * Rotates a list in place by reversing three ranges; EditChannelAdapter applies it to a subList,
 * so the writes reach the backing list.
 */
package ai.mychannel.android.phone.activity.edit;

import java.util.List;

/**
 * Content:根据拖拽调整list集合顺序
 */

public class EditDataUtils {
    /**
     * Reverses the inclusive range left..right with (right + 1 - left) / 2 swaps; 0..3 takes two
     * swaps, and an empty or one-element range takes none.
     */
    public static void reverseList(int left, int right, List list) {
        int reverseCount = (right + 1 - left) / 2;
        //reverse list elements
        for (int i = 0; i < reverseCount; i++) {
            Object tmp = list.get(left + i);
            list.set(left + i, list.get(right - i));
            list.set(right - i, tmp);
        }
    }

    /**
     * Rotates left by step + 1: with step 0, [x,a,b] becomes [a,b,x]; an empty list makes every
     * range empty.
     */
    public static void leftStepList(int step,List list) {
        int len = list.size()-1;
        //reverse three times..
        reverseList(0,step,list);
        reverseList(step+1,len,list);
        reverseList(0,len,list);
    }

    /**
     * Rotates right by step + 1: with step 0 and len 2, step becomes 2, and [a,b,x] turns into
     * [b,a,x] then [x,a,b].
     */
    public static void rightStepList(int step,List list) {
        int len = list.size()-1;
        step = len - step;
        reverseList(step,len,list);
        reverseList(0,step-1,list);
        reverseList(0,len,list);
    }
}
