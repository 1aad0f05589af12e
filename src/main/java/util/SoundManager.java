/*
 * Keeps a lazily built SoundPool and its samples by resource name. play looks the sample up,
 * loading it when it is absent, and starts it at once if its load has finished; otherwise it
 * queues it in playOnLoad, and the pool's load listener starts it once the load completes. preload
 * and load only start loads, and playCached plays only what is already registered. stop releases
 * the pool and clears every map and set, so the next call builds a new pool and loads again.
 */
package util;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.Question;

/**
 * Plays the questions' audio from res/raw through a SoundPool. A sound is named by its raw
 * resource, with or without an extension; a name that resolves to no resource plays nothing.
 * Loaded samples are kept by name until stop().
 */
public class SoundManager {
    private Activity activity;
    private SoundPool pool;
    private boolean enabled = true;
    /**
     * Kept only for callers through its getter and setter; this class never reads it.
     */
    private int pendingSampleId;
    /** Sample ids by sound name, from the moment their load starts. */
    private Map<String, Integer> samples = new HashMap<String, Integer>();
    /** Samples whose load has finished. */
    private Set<Integer> loaded = new HashSet<Integer>();
    /** Samples to play as soon as their load finishes. */
    private Set<Integer> playOnLoad = new HashSet<Integer>();
    /**
     * Every stream started, so stop can halt them all.
     */
    private List<Integer> streams = new ArrayList<Integer>();
    /**
     * One at a time: each load call replaces it, and it then hears every later load, including
     * those started by play and preload.
     */
    private SoundPool.OnLoadCompleteListener loadListener;

    public SoundManager(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Question audio plays by itself as each question shows while sound is on.
     */
    public boolean isAutoPlay() {
        return enabled;
    }

    /**
     * Plays the sound, loading it first when it is not loaded yet.
     */
    public void play(String name) {
        if (!enabled) {
            return;
        }
        // Looked up by the stripped name, so "a.mp3" and "a" share one sample.
        Integer sampleId = samples.get(toResourceName(name));
        if (sampleId == null) {
            sampleId = loadSample(name);
        }
        // 0 means no resource or a failed load, and nothing plays.
        if (sampleId > 0) {
            startSample(sampleId);
        }
    }

    /**
     * Plays the sound only when it was loaded before.
     */
    public void playCached(String name) {
        Integer sampleId = samples.get(toResourceName(name));
        // Unlike play, never starts a load; an unknown name plays nothing.
        if (enabled && sampleId != null) {
            startSample(sampleId);
        }
    }

    /**
     * Loads the sound so that a later play starts at once.
     */
    public void preload(String name) {
        if (enabled && !samples.containsKey(toResourceName(name))) {
            loadSample(name);
        }
    }

    /**
     * Loads the sound and tells the listener when a load finishes. Returns the sample id, 0 when
     * the name resolves to no resource.
     */
    public int load(String name, SoundPool.OnLoadCompleteListener listener) {
        // Set before loading, so the listener also hears this very load.
        loadListener = listener;
        return loadSample(name);
    }

    public int getPendingSampleId() {
        return pendingSampleId;
    }

    public void setPendingSampleId(int sampleId) {
        pendingSampleId = sampleId;
    }

    /**
     * True when some question's audio exists but is not loaded yet.
     */
    public boolean needsLoading(ArrayList questions) {
        // Each element is cast to Question; a list holding anything else throws
        // ClassCastException.
        for (Object item : questions) {
            String name = toResourceName(((Question) item).getAudio());
            // A name with no raw resource never counts as needing a load.
            if (getRawId(name) > 0 && !samples.containsKey(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when sound is off or no question has audio.
     */
    public boolean isDisabled(ArrayList questions) {
        if (!enabled) {
            return true;
        }
        for (Object item : questions) {
            // Any non-empty audio name counts, even one with no raw resource, unlike needsLoading.
            if (!((Question) item).getAudio().equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops what is playing and frees the samples. A second call does nothing more.
     */
    public void stop() {
        // The pool is null after a first stop, so a second call skips this block.
        if (pool != null) {
            for (Integer streamId : streams) {
                pool.stop(streamId);
            }
            pool.release();
            pool = null;
        }
        // Cleared even without a pool, so sample ids of a released pool are never played again.
        streams.clear();
        samples.clear();
        loaded.clear();
        playOnLoad.clear();
    }

    private void startSample(int sampleId) {
        if (loaded.contains(sampleId)) {
            // Full left and right volume, priority 1, no loop (0) and normal rate (1); SoundPool
            // returns stream id 0 on failure, which is not recorded.
            int streamId = getPool().play(sampleId, 1f, 1f, 1, 0, 1f);
            if (streamId != 0) {
                streams.add(streamId);
            }
        } else {
            // Played from onLoadComplete once the load finishes.
            playOnLoad.add(sampleId);
        }
    }

    private int loadSample(String name) {
        String resourceName = toResourceName(name);
        int rawId = getRawId(resourceName);
        if (rawId <= 0) {
            return 0;
        }
        // Registered before the load completes, so a second play of the same name queues the
        // sample rather than loading it again.
        int sampleId = getPool().load(activity, rawId, 1);
        samples.put(resourceName, sampleId);
        return sampleId;
    }

    private SoundPool getPool() {
        if (pool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // At most two sounds play at once.
            pool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build();
            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 is success; a failed sample never enters loaded, so playing it
                    // later only queues it again.
                    if (status == 0) {
                        loaded.add(sampleId);
                        // remove is true only when a play was queued; enabled is checked again in
                        // case sound was turned off while loading, and the queue entry is dropped
                        // either way.
                        if (playOnLoad.remove(sampleId) && enabled) {
                            startSample(sampleId);
                        }
                    }
                    // The outside listener hears every load, failed ones included.
                    if (loadListener != null) {
                        loadListener.onLoadComplete(soundPool, sampleId, status);
                    }
                }
            });
        }
        return pool;
    }

    private int getRawId(String resourceName) {
        // Returns 0 without a resource lookup.
        if (resourceName.equals("")) {
            return 0;
        }
        return activity.getResources().getIdentifier(resourceName, "raw", activity.getPackageName());
    }

    /**
     * "audio_12.mp3" becomes "audio_12"; null becomes "".
     */
    private String toResourceName(String name) {
        if (name == null) {
            return "";
        }
        String resourceName = name.trim();
        // Trimmed first, then cut at the last dot: " a.b.mp3 " becomes "a.b". A dot at index 0 is
        // kept, so ".mp3" stays whole.
        int dot = resourceName.lastIndexOf('.');
        if (dot > 0) {
            resourceName = resourceName.substring(0, dot);
        }
        return resourceName;
    }
}
