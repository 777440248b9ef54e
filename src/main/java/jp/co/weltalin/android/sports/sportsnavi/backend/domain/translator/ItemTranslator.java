/*
 * Contract for converting one non-null game list ResultContent into an AdContent, throwing
 * TranslateException on failure.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import androidx.annotation.NonNull;

import app.ad.AdContent;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse.ResultContent;

public interface ItemTranslator {
    AdContent translate(@NonNull ResultContent resultContent) throws TranslateException;
}
