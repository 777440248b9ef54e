/*
 * A TODAY_SCHEDULE NativeMenu for one day, with factories for yesterday, today and tomorrow that
 * take the id and date key from DateKeyUtil.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

import app.push.DateKeyUtil;

public class TodayScheduleMenu extends NativeMenu{

    private final String date;

    public TodayScheduleMenu(String name, String id, String date) {
        // The id is prefixed with "d", so an id argument of "5" becomes "d5".
        super(name, "d" + id, Kind.TODAY_SCHEDULE);
        this.date = date;
    }

    public static NativeMenu today() {
        return new TodayScheduleMenu("今日", DateKeyUtil.getTodayDay(), DateKeyUtil.getTodayKey());
    }

    public static NativeMenu tomorrow() {
        return new TodayScheduleMenu("明日", DateKeyUtil.getTomorrowDay(), DateKeyUtil.getTomorrowKey());
    }

    public static NativeMenu yesterday() {
        return new TodayScheduleMenu("昨日", DateKeyUtil.getYesterdayDay(), DateKeyUtil.getYesterdayKey());
    }

    public String getDate() {
        return this.date;
    }
}
