/*
 * Holds six final int values (left, top, right, bottom, padX and padY), set once by the
 * constructor and never changed.
 */
package app.core;

public final class Bounds6{final public int
        left,
        top,
        right,
        bottom,
        padX,
        padY;

    public Bounds6(int left, int top, int right, int bottom, int padX, int padY) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.padX=padX;
        this.padY=padY;
    }
}
