// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public static final String ACTION_SEND = Intent.ACTION_SEND;

    /** An intent for the action, with the uri as its data unless it is "". */
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri.length() == 0 ? null : Uri.parse(uri)));
    }

    public Object GetExtra(String name) {
        Bundle extras = getObject().getExtras();
        return extras == null ? null : extras.get(name);
    }

    public void PutExtra(String name, Object value) {
        if (value instanceof Integer)
            getObject().putExtra(name, (Integer) value);
        else if (value instanceof Boolean)
            getObject().putExtra(name, (Boolean) value);
        else
            getObject().putExtra(name, String.valueOf(value));
    }

    public void SetType(String type) {
        getObject().setType(type);
    }

    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
