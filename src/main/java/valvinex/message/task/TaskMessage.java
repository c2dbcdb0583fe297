/*
 * Configures the shared MessageCenter at start-up. It sets the activity to open and subscribes to
 * the "minecraft" channel. It also plugs in callbacks that load icons with Picasso, report message
 * events to Firebase Analytics and fill ad slots with an AdMessageView. Each callback captures the
 * Context passed to init and uses it whenever it runs.
 */
package valvinex.message.task;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import valvinex.message.AdLoader;
import valvinex.message.MessageAnalytics;
import valvinex.message.MessageCenter;
import valvinex.message.MessageImageLoader;

import com.renlero.welcome.ExecutorActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

public class TaskMessage {

    public static void init(final Context context) {
        // From Android 9, each process that uses WebView needs its own data directory, so the
        // suffix is keyed to the process name. It has to be set before the first WebView in the
        // process is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            WebView.setDataDirectorySuffix(MessageCenter.getProcessName(context));
        MessageCenter.get(context)
                .setMainActivity(ExecutorActivity.class)
                .subscribeChannels("minecraft")
                .setImageLoader(new MessageImageLoader() {
                    @Override
                    public void inflateIcon(ImageView view, String url) {
                        // The fallback drawable is looked up by name at runtime; getIdentifier
                        // returns 0 if no drawable of that name exists.
                        Picasso.get().load(url).error(context.getResources().getIdentifier("msc_ic_icon_default", "drawable", context.getPackageName())).into(view);
                    }
                })
                .setMessageAnalytics(new MessageAnalytics() {
                    @Override
                    public void trackMessageReceived() {
                        logEvent(context, "MSC_RECEIVED");
                    }

                    @Override
                    public void trackMessageFirstOpened() {
                        logEvent(context, "MSC_FIRST_OPENED");
                    }

                    @Override
                    public void trackNotificationOpened() {
                        logEvent(context, "MSC_NOTI_OPENED");
                    }
                })
                .setAdLoader(new AdLoader() {
                    @Override
                    public void load(ViewGroup parent) {
                        // Clearing the slot first stops repeated loads from stacking ad views.
                        parent.removeAllViews();
                        View v = new AdMessageView(context);
                        parent.addView(v);
                    }
                });
    }

    /**
     * Exceptions from the analytics call are caught and printed, so a failed log does not break
     * message handling.
     */
    private static void logEvent(Context context, String event) {
    	try{
    		
    		FirebaseAnalytics.getInstance(context).logEvent(event, null);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }

}
