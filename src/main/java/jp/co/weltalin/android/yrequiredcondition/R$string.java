/*
 * Integer Android resource IDs for the title, message and button of an available-area dialog, and
 * for the title and message of an error dialog.
 */
package jp.co.weltalin.android.yrequiredcondition;

public final class R$string {
    public static final int yrequiredcondition_available_area_dialog_button = 2131821159;
    public static final int yrequiredcondition_available_area_dialog_message = 2131821160;
    public static final int yrequiredcondition_available_area_dialog_title = 2131821161;
    public static final int yrequiredcondition_error_dialog_message = 2131821162;
    public static final int yrequiredcondition_error_dialog_title = 2131821163;

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private R$string() {
    }
}
