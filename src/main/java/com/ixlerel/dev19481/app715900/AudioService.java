/*
 * Holds the playback states; their enum names, such as "Paused", are the strings the audio
 * broadcasts carry.
 */
package com.ixlerel.dev19481.app715900;

/**
 * The audio playback service's public names, as its broadcasts carry them.
 */
public final class AudioService {
    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }

    private AudioService() {
    }
}
