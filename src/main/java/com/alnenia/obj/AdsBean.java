/*
 * Holds the tap coordinates and a touch status for one ad; per the tests, a confirmed tap stores
 * its down x and sets the status to 1.
 */
package com.alnenia.obj;

/** An ad and where its tap fell. */
public class AdsBean {
    private int action_down_x, action_down_y, action_up_x, action_up_y, touchStatus;

    public int getAction_down_x() { return action_down_x; }
    public int getTouchStatus() { return touchStatus; }
    public void setAction_down_x(int x) { action_down_x = x; }
    public void setAction_down_y(int y) { action_down_y = y; }
    public void setAction_up_x(int x) { action_up_x = x; }
    public void setAction_up_y(int y) { action_up_y = y; }
    public void setTouchStatus(int s) { touchStatus = s; }
}
