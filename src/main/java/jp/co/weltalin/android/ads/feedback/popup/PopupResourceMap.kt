package jp.co.weltalin.android.ads.feedback.popup

import jp.co.weltalin.android.ads.R

/**
 * Maps each popup layout, view part and drawable to its light or dark resource. Each theme has its
 * own layout with its own view ids. An id must be resolved with the same isDark flag used to
 * inflate the layout, or findViewById finds nothing in that tree.
 */
internal object PopupResourceMap {
  /**
   * List of layout id and some resource ids.
   */
  enum class LayoutType {
    /**
     * Each value has one dark and one light layout file.
     */
    BLOCK,
    ENQUETE,
    ENQUETE_ANSWER,
    ERROR
  }

  /**
   * Block dialog view part resource id
   */
  enum class BlockPart {
    TITLE,
    HIDDEN_VIEW,
    OPINION_VIEW,
    SETTING_TEXT,
    CANCEL,
    OVERLAY,
    LOADING
  }

  /**
   * Unlike the other enums, these values resolve to drawable ids, not view ids, through
   * resolveAnswerBackgroundId.
   */
  enum class AnswerBackgroundType {
    ENQUETE_ANSWER,
    ENQUETE_ANSWER_TOP,
    ENQUETE_ANSWER_BOTTOM
  }

  /**
   * Answer View resource id
   */
  enum class AnswerPart {
    ANSWER_VIEW
  }

  /**
   * Enquete dialog view part resource id.
   */
  enum class EnquetePart {
    TITLE,
    NONLOGIN_TEXT,
    ITEMS,
    SETTING_TEXT,
    CANCEL,
    OVERLAY,
    LOADING
  }

  /**
   * Error dialog view part resource id.
   */
  enum class ErrorPart {
    TITLE,
    DESCRIPTION,
    CANCEL
  }

  /**
   * Returns dialog layout id.
   * @param type [LayoutType].
   * @param isDark If you want dark theme resource.
   * @return Layout id.
   */
  fun resolveLayoutId(type: LayoutType, isDark: Boolean): Int {
    // Every `when` here has no else branch. Adding an enum constant therefore fails to compile
    // until both the dark and the light branches map it.
    return if (isDark) {
      when (type) {
        LayoutType.BLOCK -> R.layout.yjadsdk_feedback_popup_block_dark
        LayoutType.ENQUETE -> R.layout.yjadsdk_feedback_popup_enquete_dark
        LayoutType.ENQUETE_ANSWER -> R.layout.yjadsdk_feedback_popup_enquete_answer_dark
        LayoutType.ERROR -> R.layout.yjadsdk_feedback_popup_error_dark
      }
    } else {
      when (type) {
        LayoutType.BLOCK -> R.layout.yjadsdk_feedback_popup_block_light
        LayoutType.ENQUETE -> R.layout.yjadsdk_feedback_popup_enquete_light
        LayoutType.ENQUETE_ANSWER -> R.layout.yjadsdk_feedback_popup_enquete_answer_light
        LayoutType.ERROR -> R.layout.yjadsdk_feedback_popup_error_light
      }
    }
  }

  /**
   * If you want to get answer background id from target, call this method.
   *
   * @param type Answer position.
   * @param isDark Dark theme flag.
   * @return Background resource id.
   */
  fun resolveAnswerBackgroundId(type: AnswerBackgroundType, isDark: Boolean): Int {
    // The result is a drawable resource id. It is for use as a background, not with findViewById.
    return if (isDark) {
      when (type) {
        AnswerBackgroundType.ENQUETE_ANSWER -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_style_dark
        AnswerBackgroundType.ENQUETE_ANSWER_TOP -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_top_style_dark
        AnswerBackgroundType.ENQUETE_ANSWER_BOTTOM -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_bottom_style_dark
      }
    } else {
      when (type) {
        AnswerBackgroundType.ENQUETE_ANSWER -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_style_light
        AnswerBackgroundType.ENQUETE_ANSWER_TOP -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_top_style_light
        AnswerBackgroundType.ENQUETE_ANSWER_BOTTOM -> R.drawable.yjadsdk_feedback_popup_enquete_answer_view_bottom_style_light
      }
    }
  }

  /**
   * Resolve enquete answer view id.
   *
   * @param part Enquete answer view part.
   * @param isDark Dark theme flag.
   * @return Answer view id.
   */
  fun resolveAnswerViewId(part: AnswerPart, isDark: Boolean): Int {
    return if (isDark) {
      when (part) {
        // The dark id carries a "_dark" suffix and the light id has none. The same naming holds
        // for every part below.
        AnswerPart.ANSWER_VIEW -> R.id.yjadsdk_feedback_popup_enquete_answer_view_dark
      }
    } else {
      when (part) {
        AnswerPart.ANSWER_VIEW -> R.id.yjadsdk_feedback_popup_enquete_answer_view
      }
    }
  }

