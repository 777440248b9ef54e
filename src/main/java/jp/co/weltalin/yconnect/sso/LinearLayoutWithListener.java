/*
 * A LinearLayout that forwards orientation changes to one optional RotateListener, passing true
 * for portrait and false for landscape.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayoutのonConfigurationChanged発生時にコールバックを行うクラス.
 */
public class LinearLayoutWithListener extends LinearLayout {
    private RotateListener rotateListener;

   public LinearLayoutWithListener(Context context) {
       super(context);
   }

   public LinearLayoutWithListener(Context context, AttributeSet attrs) {
       super(context, attrs);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
       // With no listener registered, the change is ignored after the superclass has handled it.
       if (rotateListener == null) {
           return;
       }

       switch (newConfig.orientation) {
           case Configuration.ORIENTATION_LANDSCAPE:
               rotateListener.onRotate(false);
               break;
           case Configuration.ORIENTATION_PORTRAIT:
               rotateListener.onRotate(true);
               break;
           // Other orientation values, such as ORIENTATION_UNDEFINED, produce no callback.
           default:
       }
   }

    /**
     * After this, configuration changes no longer call back until a new listener is set.
     */
    public void clearRotateListener() {
        rotateListener = null;
    }

   public void setRotateListener(RotateListener rotateListener) {
       this.rotateListener = rotateListener;
   }

   public interface RotateListener {
       void onRotate(boolean isPortrait);
   }
}
