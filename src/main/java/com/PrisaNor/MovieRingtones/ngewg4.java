/*
 * Single constant; tests compare the all-sounds row count with it.
 */
package com.PrisaNor.MovieRingtones;

/**
 * The number of "a" sounds: raw a0 to a3, named in order by R.array.SoundNameA.
 */
public class ngewg4 {
    public static final int TOTAL_SOUND_A = 4;
}
