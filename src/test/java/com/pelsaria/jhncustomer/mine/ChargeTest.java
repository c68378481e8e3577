package com.pelsaria.jhncustomer.mine;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.dialog.BalanceDialogActivity;
import com.pelsaria.jhncustomer.ui.mine.charge.ChargeActivity;
import com.pelsaria.jhncustomer.ui.mine.charge.ChargeRecordActivity;
import com.pelsaria.jhncustomer.ui.pay.PayChargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChargeTest extends MineSupport {

    /** J41: balance and the six presets from the stand-in; the typed-amount checks; WeChat asks the stand-in, no error. */
    @Test
    public void rechargeFromMine() {
        loginFresh();
        server.setBalance(mobile, "8.00");
        openMineAgain();
        clickMine(R.id.tvCharge);
        ChargeActivity charge = start(ChargeActivity.class, next(main, ChargeActivity.class));
        assertEquals("8", text(charge, R.id.tvCurrentBalance));
        assertEquals("50元", text(charge, R.id.radioCharge01));
        assertTrue(text(charge, R.id.radioCharge02).contains("100元"));
        assertTrue(text(charge, R.id.radioCharge02).contains("送5元"));

        type(charge, R.id.editChargeValue, "0");
        assertFalse(((RadioButton) charge.findViewById(R.id.radioCharge01)).isChecked());
        click(charge, R.id.tvChargeNow);
        assertEquals("请输入正确的金额", toast());
        type(charge, R.id.editChargeValue, "");
        ShadowToast.reset();
        click(charge, R.id.tvChargeNow);
        assertEquals("请输入正确的金额", toast());

        // a typed amount by WeChat: the stand-in takes it (unpaid), no error shown
        ((RadioButton) charge.findViewById(R.id.radioPayWeChat)).setChecked(true);
        type(charge, R.id.editChargeValue, "50");
        ShadowToast.reset();
        click(charge, R.id.tvChargeNow);
        assertEquals(0, ShadowToast.shownToastCount());
        // a preset by WeChat: picking it clears the typed amount
        ((RadioButton) charge.findViewById(R.id.radioCharge03)).setChecked(true);
        assertEquals("", text(charge, R.id.editChargeValue));
        click(charge, R.id.tvChargeNow);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("8", server.getBalance(mobile).replaceAll("\\.0+$", ""));

        // J42: nothing was paid, so the history is empty
        click(charge, R.id.tvBaseMenu);
        ChargeRecordActivity records = start(ChargeRecordActivity.class, next(charge, ChargeRecordActivity.class));
        RecyclerView rv = records.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
    }

    /**
     * J45: Mine #tvShare opens the balance dialog, which states the balance as Mine shows it; its recharge button
     * opens J41 and closes it; cancel closes.
     */
    @Test
    public void balanceDialogLeadsToRecharge() {
        loginFresh();
        server.setBalance(mobile, "5000");
        openMineAgain();
        clickMine(R.id.tvShare);
        BalanceDialogActivity dialog = start(BalanceDialogActivity.class, next(main, BalanceDialogActivity.class));
        assertEquals("5000元", text(dialog, R.id.tvBalance));
        click(dialog, R.id.tvCharge);
        next(dialog, ChargeActivity.class);
        assertTrue(dialog.isFinishing());
        server.setBalance(mobile, "0.5");
        openMineAgain();
        clickMine(R.id.tvShare);
        BalanceDialogActivity again = start(BalanceDialogActivity.class, next(main, BalanceDialogActivity.class));
        assertEquals("0.5元", text(again, R.id.tvBalance));
        click(again, R.id.tvCancel);
        assertTrue(again.isFinishing());
    }

    /** J62 (started explicitly): a preset by WeChat is accepted; an unknown preset gets the stand-in's message. */
    @Test
    public void payChargeExplicitly() {
        loginFresh();
        PayChargeActivity pay = start(PayChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayChargeActivity.class)
                        .putExtra("chargeId", 2).putExtra("price", "100"));
        assertEquals("100", text(pay, R.id.tvAmount));
        ((RadioButton) pay.findViewById(R.id.radioPayWeChat)).setChecked(true);
        ShadowToast.reset();
        click(pay, R.id.tvPay);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(pay.isFinishing());

        PayChargeActivity none = start(PayChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayChargeActivity.class));
        ((RadioButton) none.findViewById(R.id.radioPayWeChat)).setChecked(true);
        click(none, R.id.tvPay);
        assertEquals("请选择充值金额", toast());
        click(none, R.id.ivClose);
        assertTrue(none.isFinishing());
    }

    /** 8: the presets did not load; charging the preset asks for an amount instead of failing. */
    @Test
    public void presetChargeWithoutOptions() {
        loginFresh();
        offline();
        ChargeActivity charge = start(ChargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class));
        online();
        click(charge, R.id.tvChargeNow);
        assertEquals("请选择或者输入充值金额", toast());
    }
}
