package cn.com.oblenex.venvy.play;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Keeps the app running while a player plays in the background, and holds that player until a
 * VenvyVideoView takes it back.
 */
public class MediaPlayerService extends Service {

    private static IMediaPlayer sMediaPlayer;

    public static void startService(Context context) {
        context.startService(new Intent(context, MediaPlayerService.class));
    }

    public static IMediaPlayer getMediaPlayer() {
        return sMediaPlayer;
    }

    public static void setMediaPlayer(IMediaPlayer mp) {
        sMediaPlayer = mp;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
