/*
 * One pager page that shows a URL in a WebView, or a no-data message when the URL is empty. All
 * inputs come from the arguments Bundle written by newInstance. The first load happens in
 * onCreateView for the default page, or in setUserVisibleHint when the page is first shown. A
 * ReloadEvent reloads the matching page at once and marks the others pendingLoad. Page scripts
 * call resize through the SPNAVIAPP bridge, and AddViewEvent and RemoveViewEvent hide or show the
 * WebView; EventBus registration lasts from onStart to onStop.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.databinding.GameDetailWebBinding;
import app.event.AddViewEvent;
import event.ReloadEvent;
import app.event.RemoveViewEvent;

import org.greenrobot.eventbus.EventBus;

import app.article2.WebViewHelpersKt;

public class GameDetailWebFragment extends Fragment {
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ReloadEvent event) {
        // The page that is asked loads at once; the others load again when next shown.
        if (event.getPosition() == getPosition()) {
            loadUrl();
        } else {
            // The flag is used and cleared in setUserVisibleHint; until then the page keeps its
            // current content.
            pendingLoad = true;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(RemoveViewEvent event) {
        // Skips the event when no view binding exists.
        if(binding != null && binding.webView != null){
            binding.webView.setVisibility(View.VISIBLE);
            binding.webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(AddViewEvent event) {
        if(binding != null && binding.webView != null){
            // The opposite of the RemoveViewEvent handler: the WebView is hidden and its
            // overscroll effect is turned off.
            binding.webView.setVisibility(View.GONE);
            binding.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }


    /**
     * Lower bound in dp for the WebView height set by resize; e.g. resize(120) uses 300 dp, which
     * is 900 px at density 3.0.
     */
    private final int minHeightDp = 300;
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private GameDetailWebBinding binding;

    /**
     * 次に表示された時にURLを読み込み直すかどうか
     */
    private boolean pendingLoad;

    private static final String ARG_OPEN_URL = "ARG_OPEN_URL";
    private static final String ARG_POSITION = "ARG_POSITION";
    private static final String DEFAULT_FLAG = "DEFAULT_FLAG";
    private static final String ARG_NO_DATA_TEXT = "ARG_NO_DATA_TEXT";

    /**
     * Used by the resize Runnable to read the binding when the Runnable runs on the UI thread, not
     * when resize was called.
     */
    static GameDetailWebBinding getBinding(GameDetailWebFragment fragment) {
        return fragment.binding;
    }

    /**
     * These getters read the Bundle from newInstance; fragment arguments are kept when the
     * fragment is recreated from saved state.
     */
    private String getNoDataText() {
        return getArguments().getString(ARG_NO_DATA_TEXT);
    }

    private String getOpenUrl() {
        return getArguments().getString(ARG_OPEN_URL);
    }

    private int getPosition() {
        return getArguments().getInt(ARG_POSITION);
    }

    private boolean isDefaultFlag() {
        return getArguments().getBoolean(DEFAULT_FLAG);
    }

    /**
     * Returns a new instance of this fragment with the given arguments.
     */
    public static Fragment newInstance(String webViewUrl, int position, boolean defaultFlag, String noDataText) {
        Bundle args = new Bundle();
        args.putString(ARG_OPEN_URL, webViewUrl);
        args.putInt(ARG_POSITION, position);
        args.putBoolean(DEFAULT_FLAG, defaultFlag);
        args.putString(ARG_NO_DATA_TEXT, noDataText);
        Fragment fragment = new GameDetailWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reload path for ReloadEvent and pendingLoad. If the WebView already shows this exact URL it
     * reloads; otherwise it starts a fresh load and hides the no-data container. Unlike
     * loadOrShowNoData, an empty URL leaves the screen unchanged.
     */
    private void loadUrl() {
        String webViewUrl = getOpenUrl();
        // URLが空の場合はそれ以上処理しない
        if (TextUtils.isEmpty(webViewUrl)) {
            return;
        }

        if (webViewUrl.equals(binding.webView.getUrl())) {
            binding.webView.reload();
        } else {
            binding.webView.loadUrlWithReferer(webViewUrl);
            binding.container.setVisibility(View.GONE);
        }
    }

    /**
     * First-load path: an empty URL shows the no-data title and container; any other URL always
     * gets a fresh load, never a reload.
     */
    private void loadOrShowNoData() {
        String webViewUrl = getOpenUrl();
        // URLが空の場合はnodataを表示
        if (TextUtils.isEmpty(webViewUrl)) {
            binding.title.setText(getNoDataText());
            binding.container.setVisibility(View.VISIBLE);
            return;
        }
        binding.webView.loadUrlWithReferer(webViewUrl);
        binding.container.setVisibility(View.GONE);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = GameDetailWebBinding.inflate(inflater, container, false);
        binding.webView.setWebViewClient(new GameDetailWebViewClient(binding));

        // Only the page shown first loads here; the other pages load in setUserVisibleHint when
        // swiped to.
        if (isDefaultFlag()) {
            loadOrShowNoData();
        }


        binding.webView.setWebChromeClient(new FullscreenChromeClient());
        // Page scripts can reach this fragment as SPNAVIAPP, and only methods marked
        // @JavascriptInterface, here resize, can be called.
        binding.webView.addJavascriptInterface(this, "SPNAVIAPP");
        binding.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP calls performClick so click handling sees the tap; move and cancel ask
                // the helper to recompute the height. Returning false leaves the event to the
                // WebView, so scrolling still works.
                if (v instanceof WebView) {
                    WebView webView = (WebView)v;
                    int ev = event.getAction();
                    switch (ev) {
                        case MotionEvent.ACTION_UP:
                            v.performClick();
                            break;
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_CANCEL:
                            WebViewHelpersKt.runResize(webView);
                            break;
                    }
                }
                return false;
            }
        });
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // With the binding cleared, the event handlers and the resize Runnable skip their work
        // once the view is gone.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Page JavaScript calls this on a bridge thread rather than the UI thread, so the layout
     * change is posted to the UI thread.
     */
    @JavascriptInterface
    public void resize(float height) {
        if (binding == null || height == binding.webView.getHeight()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the view may be destroyed between posting and running.
                if (getBinding(GameDetailWebFragment.this) == null) {
                    return;
                }
                // e.g. 120 is raised to 300; 500 at density 2.0 becomes 1000 px high, and the
                // width is the full screen width.
                float minHeight = height < minHeightDp ? minHeightDp : height;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) (minHeight * getResources().getDisplayMetrics().density));
                getBinding(GameDetailWebFragment.this).webView.setLayoutParams(params);
            }
        });
    }

    /**
     * Runs when the pager shows or hides this page. A pending reload comes first and is then
     * cleared; a WebView that already has a URL is left alone, so swiping back does not reload it;
     * only a page never loaded gets its first load or the no-data message.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null) {
            if (pendingLoad) {
                loadUrl();
                pendingLoad = false;
                return;
            }
            // すでにURLを読み込んでいる場合は何もしない
            if (!TextUtils.isEmpty(binding.webView.getUrl())) {
                return;
            }

            loadOrShowNoData();
        }
    }
}
