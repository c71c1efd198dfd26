/*
 * Page-change listener that copies a newly selected page index into the locked pager's current
 * position and asks it to lay out again. Scroll and scroll-state callbacks are ignored.
 */
package app.paging;

import androidx.viewpager.widget.ViewPager;

import hr.telleza.android.muci.ui.widget.viewpager.LockedViewPager;

public final class PagerSelectionListener implements ViewPager.OnPageChangeListener {
    public final LockedViewPager pager;

    public PagerSelectionListener(LockedViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position that already matches is skipped, so no extra layout pass is requested.
        if (this.pager.getCurrentPosition() == position) return;
        this.pager.setCurrentPosition(position);
        this.pager.requestLayout();
    }
}
