// A small stand-in for ijkplayer, which no registry serves: it hands the work to
// android.media.MediaPlayer. It holds only what this project calls.
package tv.danmaku.ijk.media.player;

/**
 * The player that takes ijkplayer's options. MediaPlayer has no use for any of those the project
 * sets (decoder, audio output, pixel format, frame dropping, start on prepare, loop filter), so
 * they are taken and ignored; MediaPlayer does not start on prepare either.
 */
public class IjkMediaPlayer extends AndroidMediaPlayer {

    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * The RGBX8888 pixel format, for the option "overlay-format".
     */
    public static final int SDL_FCC_RV32 = 0x32335652;

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }
}
