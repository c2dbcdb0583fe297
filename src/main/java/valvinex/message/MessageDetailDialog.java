/*
 * Builds an AlertDialog that shows a message's title, body and optional icon. The view is inflated
 * and filled once in the constructor, so later changes to the Message are not reflected. show and
 * dismiss only act on that prepared dialog.
 */
package valvinex.message;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageDetailDialog {
    private AlertDialog alertDialog;

    public MessageDetailDialog(Context context, Message message) {
        View viewDialog = inflateViews(context, message);
        alertDialog = new AlertDialog.Builder(context)
                .setView(viewDialog)
                .create();
    }

    private View inflateViews(Context context, Message message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewDialog = inflater.inflate(Util.getLayout(context, "msc_dialog_message_detail"), null);
        TextView tvTitle = (TextView) viewDialog.findViewById(Util.getViewId(context, "msc_dialog_title"));
        TextView tvBody = (TextView) viewDialog.findViewById(Util.getViewId(context, "msc_dialog_body"));
        ImageView ivIcon = (ImageView) viewDialog.findViewById(Util.getViewId(context, "msc_dialog_icon"));

        tvTitle.setText(message.getTitle());
        // LinkMovementMethod makes links in the body text respond to taps.
        tvBody.setMovementMethod(LinkMovementMethod.getInstance());
        tvBody.setText(message.getBody());
        // The icon is hidden when the message has no icon URL; if no image loader is configured,
        // the icon view stays visible but gets no image.
        if (TextUtils.isEmpty(message.getIcon())) {
            ivIcon.setVisibility(View.GONE);
        } else {
            MessageImageLoader imageLoader = MessageCenter.get(context).getImageLoader();
            if (imageLoader != null) {
                imageLoader.inflateIcon(ivIcon, message.getIcon());
            }
        }

        return viewDialog;
    }

    void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Dismisses only while the dialog is showing, so repeated calls do nothing.
     */
    void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
