/*
 * Lists the entries of one list-type menu belonging to a tab and opens the tapped entry's URL in a
 * web activity. newInstance stores tabId and itemType as arguments, onCreateView reads them, and
 * findListMenu resolves the menu through TabRepository. ListMenuAdapter renders each item's title
 * and tags its row view with the item's URL. The click listener reads that tag back, so the
 * adapter and the listener must use the same tag key.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import app.push.TabRepository;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ListMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TabMenu;
import app.links.WebIntentBuilder;

public class MenuItemListFragment extends BaseFragment {

    /**
     * Returns the first ListMenu among the tab's menus whose item type equals itemType, or null
     * when the tab is unknown or nothing matches.
     */
    private ListMenu findListMenu(String tabId, String itemType) {
        Tab tab = new TabRepository().findTabById(getContext(), tabId);
        if (tab == null) {
            return null;
        }
        List<TabMenu> items = tab.getMenus();
        for (TabMenu item : items) {
            if (item instanceof ListMenu && item.getItemType().equals(itemType)) {
                return (ListMenu)item;
            }
        }
        return null;
    }

    /**
     * Class FactoryMethod
     * @param tabId
     * @param itemType
     * @return
     */
    public static Fragment newInstance(String tabId, String itemType) {
        Fragment fragment = new MenuItemListFragment();
        Bundle b = new Bundle();
        b.putString("tabId", tabId);
        b.putString("itemType", itemType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_yjssmenuitemlist, container, false);

        //インスタンスを取得
        TabConfigManager.getInstance(getContext());

        // [タブID][アイテムタイプ]から actual tab / item 情報を検索する
        String tabId = getArguments().getString("tabId");
        String itemType = getArguments().getString("itemType");
        ListMenu listMenu = findListMenu(tabId, itemType);
        // With no matching menu the inflated layout is returned with no adapter, leaving the list
        // empty.
        if (listMenu == null) {
            return v;
        }

        //メニューリストを作成
        ListMenuAdapter adapter = new ListMenuAdapter(getContext(), 0, listMenu.getItems());

        //リストのインスタンスを取得
        ListView listView = v.findViewById(R.id.fragment_menu_item_list);
        //リストを設定
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns a missing tag into the text "null", which is not empty, so
                // only an empty stored URL stops the launch.
                String url = String.valueOf(view.getTag(R.string.list_menu_item_tag_link_url));
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new WebIntentBuilder(url).setClearTop().toIntent(getActivity());
                resultLauncher.launch(intent);
            }
        });

        return v;
    }

    private class ListMenuAdapter extends ArrayAdapter<ListMenu.ListMenuItem> {

        /**
         * getView ignores the resource id and inflates genre_list_item itself, which is why 0 is
         * passed here.
         */
        ListMenuAdapter(Context context, int resource, List<ListMenu.ListMenuItem> items) {
            super(context, resource, items);
        }

        @Override
        @NonNull
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            ListMenu.ListMenuItem item = getItem(position);
            if (item == null) {
                return view;
            }

            ViewHolder holder;
            // New rows get a ViewHolder stored under its own tag key and recycled rows reuse it,
            // so findViewById runs once per row view.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.genre_list_item, parent, false);
                holder = new ViewHolder();
                holder.titleView = view.findViewById(R.id.genre_list_item_title);
                view.setTag(R.string.list_menu_item_tag_view_holder, holder);
            } else {
                holder = (ViewHolder) view.getTag(R.string.list_menu_item_tag_view_holder);
            }

            holder.titleView.setText(item.getTitle());

            // The URL tag is rewritten on every bind, so a recycled row never keeps the previous
            // item's link.
            view.setTag(R.string.list_menu_item_tag_link_url, item.getUrl());
            return view;
        }

        class ViewHolder {
            TextView titleView;
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // A null observer is ignored here, since the base Observable rejects null with an
            // IllegalArgumentException.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }
}
