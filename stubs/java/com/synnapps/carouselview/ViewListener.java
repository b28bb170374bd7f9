// Stand-in for the unserved carouselview library: gives the view of each carousel page.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
