/*
 * Builds one Android notification whose body is a custom RemoteViews layout, then posts or cancels
 * it by id. Initialize inflates the layout only while the layout field is null, makes a
 * PendingIntent that opens the given activity class, and builds the Notification: from Android O
 * onward through a NotificationChannel keyed by importance, on older releases by setting the
 * legacy Notification fields directly. The Set* methods and setAction edit that same layout
 * object. Notify posts the built notification and then drops the layout, so any Set* call between
 * Notify and the next Initialize hits a null layout and only logs the exception.
 */
package ixderix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;

import java.lang.reflect.Field;

@BA.Author("Jordan Sample")
@BA.ShortName("IxdeRix")
@BA.Version(1.01f)
public class OmidNotif {
    /**
     * These equal NotificationManager.IMPORTANCE_MIN through IMPORTANCE_HIGH (1 to 4), and
     * Initialize passes them straight to NotificationChannel.
     */
    public final static int IMPORTANCE_MIN = 1;
    public final static int IMPORTANCE_LOW = 2;
    public final static int IMPORTANCE_DEFAULT = 3;
    public final static int IMPORTANCE_HIGH = 4;
    /**
     * Null until Initialize inflates it; Notify sets it back to null.
     */
    private RemoteViews layout;
    /**
     * Last notification built by Initialize; Notify posts it, and it stays null until an
     * Initialize call succeeds.
     */
    private Notification notification;

