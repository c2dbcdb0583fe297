/*
 * Turns a pushed payload into Message objects for the message center. execute reads the payload's
 * "data" field as a JSON array string and deserialises each element with Gson into a Message. It
 * then passes the whole list to MessageCenter.handleMessage in one call.
 */
package valvinex.message.task;

import android.content.Context;
import android.util.Log;

import valvinex.message.Message;
import valvinex.message.MessageCenter;

import com.google.gson.Gson;

import io.reactivex.android.messaging.MessagePayload;
import io.reactivex.android.messaging.task.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NotiMessageExecuteTask extends Task {
    private final String TAG = "AppMessageExecuteTask";
    private Context context;


    public NotiMessageExecuteTask(Context context, MessagePayload messagePayload) {
        super(context, messagePayload);
        this.context = context;
    }

    @Override
    public void execute() {
        try {
            // A missing "data" key, invalid JSON, or an element Gson cannot map is caught below
            // and only printed.
            JSONArray jsonArray = new JSONArray(messagePayload.getPayload().getString("data"));
            Log.w(TAG, "jsonArray: " + jsonArray.toString());
            List<Message> list = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                String json = jsonArray.getString(i);
                Message msg = gson.fromJson(json, Message.class);
                Log.w(TAG, "message: " + msg);
                list.add(msg);
            }
            Log.w(TAG, "handleMessage: ");
            // This runs only after every element has parsed, so a batch is delivered whole or not
            // at all.
            MessageCenter.get(context).handleMessage(context, list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean runOnService() {
        return true;
    }


}
