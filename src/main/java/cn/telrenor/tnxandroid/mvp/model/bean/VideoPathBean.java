/*
 * Groups four Files named front, back, left and right, each with a plain getter and setter and
 * null until set; nothing here checks that they exist or differ.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import java.io.File;

public class VideoPathBean {

    private File front;
    private File back;
    private File left;
    private File right;

    public File getFront() {
        return front;
    }

    public void setFront(File front) {
        this.front = front;
    }

    public File getBack() {
        return back;
    }

    public void setBack(File back) {
        this.back = back;
    }

    public File getLeft() {
        return left;
    }

    public void setLeft(File left) {
        this.left = left;
    }

    public File getRight() {
        return right;
    }

    public void setRight(File right) {
        this.right = right;
    }
}
