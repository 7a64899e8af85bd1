/*
 * Holds default text and animation settings as interface constants, so any implementer can read
 * them without a qualifier.
 */
package ai.talbevan.ttcloud.sdk.view;

import android.graphics.Color;

public interface IGoodView {
    /** 动画持续的时间 */
    int DURATION = 800;
    /** 位移的距离 */
    int DISTANCE = 60;

    String TEXT = "";
    int TEXT_COLOR = Color.BLACK;
    int TEXT_SIZE = 16;
    int FROM_Y_DELTA = 0;
    /**
     * Tied to DISTANCE, so changing DISTANCE moves the end offset too.
     */
    int TO_Y_DELTA = DISTANCE;
    float FROM_ALPHA = 1.0f;
    float TO_ALPHA = 0.0f;

}
