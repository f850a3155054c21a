package cn.com.oblenex.venvy.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's switches, kept in the app's default preferences. By default a video plays in a
 * SurfaceView (a TextureView is the render to switch to), not in the background, in the player
 * that takes options, with its default decoder, audio output and pixel format.
 */
public class PlayerSettings {

    private final SharedPreferences mPreferences;

    public PlayerSettings(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getEnableSurfaceView() {
        return mPreferences.getBoolean("enable_surface_view", true);
    }

    public boolean getEnableTextureView() {
        return mPreferences.getBoolean("enable_texture_view", true);
    }

    public boolean getEnableNoView() {
        return mPreferences.getBoolean("enable_no_view", false);
    }

    public boolean getEnableBackgroundPlay() {
        return mPreferences.getBoolean("enable_background_play", false);
    }

    public boolean getUsingAndroidPlayer() {
        return mPreferences.getBoolean("using_android_player", false);
    }

    public boolean getUsingMediaCodec() {
        return mPreferences.getBoolean("using_media_codec", false);
    }

    public boolean getUsingMediaCodecAutoRotate() {
        return mPreferences.getBoolean("using_media_codec_auto_rotate", false);
    }

    public boolean getUsingOpenSLES() {
        return mPreferences.getBoolean("using_opensl_es", false);
    }

    /**
     * Empty for the default format.
     */
    public String getPixelFormat() {
        return mPreferences.getString("pixel_format", "");
    }
}
