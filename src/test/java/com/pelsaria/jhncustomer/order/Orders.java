package com.pelsaria.jhncustomer.order;

import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;


/** Books service orders for the logged-in user through the app's own API (the booking itself is J52's). */
final class Orders {
    private Orders() {
    }

    static int address(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("name", "张三");
        map.put("mobile", mobile);
        map.put("province_code", "110000");
        map.put("city_code", "110100");
        map.put("area_code", "110101");
        map.put("address", "东华门街道");
        map.put("address_longitude", "116.40");
        map.put("address_latitude", "39.91");
        map.put("house_number", "1-101");
        map.put("is_server_default", "1");
        map.put("is_good_default", "1");
        assertTrue(RetrofitFactory.getUserApiNew().addressAdd(map).blockingFirst().isSuccess());
        return RetrofitFactory.getUserApiNew().getAddressList(1, 1, 10).blockingFirst().getData().getList().get(0).getId();
    }

    /** payType 3 = by balance (paid, status 1); 1 = WeChat (left unpaid, status 7). */
    static int book(int addressId, int serverId, String amount, int payType) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        BaseResult<OrderPay> r = RetrofitFactory.getOrderApi()
                .getOrderPay(serverId, addressId, amount, payType, day + " 10:00", "", 0).blockingFirst();
        assertTrue(r.getMessage(), r.isSuccess());
        return r.getData().getId();
    }
}
