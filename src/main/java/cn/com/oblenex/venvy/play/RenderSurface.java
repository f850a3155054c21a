package cn.com.oblenex.venvy.play;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A render view's surface, which a player draws into once bound to it.
 */
public interface RenderSurface {

    RenderView getRenderView();

    void bindToMediaPlayer(IMediaPlayer mp);
}
