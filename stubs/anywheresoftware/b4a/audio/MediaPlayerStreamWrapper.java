// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.BA;

/** Plays a stream through MediaPlayer; raises eventName_StreamReady, _Complete and _StreamError(url, code). */
public class MediaPlayerStreamWrapper {
    private MediaPlayer player;
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                MediaPlayerStreamWrapper.this.ba.raiseEventFromUI(MediaPlayerStreamWrapper.this, MediaPlayerStreamWrapper.this.eventName + "_complete");
            }
        });
    }

    public boolean IsInitialized() {
        return player != null;
    }

    /** Starts preparing the stream; StreamReady or StreamError follows. */
    public void Load(BA ba, final String url) throws IOException {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                MediaPlayerStreamWrapper.this.ba.raiseEventFromUI(MediaPlayerStreamWrapper.this, eventName + "_streamready");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MediaPlayerStreamWrapper.this.ba.raiseEventFromUI(MediaPlayerStreamWrapper.this, eventName + "_streamerror", url, what);
                return true;
            }
        });
        player.setDataSource(url);
        player.prepareAsync();
    }

    public void Play() {
        player.start();
    }

    public void Stop() {
        player.stop();
    }

    public void Release() {
        player.release();
        player = null;
    }
}
