/*
 * ArrayAdapter that draws two kinds of row from one genre_list_item layout: subtitle headers and
 * genre rows, chosen by the item's runtime type. Each row's data binding is stored as a tag on its
 * root, so recycled rows skip inflation. Tapping a genre row wraps the item in an ItemHolder and
 * posts it on the default EventBus, where BaseGenreListFragment handles it while started.
 */
package genre.list;

import app.databinding.GenreItemBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.ad.GenreListItem;
import app.ad.GenreListItem2;
import app.ad.GenreListItemSubTitle;

import app.event.ItemHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Adapter for genre List
 */
public class GenreListAdapter extends ArrayAdapter<GenreListItem2> {
    // posts the selected genre on the event bus
    private static void postGenreSelected(final GenreListItem item, View view) {
        final ItemHolder holder = new ItemHolder(item);
        EventBus.getDefault()
                .post(holder);
    }

    /**
     * Constructor
     *
     * @param context            this is the base context
     * @param textViewResourceId resource id passed to ArrayAdapter
     * @param genreList          items to show
     */
    public GenreListAdapter(@NonNull Context context, int textViewResourceId, List<GenreListItem2> genreList) {
        // getView is overridden, so the resource id given here (the fragment passes 0) is not used
        // to build rows in getView.
        super(context, textViewResourceId, genreList); // set genreList
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        final GenreItemBinding binding;

        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = DataBindingUtil.inflate(inflater, R.layout.genre_list_item, parent, false);
            // A convertView passed back later was created in this branch, so its tag under this
            // key holds its binding.
            binding.getRoot().setTag(R.string.genre_list_item_tag_view_holder, binding);
        } else {
            binding = (GenreItemBinding) convertView.getTag(R.string.genre_list_item_tag_view_holder);
        }

        final GenreListItem2 item = getItem(position);
        // 念のため null チェック
        if (item == null) {
            // With no item, a recycled row is returned with whatever content it last showed.
            return binding.getRoot();
        }

        if (item instanceof GenreListItemSubTitle) {
            // set title to header
            binding.subTitleText.setText(((GenreListItemSubTitle) item).getSubTitleResId(parent.getContext()));
            // Both visibilities are set on every bind because a recycled row may have last shown
            // the other kind.
            binding.subTitleText.setVisibility(View.VISIBLE);
            binding.container.setVisibility(View.GONE);
        } else if (item instanceof GenreListItem) {
            final GenreListItem genre = (GenreListItem) item;
            // set genre title to container
            binding.subTitleText.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);


            // A checked genre drops the underline background; an unchecked one gets the gray
            // underline on both title and icon.
            if (genre.isChecked()) {
                binding.titleText.setBackgroundResource(0);
                binding.icon.setBackgroundResource(0);
            } else {
                binding.titleText.setBackgroundResource(R.drawable.bg_gray_underline);
                binding.icon.setBackgroundResource(R.drawable.bg_gray_underline);
            }
            // An empty or null item id hides the icon; otherwise the item supplies its icon
            // resource.
            if (TextUtils.isEmpty(genre.getItemId())) {
                binding.icon.setVisibility(View.GONE);
            } else {
                binding.icon.setImageResource(genre.getIconRes());
                binding.icon.setVisibility(View.VISIBLE);
            }
            binding.titleText.setText(genre.getTitle());
            // set click event
            binding.container.setOnClickListener(view -> postGenreSelected(genre, view));
        }

        return binding.getRoot();
    }
}
