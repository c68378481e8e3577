/*
 * Robolectric tests of the Mine tab's account summary: the balance, points, invite code and name
 * come from the server and the stored user info, the unread badge is hidden with no messages, and
 * tapping the invite code shares a register link.
 */
package com.pelsaria.jhncustomer.mine;

import android.content.Intent;
import android.view.View;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.utils.DbUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineSummaryTest extends MineSupport {

    /** J36: the Mine tab shows name, balance, points and invite code; no unread badge at 0. */
    @Test
    public void summaryShowsAccount() {
        loginFresh();
        server.setBalance(mobile, "12.50");
        server.setPoints(mobile, 30);
        openMineAgain();
        // The balance 12.50 must show as 12.5, with the trailing zero dropped.
        assertEquals("12.5", text(main, R.id.tvBalance));
        assertEquals("30", text(main, R.id.tvSoccer));
        assertEquals(DbUtils.getUserInfo().getInvite_code(), text(main, R.id.tvCode));
        assertEquals(DbUtils.getUserInfo().getName(), text(main, R.id.tvUserName));
        // A new account has no messages, so the badge must be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.tvMessageCount).getVisibility());
    }

    /** J44: tapping the invite code shares the register link carrying it. */
    @Test
    public void shareInviteCode() {
        openMine();
        String code = text(main, R.id.tvCode);
        clickMine(R.id.tvCode);
        // The tap starts a chooser, and the share Intent itself travels inside it as EXTRA_INTENT.
        Intent send = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("示例应用", send.getStringExtra(Intent.EXTRA_SUBJECT));
        org.junit.Assert.assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://api.vendor.example/register/share.html?code=" + code));
    }
}
