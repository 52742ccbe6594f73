/*
 * Stand-in for android.support.v4.util.Consumer, which support-v4 only ships from 28.0.0 on
 * (the build uses 27.0.2). Same shape: a callback that takes one value.
 */
package android.support.v4.util;

public interface Consumer<T> {
    void accept(T t);
}
