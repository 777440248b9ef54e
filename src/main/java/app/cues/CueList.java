/*
 * Holds a fixed list of cues that applies at every time from 0 on and is empty before 0; its
 * single event sits at time 0.
 */
package app.cues;

import java.util.Collections;
import java.util.List;

/**
 * 時刻0以降は常に同じキューを返す字幕
 */
final class CueList implements p0.d {

    private final List<p0.a_2> cues;

    public CueList(List<p0.a_2> cues) {
        this.cues = Collections.unmodifiableList(cues);
    }

    @Override
    public int a(long timeUs) {
        // Returns 0 for negative times and -1 from 0 on, consistent with the single event that
        // d(0) and e() report.
        return (timeUs < 0) ? 0 : (-1);
    }

    @Override
    public List<p0.a_2> b(long timeUs) {
        return (timeUs >= 0) ? cues : Collections.emptyList();
    }

    @Override
    public long d(int index) {
        a1.a_2.a(index == 0);
        return 0;
    }

    @Override
    public int e() {
        return 1;
    }
}
