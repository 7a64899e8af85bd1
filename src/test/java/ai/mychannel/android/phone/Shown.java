package ai.mychannel.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** What the person sees: the app's own toast view and a laid-out screen; a tap. */
public final class Shown {

    private Shown() {
    }

    /** The text of the latest toast; SDToast shows its text in its own view. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * A tap as a person makes it, with time between taps: ButterKnife's listeners ignore a tap until
     * the main looper has run the post of the previous one (a static flag, which a test that ended
     * right after a tap leaves off; it is turned back on here).
     */
    public static void click(View view) {
        Servers.clicksEnabled();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

}
