/*
 * Turns a RelativeLayout into an entry point for the message center: each of the four constructors
 * sets the view as its own click listener, and a tap calls MessageCenter.open with the clicked
 * view's context.
 */
package valvinex.message.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import valvinex.message.MessageCenter;

public class MesssageButton extends RelativeLayout implements View.OnClickListener {

    public MesssageButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public MesssageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public MesssageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public MesssageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnClickListener(this);
    }

    /**
     * A later setOnClickListener from outside replaces this handler, since a view keeps only one
     * click listener.
     */
    @Override
    public void onClick(View view) {
        MessageCenter.open(view.getContext());
    }
}
