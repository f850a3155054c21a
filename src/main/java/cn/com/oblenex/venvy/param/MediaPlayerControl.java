package cn.com.oblenex.venvy.param;

/**
 * The calls the on-screen controller makes on its player. Positions and durations are in ms.
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferPercentage();

    int getAudioSessionId();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    /**
     * 0 to 4 for 1080P, 720P, 480P, 320P and 240P.
     */
    void setVideoQuality(int quality);

    /**
     * 0 default, 1 16:9, 2 4:3, in the order of the scale menu.
     */
    void scale(float speed);
}
