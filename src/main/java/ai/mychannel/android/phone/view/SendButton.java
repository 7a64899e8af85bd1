/*
 * The "get code" button of the register screen. start() disables it and counts down the seconds
 * until a new code may be asked for; cancle() stops a running countdown and makes it tappable
 * again.
 */
package ai.mychannel.android.phone.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SendButton extends AppCompatTextView {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CountDownTimer timer;

    public SendButton(Context context) {
        super(context);
    }

    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        stopTimer();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText("重新获取");
                setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Does nothing when no countdown is running.
     */
    public void cancle() {
        if (timer == null) {
            return;
        }
        stopTimer();
        setText("获取验证码");
        setEnabled(true);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
