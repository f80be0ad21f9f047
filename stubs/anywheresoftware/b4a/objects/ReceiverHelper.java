// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.objects;

public class ReceiverHelper {
    public final android.content.BroadcastReceiver receiver;

    public ReceiverHelper(android.content.BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
