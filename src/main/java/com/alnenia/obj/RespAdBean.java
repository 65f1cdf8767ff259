/*
 * Carries the response flag sc through a plain getter and setter.
 */
package com.alnenia.obj;

/** The ad response; sc 1 asks for a confirm before a tap. */
public class RespAdBean {
    private int sc;

    public int getSc() { return sc; }
    public void setSc(int sc) { this.sc = sc; }
}
