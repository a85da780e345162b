package com.evteria.kbc2018crorepatiquiz.model;

/**
 * One player's Fastest Finger First answer. Sorting puts the fastest time first.
 */
public class Submission implements Comparable<Submission> {

    public String name;
    public String answer;
    public String imageUrl;
    public float time;

    public Submission(String name, String answer, String imageUrl, float time) {
        this.name = name;
        this.answer = answer;
        this.imageUrl = imageUrl;
        this.time = time;
    }

    @Override
    public int compareTo(Submission other) {
        return Float.compare(time, other.time);
    }
}