    /**
     * activity must be a Class object, otherwise the cast throws and the exception is only logged.
     * requestCode 5 puts extra "id"=5 and uses request code 5, requestCode 0 puts no extra and
     * uses 0, and requestCode -3 also puts no extra and uses 0.
     */
    public void Initialize( BA ba,int layoutId, String iconName, int count, int importance,boolean alert,boolean onGoing, Object activity, int requestCode ) throws ClassNotFoundException {
        try {
            // An existing layout is kept, so layoutId is ignored and earlier Set* edits survive a
            // repeated Initialize without Notify.
            if (layout == null) layout = new RemoteViews(BA.packageName, layoutId);
            Intent intent = new Intent(ba.context, (Class) activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (requestCode > 0) intent.putExtra("id", requestCode );
            int f = PendingIntent.FLAG_UPDATE_CURRENT;
            // Android 12 (S) and later require a mutability flag on every PendingIntent;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) f = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getActivity(ba.context, requestCode < 0 ? 0 : requestCode, intent, f);

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                // Importance 4 gives "channel_4", so every notification with the same importance
                // shares one channel. Once a channel exists, recreating it does not change its
                // lights, vibration or sound, so a later alert value for the same importance
                // leaves the first call's settings in place.
                String CHANNEL_ID = "channel_"+importance;// The id of the channel.
                Notification.Builder builder = new Notification.Builder(BA.applicationContext, CHANNEL_ID);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, B4AApplication.getLabelName(), importance);
                NotificationManager notificationManager=(NotificationManager)BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                channel.enableLights(alert);
                channel.enableVibration(alert);
                if (!alert){
                    // Clearing the channel sound is what makes a non-alert channel silent;
                    // enableLights and enableVibration alone do not mute it.
                    channel.setSound(null,null);
                }
                notificationManager.createNotificationChannel(channel);
                builder.setCustomContentView(layout);
                // Ongoing notifications cannot be swiped away, so they are not auto-cancelled on
                // tap either.
                builder.setAutoCancel(!onGoing);
                builder.setOngoing(onGoing);
                builder.setSmallIcon(ResourceIconId( iconName ));
                builder.setContentIntent(pendingIntent);
                builder.setShowWhen(false);
                notification =builder.build() ;
            } else {
                // Before Android O there are no channels, so alerting and persistence are set
                // through the Notification defaults and flags fields after build().
                Notification.Builder builder = new Notification.Builder( BA.applicationContext );
                builder.setContentIntent(pendingIntent);
                builder.setShowWhen(false);
                notification = builder.build();
                notification.icon = ResourceIconId( iconName );
                notification.contentView = layout;
                if( alert ) {
                    notification.defaults = Notification.DEFAULT_VIBRATE // Vibrate
                            | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
                    notification.flags = Notification.FLAG_SHOW_LIGHTS;
                } else {
                    // flags is reset here so that only one of ONGOING_EVENT or AUTO_CANCEL is
                    // added below.
                    notification.defaults = 0;
                    notification.flags = 0;
                }
                if( onGoing ){
                    notification.flags |= Notification.FLAG_ONGOING_EVENT;
                } else {
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                }
            }
            // A count of -1 or lower leaves number unset, while 0 sets it to 0.
            if (count>-1) notification.number  = count;
        } catch (Exception e1) {
            // Only the message is logged, so notification keeps its earlier value or stays null.
            BA.Log(e1.getMessage());
        }
    }
    public android.app.Notification getNotification(){
        return  notification;}
    public void Cancel(int id){
        try {
            NotificationManager notificationManager=(NotificationManager)BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    /**
     * Posting with an id that is already shown replaces that notification. Cancel needs the same
     * id.
     */
    public void Notify(int id )  {
        try {
            NotificationManager notificationManager=(NotificationManager)BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(id,  notification);
            // Releasing the layout forces the next Initialize to inflate a fresh one from its
            // layoutId.
            layout = null;
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    // ------------------- Notification methods ------------------------------------------------
    public void SetText(int id, CharSequence c) {
        try {
            layout.setTextViewText(id,c);

        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    public void SetTextColor(int id, int color) {
        try {
            layout.setTextColor(id,color);

        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    public void SetTextSize(int id, float size) {
        try {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is in scaled pixels.
            layout.setTextViewTextSize(id,2,size);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    public void SetVisible(int id,boolean visible ){
        try {
            // false gives INVISIBLE, which keeps the view's space, not GONE.
            layout.setViewVisibility(id,visible ? View.VISIBLE :View.INVISIBLE);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    public void SetImage(int id,Bitmap bitmap ){
        try {
            layout.setImageViewBitmap(id,bitmap);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    public void SetProgress(int id,int max,int value,boolean indeterminate ){
        try {
            layout.setProgressBar(id, max, value, indeterminate);

        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    /**
     * Gives a view inside the layout its own click target. The "id" extra is always added, and a
     * negative requestCode is passed through unchanged. Extras do not count when PendingIntents
     * are matched, so two buttons that share a requestCode and activity end up with the later
     * button's extras, because FLAG_UPDATE_CURRENT overwrites them.
     */
    public void setAction(BA ba,int layout_id,int requestCode, Object activity ) throws ClassNotFoundException {
        try {
            Intent intent = new Intent(ba.context,(Class) activity);
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("id", requestCode );
            int f = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) f = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent =   PendingIntent.getActivity( ba.context,requestCode,intent, f);
            layout.setOnClickPendingIntent(layout_id, pendingIntent);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }
    // ---------  static method --------------------------------------------------
    public static int ResourceId(String type, String name){
        try {
            return (int) GetStaticField(BA.packageName + ".R$" + type, name);
        } catch (Exception e1) {
            e1.printStackTrace();
            return 0;
        }
    }
    /**
     * Class.forName failures propagate at once. If the field lookup or read fails, the search
     * repeats on the superclass by name, and it rethrows the last error once the chain ends with
     * no superclass.
     */
    public static Object GetStaticField(String className, String fieldName)
            throws Exception {
        Class<?> classType ;

        classType = Class.forName(className);
        try {
            Field f = classType.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            Class<?> superClass = classType.getSuperclass();
            if (superClass == null) {
                throw e;
            } else {
                String superClassName = superClass.getName();
                return GetStaticField(superClassName, fieldName);
            }
        }
    }
    /**
     * getIdentifier returns 0 when no drawable has that name.
     */
    public int ResourceIconId(String imgName){
        return BA.applicationContext.getResources().getIdentifier(imgName, "drawable", BA.packageName );
    }

}
