/*
 * Makes an ImageView open the message center when tapped: each of the four constructors registers
 * the view as its own click listener, and onClick passes the clicked view's context to
 * MessageCenter.open.
 */
package valvinex.message.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import valvinex.message.MessageCenter;

public class MesssageIcon extends ImageView implements View.OnClickListener {

    public MesssageIcon(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public MesssageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public MesssageIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public MesssageIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnClickListener(this);
    }

    /**
     * Calling setOnClickListener elsewhere would replace this handler, as a view holds just one
     * click listener.
     */
    @Override
    public void onClick(View view) {
        MessageCenter.open(view.getContext());
    }
}
