/*
 * A frame layout that reports each finished touch to a click listener it keeps itself.
 */
package app.modal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class TouchCatcherLayout extends FrameLayout {

    private View.OnClickListener clickListener;

    public TouchCatcherLayout(Context context) {
        super(context);
    }

    @Override
    public final void setOnClickListener(View.OnClickListener listener) {
        // The listener is stored here rather than passed to super, which keeps View's own click
        // handling out; only dispatchTouchEvent calls it.
        this.clickListener = listener;
    }

    /**
     * Fires the click listener when a touch goes up; the event is never consumed.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // super.dispatchTouchEvent is never called, so child views get no touches. Only ACTION_UP
        // is acted on.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }

        return false;
    }

}
