/*
 * Builds a RemoteViews for a home screen app widget, attaches one click PendingIntent and pushes
 * the result to the widget provider. Initialize inflates the views only when none exist, the Set*
 * methods edit them, and Notify updates every widget of the provider class named by ba.className,
 * then drops the views. A failed Initialize also drops the views, so a later Notify pushes
 * nothing. IsUpdate tells whether an incoming intent should trigger a refresh.
 */
package om.ms.owidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

@BA.ShortName("owidget")
public class Owidget {
    /**
     * Null until Initialize, and again after Notify or a failed Initialize; Set* calls on null
     * only log.
     */
    private RemoteViews views;

    /**
     * Unlike the notification helper, requestCode 0 here also adds the "id" extra. -1 adds none,
     * and any negative value becomes request code 0.
     */
    public void Initialize(int layoutId, int id, Object activity, int requestCode, BA ba) throws ClassNotFoundException {
        try {
            if (views == null) views = new RemoteViews(BA.packageName, layoutId);
            Intent intent = new Intent(ba.context, (Class) activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (requestCode > -1)
                intent.putExtra("id", requestCode);
            int f = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) f = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pendingIntent = PendingIntent.getActivity(ba.context, requestCode < 0 ? 0 : requestCode, intent, f);
            // id names the view inside the layout that opens the activity when tapped.
            views.setOnClickPendingIntent(id, pendingIntent);
        } catch (Exception e1) {
            // The partly built views are discarded so Notify skips the update.
            views = null;
            BA.Log(e1.getMessage());
        }
    }

    /**
     * ba.className must name the widget's provider class. Updating by ComponentName replaces the
     * views of every placed instance.
     */
    public void Notify(BA ba) throws ClassNotFoundException {
        try {
            if (views != null) {
                ComponentName thisWidget = new ComponentName(ba.context, Class.forName(ba.className));
                AppWidgetManager manager = AppWidgetManager.getInstance(ba.context);
                manager.updateAppWidget(thisWidget, views);
            }
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
        // Cleared even when the update throws, so each Notify needs a fresh Initialize.
        views = null;
    }

    public void SetText(int id, CharSequence c) {
        try {
            views.setTextViewText(id, c);

        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }

    public void SetTextColor(int id, int color) {
        try {
            views.setTextColor(id, color);

        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }

    public void SetTextSize(int id, float size) {
        try {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
            views.setTextViewTextSize(id, 2, size);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }

    public void SetVisible(int id, boolean visible) {
        try {
            // INVISIBLE keeps the view's space in the layout.
            views.setViewVisibility(id, visible ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }

    public void SetImage(int id, Bitmap bitmap) {
        try {
            views.setImageViewBitmap(id, bitmap);
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }

    public void SetProgress(int id, int max, int value, boolean indeterminate) {
        try {
            views.setProgressBar(id, max, value, indeterminate);

        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
    }

    /**
     * True for APPWIDGET_UPDATE, APPWIDGET_ENABLED and BOOT_COMPLETED; a null action gives false,
     * and a null intent is logged and gives false.
     */
    public boolean IsUpdate(Intent intent) {
        try {
            String action = intent.getAction();
            boolean s = (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action));
            return s;
        } catch (Exception e1) {
            BA.Log(e1.getMessage());
        }
        return false;
    }

    // ---------  static method --------------------------------------------------
    public static int ResourceId(String type, String name) {
        try {
            return (int) GetStaticField(BA.packageName + ".R$" + type, name);
        } catch (Exception e1) {
            e1.printStackTrace();
            return 0;
        }
    }

    /**
     * Walks up the superclass chain by name until the field is read or no superclass is left, then
     * rethrows.
     */
    public static Object GetStaticField(String className, String fieldName)
            throws Exception {
        Class<?> classType;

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
     * Returns 0 when the package has no drawable with that name.
     */
    public int ResourceIconId(String imgName) {
        return BA.applicationContext.getResources().getIdentifier(imgName, "drawable", BA.packageName);
    }

}
