package com.pelsaria.jhncustomer.shop;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ShopFlowTest extends ShopTestSupport {

    /** J20: the shop tab lists goods by group with the price by pay mode and the tags; a tap opens the good. */
    @Test
    public void shopTabListsGoodsAndOpensOne() {
        login(newMobile());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        tabs.getChildAt(2).performClick();
        idle();
        View root = main.getWindow().getDecorView();
        View rice = row(root, R.id.iv_goods_item, "五常大米");
        TextView price = rice.findViewById(R.id.tvGoodPrice);
        assertEquals("¥59", price.getText().toString());
        assertNotNull(price.getCompoundDrawables()[0]);   // discount tag
        assertEquals("¥39.9+10积分", text(row(root, R.id.iv_goods_item, "土鸡蛋"), R.id.tvGoodPrice));
        TextView oil = row(root, R.id.iv_goods_item, "花生油").findViewById(R.id.tvGoodPrice);
        assertEquals("¥128", oil.getText().toString());
        assertNull(oil.getCompoundDrawables()[0]);
        assertEquals("限购5件", text(rice, R.id.tvGoodLimit));

        rice.performClick();
        GoodDetailActivity detail = startNext(main, GoodDetailActivity.class);
        assertEquals(1001, detail.getIntent().getIntExtra("id", 0));
    }
}
