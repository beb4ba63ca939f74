package com.quasator.prank.ultimate.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays a single sound resource through a given Context.
 */
public final class SoundPlayer {
    /**
     * Null until load succeeds, because MediaPlayer.create returns null when the resource cannot
     * be loaded, and again after release.
     */
    private MediaPlayer playing; 
    public final Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }
    public final boolean isPlaying() {
		return this.playing != null && this.playing.isPlaying();
	}
	/**
     * Loads a raw resource as the current {@link MediaPlayer} sound,
     * releasing any previously loaded one.
     *
     * @param resId   the resource ID of the sound to load.
     */

    public final void load(int resId) {
    	if(playing != null){
    		playing.release();
    		playing = null;
    	}

    	playing = MediaPlayer.create(context, resId);
    }
    
    /**
     * Requires a successful load first. A sound that is already playing restarts from the
     * beginning.
     */
    public final void play() {
    	try {
    		if (playing != null && playing.isPlaying())
        	{
        		// A stopped MediaPlayer must be prepared again before seekTo and start are
        		// allowed.
        		playing.stop();
    	    	playing.prepare();
        	}
        	playing.seekTo(0);
        	playing.setVolume(10, 10);
        	playing.start();
    	} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

    }
    public final void release(){
    	if(playing!=null){
    		playing.release();
    		playing = null;
    	}
    	
    }
}
