/*
 * Persists the music and sound on/off switches, a first-run marker and a screen orientation value
 * in libGDX Preferences named "Audio-options", and gates playback on those switches. The two
 * switches are read into fields when an instance is created. Every setter updates the field,
 * writes the value and flushes immediately, so the setting survives a restart. Playback methods
 * check only the cached fields, never the stored values.
 */
package daltalin.game.jinjipojiang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * 音乐和音效开关状态的保存类,
 * 由Preferences实现
 */
public class AudioManager {

    private static final String PREFERENCES_NAME = "Audio-options";
    private static final String MUSIC = "music";
    private static final String SOUND = "sound";
    
    private static final String NOT_FIRST_RUN = "not-first-run";
    
    private static final String ORIENTATION = "orientation";
    private static final int ORIENTATION_LANDSCAPE = 0;
    private static final int ORIENTATION_PORTRAIT = 1;

    private static final float MUSIC_VOLUME = 0.8f;

    /**
     * Both switches default to on when nothing has been stored yet.
     */
    private boolean mIsMusic = isMusicRaw();
    private boolean mIsSound = isSoundRaw();
    private Preferences mPreferences = null;
    
    private Preferences getPreference() {
    	// Fetches the Preferences object on first use and keeps it in mPreferences for later
    	// calls.
    	return (mPreferences != null) ? mPreferences : (mPreferences = Gdx.app.getPreferences(PREFERENCES_NAME));
    }

    private boolean isMusicRaw() {
        return getPreference().getBoolean(MUSIC, true);
    }

    private boolean isSoundRaw() {
        return getPreference().getBoolean(SOUND, true);
    }

    private void setMusic(boolean isMusic) {
        mIsMusic = isMusic;
        getPreference().putBoolean(MUSIC, isMusic);
        getPreference().flush();
    }

    private void setOrientation(int orientation) {
        getPreference().putInteger(ORIENTATION, orientation);
        getPreference().flush();
    }

    private void setSound(boolean isSound) {
        mIsSound = isSound;
        getPreference().putBoolean(SOUND, isSound);
        getPreference().flush();
    }

    public boolean isFirstRun() {
    	// The marker is absent until markFirstRun() stores true, so every launch counts as a first
    	// run until then.
    	return !getPreference().getBoolean(NOT_FIRST_RUN, false);
    }
    
    public boolean isMusic() {
        return mIsMusic;
    }
    
    public boolean isSound() {
        return mIsSound;
    }

    public void markFirstRun() {
        getPreference().putBoolean(NOT_FIRST_RUN, true);
        getPreference().flush();
    }

    public long playSound(Sound sound) {
        // Returns the sound id from Sound.play(), or -1 when sound is switched off and nothing
        // plays.
        return isSound() ? sound.play() : -1;
    }

    public void setLandscape() {
        setOrientation(ORIENTATION_LANDSCAPE);
    }

    public void setMusicOff() {
        setMusic(false);
    }

    public void setMusicOn() {
        setMusic(true);
    }

    public void setPortrait() {
        setOrientation(ORIENTATION_PORTRAIT);
    }

    public void setSoundOff() {
        setSound(false);
    }

    public void setSoundOn() {
        setSound(true);
    }

    public void startMusic(Music music) {
        setMusicOn();
        // Skipping play() when the track is already playing keeps it from restarting from the
        // beginning.
        if (!music.isPlaying()) {
            music.play();
        }
    }

    public void stopMusic(Music music) {
        // Stopping also persists music as off, so the choice is remembered on the next launch.
        music.stop();
        setMusicOff();
    }
}
