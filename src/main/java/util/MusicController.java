/*
 * Plays a single looping background track through one MediaPlayer that is built lazily on the
 * first start and kept until release. start is a no-op while the SoundManager reports sound off,
 * and each call also reapplies the volume from the settings. pause keeps the player for a later
 * resume, while release frees it so that the next start builds a new one.
 */
package util;

import android.app.Activity;
import android.media.MediaPlayer;

import app.ui.AppSettings;

/**
 * Background music of the quiz: the raw resource musica_fondo, looped, while sound is on. Without
 * that resource nothing plays.
 */
public class MusicController {
    private static final String MUSIC_NAME = "musica_fondo";

    private Activity activity;
    private AppSettings settings;
    private SoundManager soundManager;
    private MediaPlayer player;

    public MusicController(Activity activity, AppSettings settings, SoundManager soundManager) {
        this.activity = activity;
        this.settings = settings;
        this.soundManager = soundManager;
    }

    /**
     * Starts or resumes the music at the settings' volume, from 0 to 10.
     */
    public void start() {
        if (!soundManager.isEnabled()) {
            return;
        }
        if (player == null) {
            // getIdentifier returns 0 when no raw resource has that name, which the check below
            // catches.
            int musicId = activity.getResources().getIdentifier(MUSIC_NAME, "raw", activity.getPackageName());
            if (musicId <= 0) {
                return;
            }
            // MediaPlayer.create returns null when the player can't be prepared; start then
            // returns and tries again on its next call.
            player = MediaPlayer.create(activity, musicId);
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        // Maps the setting to 0 to 1: 7 gives 0.7, and values out of range are clamped, so 15
        // gives 1.0 and -2 gives 0.
        float volume = Math.max(0f, Math.min(1f, settings.getAudioVolume() / 10f));
        player.setVolume(volume, volume);
        // The volume is set even when already playing, so a changed setting takes effect on the
        // next start call without restarting the track.
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Stops the music and frees the player; a later start begins again. A second call does
     * nothing.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
