// Stand-in for the unserved ru.noties scrollable library: the interface BaseFragment implements.
package ru.noties.scrollable;

public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