  /**
   * Returns this resource id.
   * @param part Resource part.
   * @param isDark Dark theme flag.
   * @return Resource id.
   */
  fun resolveEnquetePartId(part: EnquetePart, isDark: Boolean): Int {
    // Use these ids only inside the layout from resolveLayoutId(LayoutType.ENQUETE, isDark) with
    // the same flag.
    return if (isDark) {
      when (part) {
        EnquetePart.TITLE -> R.id.yjadsdk_feedback_popup_enquete_title_dark
        EnquetePart.NONLOGIN_TEXT -> R.id.yjadsdk_feedback_popup_enquete_nonlogin_text_dark
        EnquetePart.ITEMS -> R.id.yjadsdk_feedback_popup_enquete_items_dark
        EnquetePart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_enquete_setting_text_dark
        EnquetePart.CANCEL -> R.id.yjadsdk_feedback_popup_enquete_cancel_view_dark
        EnquetePart.OVERLAY -> R.id.yjadsdk_feedback_popup_enquete_overlay_dark
        EnquetePart.LOADING -> R.id.yjadsdk_feedback_popup_enquete_loading_frame_dark
      }
    } else {
      when (part) {
        EnquetePart.TITLE -> R.id.yjadsdk_feedback_popup_enquete_title
        EnquetePart.NONLOGIN_TEXT -> R.id.yjadsdk_feedback_popup_enquete_nonlogin_text
        EnquetePart.ITEMS -> R.id.yjadsdk_feedback_popup_enquete_items
        EnquetePart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_enquete_setting_text
        EnquetePart.CANCEL -> R.id.yjadsdk_feedback_popup_enquete_cancel_view
        EnquetePart.OVERLAY -> R.id.yjadsdk_feedback_popup_enquete_overlay
        EnquetePart.LOADING -> R.id.yjadsdk_feedback_popup_enquete_loading_frame
      }
    }
  }

  /**
   * Returns this resource id.
   *
   * @param part Resource part.
   * @param isDark Dark theme flag.
   * @return Resource id.
   */
  fun resolveErrorPartId(part: ErrorPart, isDark: Boolean): Int {
    // The ids belong to the ERROR layouts. FeedbackErrorDialogFragment passes its darkTheme here
    // and to resolveLayoutId, keeping both lookups on the same theme.
    return if (isDark) {
      when (part) {
        ErrorPart.TITLE -> R.id.yjadsdk_feedback_popup_error_title_dark
        ErrorPart.DESCRIPTION -> R.id.yjadsdk_feedback_popup_error_description_text_dark
        ErrorPart.CANCEL -> R.id.yjadsdk_feedback_popup_error_cancel_view_dark
      }
    } else {
      when (part) {
        ErrorPart.TITLE -> R.id.yjadsdk_feedback_popup_error_title
        ErrorPart.DESCRIPTION -> R.id.yjadsdk_feedback_popup_error_description_text
        ErrorPart.CANCEL -> R.id.yjadsdk_feedback_popup_error_cancel_view
      }
    }
  }

  /**
   * Return this resource id.
   *
   * @param part Resource part.
   * @param isDark Dark theme flag.
   * @return Resource id.
   */
  fun resolveBlockPartId(part: BlockPart, isDark: Boolean): Int {
    // Use these ids only inside the layout from resolveLayoutId(LayoutType.BLOCK, isDark) with the
    // same flag.
    return if (isDark) {
      when (part) {
        BlockPart.TITLE -> R.id.yjadsdk_feedback_popup_block_title_dark
        BlockPart.HIDDEN_VIEW -> R.id.yjadsdk_feedback_popup_block_hidden_view_dark
        BlockPart.OPINION_VIEW -> R.id.yjadsdk_feedback_popup_block_opinion_view_dark
        BlockPart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_block_setting_text_dark
        BlockPart.CANCEL -> R.id.yjadsdk_feedback_popup_block_cancel_view_dark
        BlockPart.OVERLAY -> R.id.yjadsdk_feedback_popup_block_overlay_dark
        BlockPart.LOADING -> R.id.yjadsdk_feedback_popup_block_loading_frame_dark
      }
    } else {
      when (part) {
        BlockPart.TITLE -> R.id.yjadsdk_feedback_popup_block_title
        BlockPart.HIDDEN_VIEW -> R.id.yjadsdk_feedback_popup_block_hidden_view
        BlockPart.OPINION_VIEW -> R.id.yjadsdk_feedback_popup_block_opinion_view
        BlockPart.SETTING_TEXT -> R.id.yjadsdk_feedback_popup_block_setting_text
        BlockPart.CANCEL -> R.id.yjadsdk_feedback_popup_block_cancel_view
        BlockPart.OVERLAY -> R.id.yjadsdk_feedback_popup_block_overlay
        BlockPart.LOADING -> R.id.yjadsdk_feedback_popup_block_loading_frame
      }
    }
  }
}
