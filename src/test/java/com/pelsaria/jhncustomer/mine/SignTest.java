/*
 * Covers daily sign-in from the Mine tab: the sign screen with its seven-slot streak strip, the
 * result screen, and the points history. highlighted() reads the streak position from the strip's
 * text colours, and signNow() taps sign and opens the result screen. Shifting the server clock by
 * whole days lets one test act as later days. After each tap the server's points are read back: a
 * successful sign adds one point and a refused one adds none.
 */
package com.pelsaria.jhncustomer.mine;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.v2.mine.sign.SignActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.sign.SignResultActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.soccer.SoccerRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignTest extends MineSupport {

    /**
     * Opaque white as an ARGB int; the slot drawn in this colour is the one highlighted reports.
     */
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * The tap goes through clickMine, so the Mine tab must already be open.
     */
    private SignActivity openSign() {
        clickMine(R.id.tvSign);
        return start(SignActivity.class, next(main, SignActivity.class));
    }

    /** The strip slot (1..7) drawn as today's place in the streak. */
    private static int highlighted(SignActivity sign) {
        int[] days = {R.id.tvSignDay01, R.id.tvSignDay02, R.id.tvSignDay03, R.id.tvSignDay04,
                R.id.tvSignDay05, R.id.tvSignDay06, R.id.tvSignDay07};
        // Stays 0 when no slot is white; if several were white the last would win, since found is
        // overwritten. For example, white only on the second slot gives i = 1, so 2.
        int found = 0;
        for (int i = 0; i < days.length; i++) {
            if (((TextView) sign.findViewById(days[i])).getCurrentTextColor() == WHITE) {
                found = i + 1;
            }
        }
        return found;
    }

    private SignResultActivity signNow(SignActivity sign) {
        // next expects the result screen to have been started, so this helper fits only a sign
        // that succeeds.
        click(sign, R.id.ivSign);
        return start(SignResultActivity.class, next(sign, SignResultActivity.class));
    }

    /** J49: sign once (result screen), a second tap is refused, the rules dialog asks for article 8. */
    @Test
    public void signInFromMine() {
        openMine();
        SignActivity sign = openSign();
        assertEquals("今天", text(sign, R.id.tvLabel01));
        assertEquals("明天", text(sign, R.id.tvLabel02));
        assertEquals(1, highlighted(sign));
        SignResultActivity result = signNow(sign);
        assertEquals("签到成功，已连续签到1天", text(result, R.id.tvHint));
        // Tapping the result's background closes it, and the sign screen then shows the updated
        // streak count.
        click(result, R.id.ivBg);
        assertTrue(result.isFinishing());
        assertEquals("已连续签到1天", text(sign, R.id.tvSignCount));
        assertEquals(1, server.getPoints(mobile));

        // A second tap on the same day is refused with sign_already, and the points stay at 1.
        click(sign, R.id.ivSign);
        assertEquals(str(R.string.sign_already), toast());
        assertEquals(1, server.getPoints(mobile));

        click(sign, R.id.tvSignRule);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // news returns what the rules page asked for; this dialog asks for article 8.
        assertEquals("{\"type\":8}", news(rules.findViewById(R.id.webView)));
    }

    /** J49: a tap on sign while the sign list is still on its way does nothing; once it is there, signing works. */
    @Test
    public void signTapBeforeListArrives() {
        openMine();
        clickMine(R.id.tvSign);
        // holdReplies keeps server replies on a TestScheduler, so the activity comes up with its
        // sign list pending and the click lands before the list arrives.
        TestScheduler replies = holdReplies();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, next(main, SignActivity.class)).setup().get();
        sign.findViewById(R.id.ivSign).performClick();
        // After release, the early tap has added no point and the strip shows slot 1, yet a normal
        // sign still succeeds.
        release(replies);
        assertEquals(0, server.getPoints(mobile));
        assertEquals(1, highlighted(sign));
        assertEquals("签到成功，已连续签到1天", text(signNow(sign), R.id.tvHint));
    }

    /**
     * J49 streak: the next days continue it (slot 2, then 3), each adding the +1 the strip shows, listed three times
     * in the points history; a missed day starts it again at slot 1.
     */
    @Test
    public void streakContinuesAndBreaks() {
        openMine();
        signNow(openSign());
        // Counts the days moved so that finally can move the server clock back by the same amount
        // even if an assertion fails midway, leaving later tests on the real date.
        int shifted = 0;
        try {
            // One day on, the strip shows slot 2, with yesterday and today as the first two
            // labels.
            server.shiftClockDays(1);
            shifted += 1;
            SignActivity sign = openSign();
            assertEquals(2, highlighted(sign));
            assertEquals("昨天", text(sign, R.id.tvLabel01));
            assertEquals("今天", text(sign, R.id.tvLabel02));
            assertEquals("签到成功，已连续签到2天", text(signNow(sign), R.id.tvHint));
            assertEquals(2, highlighted(sign));
            assertEquals(2, server.getPoints(mobile));
            server.shiftClockDays(1);
            shifted += 1;
            assertEquals("签到成功，已连续签到3天", text(signNow(openSign()), R.id.tvHint));
            assertEquals(3, server.getPoints(mobile));
            clickMine(R.id.tvSoccerDetail);
            RecyclerView rv = start(SoccerRecordActivity.class, next(main, SoccerRecordActivity.class)).findViewById(R.id.recyclerView);
            // Counts the rows that show the daily-sign earning; the null check skips rows that
            // have no tvValue view.
            int signRows = 0;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                TextView value = row(rv, i).findViewById(R.id.tvValue);
                if (value != null && "每日签到 +1".contentEquals(value.getText())) signRows++;
            }
            assertEquals(3, signRows);

            // Two more days leave one day unsigned, so the streak restarts at slot 1 with today in
            // the first label.
            server.shiftClockDays(2);
            shifted += 2;
            sign = openSign();
            assertEquals(1, highlighted(sign));
            assertEquals("今天", text(sign, R.id.tvLabel01));
            assertEquals("签到成功，已连续签到1天", text(signNow(sign), R.id.tvHint));
        } finally {
            server.shiftClockDays(-shifted);
        }
    }

    /** J50: the sign-in's points show under a month header as an earning; the rules dialog asks for article 7. */
    @Test
    public void pointsHistoryFromMine() {
        openMine();
        signNow(openSign());
        clickMine(R.id.tvSoccerDetail);
        SoccerRecordActivity records = start(SoccerRecordActivity.class, next(main, SoccerRecordActivity.class));
        RecyclerView rv = records.findViewById(R.id.recyclerView);
        // One sign gives two entries: a month header at row 0 and the sign earning at row 1.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        // The header is matched against the current month on the device clock, formatted as
        // yyyy-MM.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.tvTitle)).getText().toString().contains(month));
        assertEquals("每日签到 +1", ((TextView) row(rv, 1).findViewById(R.id.tvValue)).getText().toString());

        // This menu opens the points rules dialog, which asks for article 7.
        click(records, R.id.tvBaseMenu);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertEquals("{\"type\":7}", news(rules.findViewById(R.id.webView)));
    }
}
