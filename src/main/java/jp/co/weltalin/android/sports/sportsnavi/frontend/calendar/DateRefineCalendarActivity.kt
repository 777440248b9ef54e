/*
 * Opens a calendar screen for one genre, optionally focused on a given date, and hosts a single
 * fragment that does all the work. start packs the genre id and date into intent extras, and
 * onCreate reads them back and hands them to the fragment as arguments.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ContainerBinding
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity

class DateRefineCalendarActivity : YJSSBaseActivity() {

    companion object {
        private const val EXTRA_GENRE_ID = "genre_id"
        private const val EXTRA_DATE = "date"

        /**
         * The date may be null; the fragment then scrolls to today. CLEAR_TOP removes any
         * activities stacked above an existing instance of this screen in the task, so repeated
         * starts do not pile up copies.
         */
        fun start(activity: Activity, genreId: String, date: String?) {
            val intent = Intent(activity, DateRefineCalendarActivity::class.java).apply {
                putExtra(EXTRA_GENRE_ID, genreId)
                putExtra(EXTRA_DATE, date)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ContainerBinding = DataBindingUtil.setContentView(this, R.layout.activity_date_refine_calendar)
        val bundle = intent.extras
        // A fragment is built on every onCreate. When extras are missing, both arguments are null.
        val fragment = DateRefineCalendarFragment.newInstance(
            bundle?.getString(EXTRA_GENRE_ID),
            bundle?.getString(EXTRA_DATE)
        )
        // It is only added on a fresh start. After recreation, the fragment manager restores the
        // earlier fragment with its own arguments, and this new instance is discarded.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, fragment, "fragment")
                .commit()
        }
    }
}
