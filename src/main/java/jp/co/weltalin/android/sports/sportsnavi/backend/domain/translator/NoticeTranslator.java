/*
 * Maps an optional notice into an Info item followed by a SimpleModel, or into an empty list when
 * InfoMapper gives null or an empty Info.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.article2.InfoMapper;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse.NoticeItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Info;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel;

class NoticeTranslator {
    @NonNull
    static List<ContentItem> translateNotice(@Nullable NoticeItem noticeItem) {
        List<ContentItem> models = new ArrayList();
        // noticeItem goes to the mapper unchecked, even when null; only the mapper's result is
        // tested.
        Info noticeInfo = new InfoMapper().toNoticeInfo(noticeItem);
        if (!(noticeInfo == null || noticeInfo.isEmpty())) {
            models.add(noticeInfo);
            models.add(new SimpleModel());
        }
        return models;
    }
}
