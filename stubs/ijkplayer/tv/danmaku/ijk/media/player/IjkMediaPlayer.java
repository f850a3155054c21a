// A small stand-in for ijkplayer, which no registry serves: it hands the work to
// android.media.MediaPlayer. It holds only what this project calls.
package tv.danmaku.ijk.media.player;

/**
 * The player that takes ijkplayer's options. MediaPlayer has no use for any of those the project
 * sets (decoder, audio output, pixel format, frame dropping, start on prepare, loop filter), so
 * they are taken and ignored; MediaPlayer does not start on prepare either.
 */
public class IjkMediaPlayer extends AndroidMediaPlayer {

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }
}
