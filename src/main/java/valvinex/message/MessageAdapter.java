/*
 * Feeds the stored messages into a RecyclerView, reading the whole list from the MessageDatabase
 * singleton on creation and on every refresh. Each change is written to the database first, then
 * the in-memory list is changed and the matching notify call is made. A listener is told whenever
 * the list becomes empty or filled again. Single deletes keep the removed message and its index so
 * a Snackbar action can put it back.
 */
package valvinex.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import androidx.recyclerview.widget.RecyclerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
  private final String TAG = "MessageAdapter";

  private Context context;
  private List<Message> messages;
  private MessageImageLoader imageLoader;

  private OnNumberItemChangedListener onNumberItemChangedListener;
  /**
   * Only the latest deletion is kept, so a second delete before undo makes undo restore only that
   * second message.
   */
  private Message recentDeletedItem;
  private int recentDeletedPosition;

  MessageAdapter(Context context) {
    this.context = context;
    // In MessageCenterActivity, initAd has already called MessageCenter.get by this point. That
    // call sets up the database this line reads.
    messages = MessageDatabase.getInstance().getAllMessage();
    imageLoader = MessageCenter.get(this.context).getImageLoader();
  }

  public void setOnNumberItemChangedListener(OnNumberItemChangedListener onNumberItemChangedListener) {
    this.onNumberItemChangedListener = onNumberItemChangedListener;
  }

  @NonNull
  @Override
  public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(Util.getLayout(context, "msc_item_message"), viewGroup, false);
    return new MessageViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MessageViewHolder viewHolder, int position) {
    viewHolder.bindView(position);
  }

  /**
   * Replaces the list reference with a fresh query, so any edits to the old in-memory list are
   * dropped in favour of what the database holds.
   */
  void refresh() {
    messages = MessageDatabase.getInstance().getAllMessage();
    notifyDataSetChanged();
    if (onNumberItemChangedListener == null) {
      return;
    }
    // A null result counts as empty here, the same as an empty list.
    if (messages == null || messages.isEmpty()) {
      onNumberItemChangedListener.empty();
    } else {
      onNumberItemChangedListener.fill();
    }
  }

  /**
   * Issues one database update per message, then redraws every row once.
   */
  void markAllAsRead() {
    for (Message message : messages) {
      message.setRead(true);
      MessageDatabase.getInstance().updateStatusRead(message);
    }
    notifyDataSetChanged();
  }

  void deleteAll() {
    MessageDatabase.getInstance().deleteAllMessage();
    // The list is cleared in place after the database wipe, so getItemCount drops to 0 without a
    // re-query.
    messages.clear();
    notifyDataSetChanged();
    if (onNumberItemChangedListener != null) {
      onNumberItemChangedListener.empty();
    }
  }

  /**
   * The position must be a current index, from 0 to size minus 1. The parent layout only anchors
   * the Snackbar and supplies the context for its strings.
   */
  void deleteItem(int position, View parentLayout) {
    recentDeletedItem = messages.get(position);
    recentDeletedPosition = position;

    MessageDatabase.getInstance().deleteMessage(recentDeletedItem);
    messages.remove(position);

    // A targeted removal animates the row out; rows after it shift up by one, so positions
    // captured earlier by their click listeners no longer match.
    notifyItemRemoved(position);
    if (onNumberItemChangedListener != null && messages.isEmpty()) {
      onNumberItemChangedListener.empty();
    }

    // LENGTH_LONG sets how long the undo action stays available. After that the deletion stands,
    // because the database row is already gone.
    Snackbar snackbar = Snackbar.make(parentLayout, Util.getString(parentLayout.getContext(), "msc_delete_undo_message"), Snackbar.LENGTH_LONG);
    snackbar.setAction(Util.getString(parentLayout.getContext(), "msc_delete_undo_button"), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        undoDelete();
      }
    });
    snackbar.show();
  }

  private void undoDelete() {
    // Re-inserting creates a new database row, so the message takes the new id before it goes back
    // into the list at its old index, or at the end when the list has since become shorter.
    int id = MessageDatabase.getInstance().addMessage(recentDeletedItem);
    recentDeletedItem.setId(id);
    recentDeletedPosition = Math.min(recentDeletedPosition, messages.size());
    messages.add(recentDeletedPosition, recentDeletedItem);
    notifyItemInserted(recentDeletedPosition);
    if (onNumberItemChangedListener != null) {
      onNumberItemChangedListener.fill();
    }
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  public Context getContext() {
    return context;
  }

  /**
   * Tells the screen when to switch between the list and its empty view.
   */
  interface OnNumberItemChangedListener {
    void fill();

    void empty();
  }

  class MessageViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private TextView tvTime;
    private ImageView ivIcon;
    private View itemView;
    private TextView tvLabel;

    MessageViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      // Row views are found through resource names resolved by Util, so the row layout must define
      // these names.
      tvTitle = (TextView) itemView.findViewById(Util.getViewId(context, "msc_item_tv_title"));
      tvTime = (TextView) itemView.findViewById(Util.getViewId(context, "msc_item_tv_time"));
      ivIcon = (ImageView) itemView.findViewById(Util.getViewId(context, "msc_item_iv_icon"));
      tvLabel = (TextView) itemView.findViewById(Util.getViewId(context, "msc_item_tv_label"));
    }

    /**
     * The row's styling follows the read flag: unread rows use bold title and time and a darker
     * time colour, read rows use the default typeface and a lighter grey.
     */
    private void bindView(final int position) {
      final Message message = messages.get(position);
      final boolean read = message.isRead();

      tvLabel.setVisibility(message.isShowLabel() ? View.VISIBLE : View.GONE);

      tvTitle.setText(message.getTitle());
      tvTitle.setTextColor(Color.parseColor("#585959"));
      tvTitle.setTypeface(read ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

      // The pattern gives day/month/year with a 12-hour clock and AM/PM marker, in the device's
      // default locale.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
      tvTime.setText(dateFormat.format(new Date(message.getTime())));
      tvTime.setTypeface(read ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
      tvTime.setTextColor(Color.parseColor(read ? "#A3A3A3" : "#585959"));

      // The icon is requested only when the message has an icon string and the host app has set an
      // image loader; otherwise the row shows the default icon.
      if (!TextUtils.isEmpty(message.getIcon()) && imageLoader != null) {
        imageLoader.inflateIcon(ivIcon, message.getIcon());
      } else {
        ivIcon.setImageResource(Util.getDrawable(context, "msc_ic_icon_default"));
      }

      // The listener keeps the message from this bind, and it is replaced each time the row is bound
      // again.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The read flag makes the first-open analytics event fire once per message. Later taps
          // skip the database write and the event.
          if (!message.isRead()) {
            message.setRead(true);
            MessageDatabase.getInstance().updateStatusRead(message);
            notifyItemChanged(getAdapterPosition());
            MessageAnalytics messageAnalytics = MessageCenter.get(context).getMessageAnalytics();
            if (messageAnalytics != null) {
              messageAnalytics.trackMessageFirstOpened();
            }
          }
          // A body that parses as a URL opens in the detail screen, any other body in a dialog.
          try {
            new URL(message.getBody());
            final Intent intent = new Intent(context, MessageDetailActivity.class);
            // The detail screen gets the title and the database id, not the body itself.
            intent.putExtra(MessageDetailActivity.EXTRA_TITLE, message.getTitle());
            intent.putExtra(MessageDetailActivity.EXTRA_ID, message.getId());
            context.startActivity(intent);
          } catch (MalformedURLException e) {
            MessageDetailDialog detailDialog = new MessageDetailDialog(context, message);
            detailDialog.show();
          }
        }
      });
    }
  }
}
