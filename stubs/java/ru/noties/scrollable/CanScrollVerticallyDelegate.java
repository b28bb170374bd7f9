// Stand-in for the unserved ru.noties scrollable library: the interface BaseFragment implements.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
