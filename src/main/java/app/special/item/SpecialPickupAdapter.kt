/*
 * Binds the Special page's pickup carousel: each bind rebuilds a ViewFlipper with one page per
 * item, reusing the flipper's existing first page for item 0 and inflating a child layout for each
 * later item. With one page the back/next buttons and page dots are hidden; with more they are
 * shown and wired to flipToPrevious and flipToNext. Each flip attaches a
 * PickupPageAnimationListener that locks both buttons during the slide and moves the selected dot.
 * Tracking is routed by each item's tag, with trackLink and trackSwipeDisplay posting impressions
 * during bind and openLink and trackSwipe posting on taps.
 */
package app.special.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.tracking.EventTypeLogger
import app.tracking.PickupLog
import app.tracking.SpecialPageTracker
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.frontend.special.content.SpecialContentPageControlView
import ui.listmodel.SpecialPickupList

/**
 * Specialページのピックアップ表示用Adapter [SpecialPickupAdapter]
 *
 */
class SpecialPickupAdapter : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_special_pickup_item, parent, false)
        return PickupViewHolder(view)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: Any
    ) {
        if (data !is SpecialPickupList)
            return

        val vh = holder as PickupViewHolder
        //ViewFlipper内に前回の子Viewが残っている場合はリセットする
        if (vh.flipper.childCount > 1) {
            resetFlipper(vh)
        }

        // With an empty list nothing is rewritten, so the row keeps page 0's text and the link
        // fields from its previous bind.
        data.specialPickupList.forEachIndexed { count, specialPickupDto ->
            val inflater = vh.itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val childLayout: View
            // Page 0 is not inflated: it uses the views already inside the flipper, which
            // resetFlipper keeps. Only this page fills the base holder's fields, so the row click
            // and swipe tracking use the first item's values.
            if (count == 0) {
                childLayout = vh.flipper
                vh.title?.text = specialPickupDto.title
                vh.subTitle?.text = specialPickupDto.subTitle
                vh.url = specialPickupDto.linkUrl
                // The id comes from the list, so every page reports the same id.
                vh.id = data.getValue()
                vh.index = count
                vh.trackingType = "link"
                vh.trackingLabel = specialPickupDto.tag
                loadImage(
                    vh.itemView.context,
                    specialPickupDto.photoUrl,
                    childLayout.findViewById(R.id.special_pickup_item_image)
                )
                vh.flipper.setOnClickListener { view ->
                    onFirstItemClick(specialPickupDto, this, count, data, vh, view)
                }
                // Posted for each tagged item at bind time, including pages not yet shown;
                // untagged items are not tracked.
                specialPickupDto.tag?.let {
                    trackLink(it, count, data.getValue())
                }
            } else {
                // Inflated without a parent, so the XML root's layout params are dropped and
                // addView applies the flipper's defaults.
                childLayout = inflater.inflate(R.layout.layout_special_pickup_child_item, null)
                childLayout.findViewById<TextView>(R.id.special_pickup_title)
                    .text = specialPickupDto.title
                childLayout.findViewById<TextView>(R.id.special_pickup_sub_title)
                    .text = specialPickupDto.subTitle
                loadImage(
                    vh.itemView.context,
                    specialPickupDto.photoUrl,
                    childLayout.findViewById(R.id.special_pickup_item_image)
                )
                // count is captured per lambda, so tapping the third item sends position 2 to
                // openLink.
                childLayout.setOnClickListener { view ->
                    onChildItemClick(specialPickupDto, this, count, data, vh, view)
                }
                vh.flipper.addView(childLayout)
                specialPickupDto.tag?.let {
                    trackLink(it, count, data.getValue())
                }
            }
        }
        // 表示枚数に応じてviewの再構成
        when {
            // After a reset only page 0 remains and each later item adds one page, so 3 items give
            // 3 children and show the controls.
            vh.flipper.childCount == 1 -> hideControls(vh)
            vh.flipper.childCount > 1 -> setupControls(vh)
        }
    }

    /**
     * Stops any automatic flipping, then shows the previous page, wrapping from page 0 to the last
     * page.
     */
    private fun flipToPrevious(viewHolder: PickupViewHolder) {
        val flipper = viewHolder.flipper
        flipper.stopFlipping()
        flipper.inAnimation = AnimationUtils.loadAnimation(viewHolder.itemView.context, R.anim.slide_left_in)
        flipper.inAnimation.setAnimationListener(PickupPageAnimationListener(viewHolder))
        flipper.outAnimation = AnimationUtils.loadAnimation(viewHolder.itemView.context, R.anim.slide_right_out)
        flipper.showPrevious()
        //アニメーションは巻き戻す
        flipper.inAnimation = AnimationUtils.loadAnimation(viewHolder.itemView.context, R.anim.slide_right_in)
        flipper.inAnimation.setAnimationListener(PickupPageAnimationListener(viewHolder))
        flipper.outAnimation = AnimationUtils.loadAnimation(viewHolder.itemView.context, R.anim.slide_left_out)
    }

    /**
     * Wraps past the last page: pressing next on page 2 of 3 shows page 0, and the listener marks
     * dot 0.
     */
    private fun flipToNext(viewHolder: PickupViewHolder) {
        val flipper = viewHolder.flipper
        flipper.stopFlipping()
        flipper.inAnimation = AnimationUtils.loadAnimation(viewHolder.itemView.context, R.anim.slide_right_in)
        flipper.inAnimation.setAnimationListener(PickupPageAnimationListener(viewHolder))
        flipper.outAnimation = AnimationUtils.loadAnimation(viewHolder.itemView.context, R.anim.slide_left_out)
        flipper.showNext()
    }

    /**
     * Clears the page dots and drops every page after the first, so binding can add one page per
     * later item.
     */
    private fun resetFlipper(viewHolder: PickupViewHolder) {
        viewHolder.pageControl.removeAllViewsInLayout()
        val childCount = viewHolder.flipper.childCount
        if (childCount > 0) {
            viewHolder.flipper.run {
                // Animations are cleared first so setting displayedChild to 0 jumps straight there
                // without sliding or firing the listener.
                inAnimation = null
                outAnimation = null
                setAutoStart(false)
                // With 4 children this removes indices 1 to 3.
                removeViewsInLayout(1, childCount - 1)
                displayedChild = 0
            }
        }
    }

    /**
     * Only GONE views are switched to VISIBLE, so an INVISIBLE one stays hidden; button listeners
     * are replaced on each bind.
     */
    private fun setupControls(viewHolder: PickupViewHolder) {
        if(viewHolder.backButton.visibility == View.GONE) {
            viewHolder.backButton.visibility = View.VISIBLE
        }
        if(viewHolder.nextButton.visibility == View.GONE) {
            viewHolder.nextButton.visibility = View.VISIBLE
        }
        if(viewHolder.pageControl.visibility == View.GONE) {
            viewHolder.pageControl.visibility = View.VISIBLE
        }
        viewHolder.backButton.setOnClickListener { view ->
            onPreviousClicked(this, viewHolder, view)
        }
        viewHolder.nextButton.setOnClickListener { view ->
            onNextClicked(this, viewHolder, view)
        }
        // Both directions are reported as displayed once per bind, 0 for back and 1 for next,
        // using the first item's tag and the list id.
        viewHolder.trackingLabel?.let { label ->
            trackSwipeDisplay(label, 0, viewHolder.id)
            trackSwipeDisplay(label, 1, viewHolder.id)
        }
        // Receives the page count; the animation listener later indexes these dots by
        // displayedChild.
        viewHolder.pageControl.setRecyclerView(viewHolder.flipper.childCount)
    }

    private fun hideControls(viewHolder: PickupViewHolder) {
        if(viewHolder.backButton.visibility == View.VISIBLE) {
            viewHolder.backButton.visibility = View.GONE
        }
        if(viewHolder.nextButton.visibility == View.VISIBLE) {
            viewHolder.nextButton.visibility = View.GONE
        }
        if(viewHolder.pageControl.visibility == View.VISIBLE) {
            viewHolder.pageControl.visibility = View.GONE
        }
        // Keeps a single page from cycling.
        viewHolder.flipper.apply {
            setAutoStart(false)
            stopFlipping()
        }
    }

    /**
     * A null url makes Picasso show only the placeholder.
     */
    private fun loadImage(context: Context, url: String?, view: ImageView) {
        Picasso.with(context)
            .load(url)
            .placeholder(R.drawable.no_img_special_pickup)
            .into(view)
    }

    /**
     * Posts no LinkEvent; the click handlers do that first. top_special posts PickupLinkA with the
     * position as text and logs the url through EventTypeLogger. special_special posts a
     * PrimaryEntry, and other tags record nothing.
     */
    private fun openLink(tag: String, position: Int, id: Int, context: Context, url: String?) {
        if ("top_special" == tag) {
            EventBus.getDefault().post(PickupLog.PickupLinkA("special", "link", position.toString()))
            EventTypeLogger.getInstance(context).logSpecial(url)
        } else if ("special_special" == tag) {
            EventBus.getDefault().post(SpecialPageTracker.PrimaryEntry(id, "link", position, tag))
        }
    }

    /**
     * Same routing as openLink with "swipe" and no EventTypeLogger call; position is the
     * direction, 0 back or 1 next, not the page index.
     */
    private fun trackSwipe(tag: String, position: Int, id: Int) {
        if ("top_special" == tag) {
            EventBus.getDefault().post(PickupLog.PickupLinkA("special", "swipe", position.toString()))
        } else if ("special_special" == tag) {
            EventBus.getDefault().post(SpecialPageTracker.PrimaryEntry(id, "swipe", position, tag))
        }
    }

    /**
     * Bind-time counterpart of openLink, posting PickupLinkB or SecondaryEntry instead.
     */
    private fun trackLink(tag: String, position: Int, id: Int) {
        if ("top_special" == tag) {
            EventBus.getDefault().post(PickupLog.PickupLinkB("special", "link", position.toString()))
        } else if ("special_special" == tag) {
            EventBus.getDefault().post(SpecialPageTracker.SecondaryEntry(id, "link", position, tag))
        }
    }

    private fun trackSwipeDisplay(tag: String, position: Int, id: Int) {
        if ("top_special" == tag) {
            EventBus.getDefault().post(PickupLog.PickupLinkB("special", "swipe", position.toString()))
        } else if ("special_special" == tag) {
            EventBus.getDefault().post(SpecialPageTracker.SecondaryEntry(id, "swipe", position, tag))
        }
    }

    /**
     * ピックアップ表示用ViewHolder
     *
     */
    class PickupViewHolder(itemView: View) : SpecialViewHolder(itemView) {

        val flipper: ViewFlipper = itemView.findViewById(R.id.special_view_flipper)
        val backButton: ImageView = itemView.findViewById(R.id.special_pickup_back)
        val nextButton: ImageView = itemView.findViewById(R.id.special_pickup_next)
        val pageControl: SpecialContentPageControlView = itemView.findViewById(R.id.page_control_view)

        init {
            // Looked up at construction, before any page is added, so later pages with the same
            // ids are never returned here.
            title = itemView.findViewById(R.id.special_pickup_title)
            subTitle = itemView.findViewById(R.id.special_pickup_sub_title)
        }
    }

    /**
     * Static
     */
    companion object {
        /**
         * Companion functions get the adapter passed in and can still call its private methods.
         * Posts the LinkEvent with the item's own url, even when the item has no tag.
         */
        private fun onFirstItemClick(
            specialPickupDto: SpecialPickupList.SpecialPickupData,
            adapter: SpecialPickupAdapter,
            count: Int,
            data: Any,
            vh: PickupViewHolder,
            view: View
        ) {
            EventBus.getDefault().post(LinkEvent(specialPickupDto.linkUrl, false))
            specialPickupDto.tag?.let { tag ->
                adapter.openLink(tag, count, (data as SpecialPickupList).getValue(), vh.itemView.context, specialPickupDto.linkUrl)
            }
        }

        /**
         * Sends 1 whatever page is shown, using the first item's tag.
         */
        private fun onNextClicked(
            adapter: SpecialPickupAdapter,
            viewHolder: PickupViewHolder,
            view: View
        ) {
            adapter.flipToNext(viewHolder)
            viewHolder.trackingLabel?.let { label ->
                adapter.trackSwipe(label, 1, viewHolder.id)
            }
        }

        private fun onChildItemClick(
            specialPickupDto: SpecialPickupList.SpecialPickupData,
            adapter: SpecialPickupAdapter,
            count: Int,
            data: Any,
            vh: PickupViewHolder,
            view: View
        ) {
            EventBus.getDefault().post(LinkEvent(specialPickupDto.linkUrl, false))
            specialPickupDto.tag?.let { tag ->
                adapter.openLink(tag, count, (data as SpecialPickupList).getValue(), vh.itemView.context, specialPickupDto.linkUrl)
            }
        }

        private fun onPreviousClicked(
            adapter: SpecialPickupAdapter,
            viewHolder: PickupViewHolder,
            view: View
        ) {
            adapter.flipToPrevious(viewHolder)
            viewHolder.trackingLabel?.let { label ->
                adapter.trackSwipe(label, 0, viewHolder.id)
            }
        }
    }

    /**
     * フリッパーを操作するための切替ボタン有効無効制御、アイコン制御用AnimationListener
     *
     */
    class PickupPageAnimationListener : Animation.AnimationListener {
        private val viewHolder: PickupViewHolder
        /**
         * Both buttons are disabled until the slide ends, so no second flip starts mid-animation.
         * displayedChild already names the incoming page here, so all dots are reset and only that
         * one is marked selected.
         */
        override fun onAnimationStart(animation: Animation) {
            viewHolder.backButton.isEnabled = false
            viewHolder.nextButton.isEnabled = false
            val size = viewHolder.pageControl.getImageViewsSize()
            for (index in 0 until size) {
                val image = viewHolder.pageControl.getImageView(index)
                image?.setImageResource(R.drawable.shape_page_control_default)
            }
            val image = viewHolder.pageControl.getImageView(viewHolder.flipper.displayedChild)
            image?.setImageResource(R.drawable.shape_page_control_selected)
        }

        override fun onAnimationEnd(animation: Animation) {
            viewHolder.backButton.isEnabled = true
            viewHolder.nextButton.isEnabled = true
        }

        override fun onAnimationRepeat(animation: Animation) {
            //NOP
        }

        constructor(viewHolder: PickupViewHolder) {
            this.viewHolder = viewHolder
        }
    }
}
