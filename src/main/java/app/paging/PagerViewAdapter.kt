/*
 * Serves a plain list of Views to a ViewPager, using each view as its own page key. Every add or
 * remove notifies the pager.
 */
package app.paging

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class PagerViewAdapter : PagerAdapter(), ItemProvider {

    private val views = mutableListOf<View>()

    override fun getCount(): Int = views.size

    /**
     * instantiateItem returns the view itself, so a page object matches only its own view.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view == any

    override fun getItem(position: Int): Any? {
        // An index at or past count gives null instead of throwing.
        return if (position < count) views[position] else null
    }

    override fun getItemPosition(any: Any): Int {
        // Reporting every page as gone makes the pager rebuild all pages after each change, so
        // removals and insertions show up.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    fun addView(view: View) {
        views.add(view)
        notifyDataSetChanged()
    }

    fun addViews(items: List<View>) {
        views.addAll(items)
        notifyDataSetChanged()
    }

    fun removeViewAt(position: Int) {
        views.removeAt(position)
        notifyDataSetChanged()
    }

    fun removeView(element: View) {
        views.remove(element)
        notifyDataSetChanged()
    }
}
