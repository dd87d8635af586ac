package app.carousel.media

import androidx.fragment.app.FragmentActivity

// Supplies the captured activity as the view model owner
class ActivityProvider(
        private val activity: FragmentActivity
) : () -> FragmentActivity {

    /**
     * Always returns the same activity captured at construction.
     */
    override fun invoke(): FragmentActivity {
        return activity
    }
}
