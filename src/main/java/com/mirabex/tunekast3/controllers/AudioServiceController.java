/*
 * Keeps two independent MediaPlayers, one for the radio stream and one for an episode, so pausing
 * one leaves the other playing. Starting either one goes through play.
 */
package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the radio and an episode, each on its own MediaPlayer.
 */
public class AudioServiceController {

    private final MediaPlayer radio = new MediaPlayer();
    private final MediaPlayer episode = new MediaPlayer();

    public void playRadio(String url) throws IOException {
        play(radio, url);
    }

    public void playEpisode(String url) throws IOException {
        play(episode, url);
    }

    /**
     * reset lets a player that has already played take a new url. prepare blocks the calling
     * thread until the source is ready, and any failure surfaces as the IOException or an
     * unchecked exception.
     */
    private static void play(MediaPlayer player, String url) throws IOException {
        player.reset();
        player.setDataSource(url);
        player.prepare();
        player.start();
    }

    public boolean isRadioPlaying() {
        return radio.isPlaying();
    }

    public void pauseRadio() {
        radio.pause();
    }

    public boolean isEpisodePlaying() {
        return episode.isPlaying();
    }

    public void pauseEpisode() {
        episode.pause();
    }
}
