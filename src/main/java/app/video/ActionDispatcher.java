/*
 * Forwards video ad events, identified by integer action codes, to an AdEventListener on the main
 * thread. send, sendWithText and sendWithFlag fill in default arguments and go through
 * dispatchOnUi, which either calls dispatch straight away or posts it; dispatch then maps the code
 * to one listener method.
 */
package app.video;

import android.content.Context;
import android.text.TextUtils;

import app.ads.AdEventListener;
import app.ads.VideoAdInfo;

import ads.log.ThreadUtils;

import jp.co.weltalin.android.videoads.util.StringConstants;

public class ActionDispatcher {
    /**
     * Public and mutable, so it may be replaced or set to null between a post and the posted run.
     */
    public AdEventListener handler;

    public ActionDispatcher(AdEventListener handler){
        this.handler = handler;
    }

    // Dispatches on the main thread, posting there if called from another thread
    private void dispatchOnUi(Context context, final int action, final String text, final boolean flag, final VideoAdInfo vinfo){
        // A null handler skips the thread check and the post entirely.
        if(handler == null){
            return;
        }
        if(ThreadUtils.isMainThread(context)){
            dispatch(action, text, flag, vinfo);
        }else{
            ThreadUtils.postToMain(new Runnable(){
                @Override
                public void run(){
                    dispatch(action, text, flag, vinfo);
                }
            });
        }
    }

    private void dispatch(final int action, final String text, final boolean flag,final VideoAdInfo vinfo) {
        // Checked again because a posted call runs later and the handler may have been cleared
        // meanwhile.
        if(handler == null){
            return;
        }
        switch(action){
            case 1:
                handler.onLoad();
                break;
            case 2:
                handler.onComplete();
                break;
            case 3:
                handler.onResume();
                break;
            case 4:
                handler.onPause();
                break;
            case 5:
                handler.onSkip();
                break;
            case 6:
                handler.onCancel();
                break;
            case 7:
                handler.onError();
                break;
            case 8:
                // Code 8 needs a VideoAdInfo; sendWithText and sendWithFlag always pass null, so
                // only send can deliver it.
                if(vinfo == null){
                    break;
                }
                handler.onErrorWithVideoAdInfo(vinfo);
                break;
            case 9:
                handler.onFirstQuartile();
                break;
            case 10:
                handler.onMidPoint();
                break;
            case 11:
                // Code 11 is dropped when the text is null or empty; sendWithText is the entry
                // that passes caller text through.
                if(TextUtils.isEmpty(text)){
                    break;
                }
                handler.onStart(text);
                break;
            case 13:
                // The flag is false unless the call came through sendWithFlag.
                handler.onFullscreen(flag);
                break;
            case 14:
                handler.onThirdQuartile();
                break;
            // Code 12 and any other unlisted code fall here and are ignored.
            default:
                break;
        }
    }
    public void send(Context context, final int action, VideoAdInfo vinfo){
        dispatchOnUi(context,action, StringConstants.nullString, false, vinfo);
    }
    public void sendWithText(Context context, final int action, final String text){
        dispatchOnUi(context, action, text, false, null);
    }
    public void sendWithFlag(Context context, final int action, final boolean flag){
        dispatchOnUi(context, action, StringConstants.nullString, flag, null);
    }
    public AdEventListener getHandler(){
        return handler;
    }
}
