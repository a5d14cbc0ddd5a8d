/*
 * Link movement method that, while a message is set, answers a finger lift on a clickable span
 * with an alert showing the stored title and message. Otherwise it leaves handling to
 * LinkMovementMethod. getInstance hands out one lazily built shared object, and create makes a
 * separate object bound to a context. Title and message are read at each tap, so the setters
 * affect the next tap for every view using that object.
 */
package com.ec.union.ecdialog.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of the dialog's content text. A tap on a link shows the kept title and message
 * in a plain dialog; with no message kept, the link is followed as usual.
 */
public class SpanMovementMethod extends LinkMovementMethod {
    private static SpanMovementMethod sInstance;

    /**
     * Left null by getInstance, which makes onTouchEvent use the widget's context.
     */
    private Context context;
    private String title;
    private String message;

    /**
     * The shared instance; its dialog opens on the tapped text view's context.
     */
    public static SpanMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new SpanMovementMethod();
        return sInstance;
    }

    /**
     * An instance for one dialog; its dialog opens on the given context.
     */
    public static SpanMovementMethod create(Context context) {
        SpanMovementMethod method = new SpanMovementMethod();
        method.context = context;
        return method;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Down and move events, and every event while message is null, go straight to the parent's
        // link handling.
        if (message != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Raw touch coordinates are moved into text-layout space by subtracting padding and
            // adding scroll, so the offset found is the character under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            if (buffer.getSpans(offset, offset, ClickableSpan.class).length != 0) {
                new AlertDialog.Builder(context != null ? context : widget.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                // Returning true consumes the lift, so the link's own click does not run.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
