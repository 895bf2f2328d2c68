/*
 * Sleep is a time-interval parameter with no fields of its own; it only tags its toString output.
 */
package com.prisalor.womanlogbaby.model;

/**
 * Represents the parameter of type "sleep".
 *
 */
public class Sleep extends TimeIntervalParameter {

    public Sleep() {
        super();
    }

    public Sleep(final long id) {
        super(id);
    }

    @Override
    public String toString() {
        return "Sleep [toString()=" + super.toString() + "]";
    }
}
