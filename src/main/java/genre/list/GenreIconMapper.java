/*
 * Maps a genre or tab id to a drawable resource id for its list icon. Matching ignores case
 * because the id is lowercased before the switch, several ids share one drawable, and any id not
 * listed gets the "other" drawable.
 */
package genre.list;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * GenreItemに対してGenreアイコンを返す
 */
public class GenreIconMapper {
    /**
     * @param id 各アイテムのID
     * @return 各アイテムに対するアイコンを返す
     */
    public static int iconFor(final String id){
        // Declared final without a value, so the compiler requires every switch branch to assign
        // it exactly once before the return.
        final int icon;

        // compare with id
        switch (id.toLowerCase()){
            case "mlb":
                icon = R.drawable.mlb;
                break;
            case "hsb":
                icon = R.drawable.hsb;
                break;
            // Both ids share the jleague drawable.
            case "soccerj":
            case "jleague":
                icon = R.drawable.jleague;
                break;
            // Both ids share the soccer_japan drawable.
            case "soccerjapan":
            case "soccerr": // 日本サッカーとして表示する
                icon = R.drawable.soccer_japan;
                break;
            // Both ids share the ws drawable.
            case "soccerf":
            case "ws": // ワールドサッカーとして表示する
                icon = R.drawable.ws;
                break;
            case "tennis":
                icon = R.drawable.tennis;
                break;
            // Both ids share the baseball_japan drawable.
            case "baseballjapan":
            case "japan":
                icon = R.drawable.baseball_japan;
                break;
            case "npb":
                icon = R.drawable.npb;
                break;
            case "nadeshiko":
                icon = R.drawable.nadeshiko;
                break;
            case "keiba":
                icon = R.drawable.keiba;
                break;
            case "localkeiba":
                icon = R.drawable.localkeiba;
                break;
            case "sumo":
                icon = R.drawable.sumo;
                break;
            case "figure":
                icon = R.drawable.figure;
                break;
            case "fight":
                icon = R.drawable.fight;
                break;
            case "golf":
                icon = R.drawable.golf;
                break;
            case "f1":
                icon = R.drawable.f1;
                break;
            case "volley":
                icon = R.drawable.volley;
                break;
            case "rugby":
                icon = R.drawable.rugby;
                break;
            case "rugby_wcup":
                icon = R.drawable.rugby_wcup;
                break;
            case "athletic":
                icon = R.drawable.athletic;
                break;
            case "basket":
                icon = R.drawable.basket;
                break;
            case "basket_japan":
                icon = R.drawable.basket_japan;
                break;
            // R.drawable.do could not compile because do is a Java keyword, so this id points to
            // sn_do.
            case "do":
                icon = R.drawable.sn_do;
                break;
            case "toto":
                icon = R.drawable.toto;
                break;
            case "schedule":
                icon = R.drawable.schedule;
                break;
            // Here, and for motorsports, pingpong and event_2022, the drawable name differs from
            // the id, so search by case label rather than by drawable name.
            case "boatrace":
                icon = R.drawable.boat;
                break;
             case "badminton":
                 icon = R.drawable.badminton;
                 break;
            // Both ids share the pingpong drawable.
            case "pingpong":
            case "tabletennis":
                icon = R.drawable.pingpong;
                break;
            case "swim":
                icon = R.drawable.swim;
                break;
            case "hs":
                icon = R.drawable.hs;
                break;
            case "motorsports":
                icon = R.drawable.motor;
                break;
            case "winter":
                icon = R.drawable.winter;
                break;
            case "special":
                icon = R.drawable.special;
                break;
            case "olympic2020":
                icon = R.drawable.olympic_2020;
                break;
            case "cast":
                icon = R.drawable.cast;
                break;
            case "official":
                icon = R.drawable.official;
                break;
            case "schedule_2022":
                icon = R.drawable.schedule_2022;
                break;
            case "event_2022":
                icon = R.drawable.highlights_2022;
                break;
            case "news_2022":
                icon = R.drawable.news_2022;
                break;
                case "video_2022":
                icon = R.drawable.video_2022;
                break;
            case "player_2022":
                icon = R.drawable.player_2022;
                break;
            case "softball":
                icon = R.drawable.softball;
                break;
            case "baseball_univ":
                icon = R.drawable.baseball_univ;
                break;
            case "wbc":
                icon = R.drawable.wbc;
                break;
            case "curling":
                icon = R.drawable.curling;
                break;
            case "dance":
                icon = R.drawable.dance;
                break;
            case "ipbl":
                icon = R.drawable.ipbl;
                break;
            // Each "_wc" id maps to its own drawable; the schedule ones across these event blocks
            // use drawables spelled "calender", which a search for "calendar" will miss.
            case "schedule_wc":
                icon = R.drawable.calender_wc_2022;
                break;
            case "standings_wc":
                icon = R.drawable.standings_wc_2022;
                break;
            case "tournament_wc":
                icon = R.drawable.tournament_wc_2022;
                break;
            case "video_wc":
                icon = R.drawable.movie_wc_2022;
                break;
            case "news_wc":
                icon = R.drawable.news_wc_2022;
                break;
            case "players_wc":
                icon = R.drawable.players_wc_2022;
                break;
            // WBC
            case "schedule_wbc":
                icon = R.drawable.calender_wbc_2023;
                break;
            case "standings_wbc":
                icon = R.drawable.standings_wbc_2023;
                break;
            case "tournament_wbc":
                icon = R.drawable.tournament_wbc_2023;
                break;
            case "video_wbc":
                icon = R.drawable.movie_wbc_2023;
                break;
            case "news_wbc":
                icon = R.drawable.news_wbc_2023;
                break;
            case "broadcast_wbc":
                icon = R.drawable.broadcast_wbc_2023;
                break;
            // basketball world cup タブID
            case "schedule_basketwc":
                icon = R.drawable.calender_basket_2023;
                break;
            case "standings_basketwc":
                icon = R.drawable.standings_basket_2023;
                break;
            case "tournament_basketwc":
                icon = R.drawable.tournament_basket_2023;
                break;
            case "video_basketwc":
                icon = R.drawable.movie_basket_2023;
                break;
            case "news_basketwc":
                icon = R.drawable.news_basket_2023;
                break;
            case "players_basketwc":
                icon = R.drawable.players_basket_2023;
                break;
            // rugby world cup タブID
            case "timeline_rugbywc":
                icon = R.drawable.timeline_rugby_2023;
                break;
            case "schedule_rugbywc":
                icon = R.drawable.calender_rugby_2023;
                break;
            case "standings_rugbywc":
                icon = R.drawable.standings_rugby_2023;
                break;
            case "tournament_rugbywc":
                icon = R.drawable.tournament_rugby_2023;
                break;
            case "team_rugbywc":
                icon = R.drawable.country_rugby_2023;
                break;
            case "video_rugbywc":
                icon = R.drawable.movie_rugby_2023;
                break;
            // "other" is listed for clarity only; default alone would give it the same drawable,
            // as it does for every id not listed above.
            case "other":
            default:
                // デフォルト、そのた
                icon = R.drawable.other;
        }

        return icon;
    }
}
