// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** HTTP requests over okhttp3; raises eventName_ResponseSuccess(response, taskId) or _ResponseError(response, reason, status, taskId). */
public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        client = new OkHttpClient();
    }

    public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
        OkHttpClient c = client.newBuilder().readTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
        c.newCall(request.builder.build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                OkHttpResponse r = new OkHttpResponse();
                ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responseerror", false,
                        new Object[]{r, String.valueOf(e), -1, taskId});
            }

            public void onResponse(Call call, Response response) {
                OkHttpResponse r = new OkHttpResponse();
                r.response = response;
                if (response.isSuccessful())
                    ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responsesuccess", false, new Object[]{r, taskId});
                else
                    ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_responseerror", false,
                            new Object[]{r, response.message(), response.code(), taskId});
            }
        });
    }

    public static class OkHttpRequest {
        Request.Builder builder;
        int timeout = 30000;

        public void InitializeGet(String url) {
            builder = new Request.Builder().url(url).get();
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }

    public static class OkHttpResponse {
        Response response;

        /** Copies the body to out on another thread, then raises eventName_StreamFinish(success, taskId). */
        public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeOut, final int taskId) {
            final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            new Thread(new Runnable() {
                public void run() {
                    boolean ok = true;
                    try {
                        InputStream in = response.body().byteStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; )
                            out.write(buffer, 0, n);
                        if (closeOut)
                            out.close();
                    } catch (IOException e) {
                        ok = false;
                    }
                    ba.raiseEventFromDifferentThread(null, null, 0, event, false, new Object[]{ok, taskId});
                }
            }).start();
        }

        public void Release() {
            if (response != null)
                response.close();
        }
    }
}
