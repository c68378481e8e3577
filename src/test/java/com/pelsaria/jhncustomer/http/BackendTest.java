/*
 * Calls the app's Retrofit interfaces directly and waits on each one with blockingFirst, so every
 * response is in before the next line runs. The balance and address on the server object are set
 * through server and addAddress. One test covers login, address paging and a booking paid from
 * balance. The other covers a booking refused for lack of balance and a 401 when no credential is
 * stored.
 */
package com.pelsaria.jhncustomer.http;

import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.utils.DbUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's own Retrofit interfaces against the backend stand-in. */
public class BackendTest extends AppTestBase {

    @Test
    public void loginAddressBookAndPayByBalance() {
        String mobile = newMobile();
        UserInfo user = login(mobile);
        assertNotNull(user.getToken());
        server.setBalance(mobile, "100.00");

        int addressId = addAddress(mobile);
        // In the three-argument form, the first argument picks the page and the third the page
        // size, so page 1 of size 10 returns the single address.
        BaseResult<BaseList<AddressNew>> list = RetrofitFactory.getUserApiNew().getAddressList(1, 1, 10).blockingFirst();
        assertEquals(1, list.getData().getList().size());
        assertEquals(addressId, list.getData().getList().get(0).getId());
        // pages of one row: the page asked for, whatever the refresh value
        addAddress(mobile);
        java.util.List<AddressNew> both = RetrofitFactory.getUserApiNew().getAddressList(1, 1, 10).blockingFirst().getData().getList();
        assertEquals(both.get(1).getId(), RetrofitFactory.getUserApiNew().getAddressList(2, 1, 1).blockingFirst().getData().getList().get(0).getId());
        // The five-argument form with two leading zeros must select the same second one-row page.
        assertEquals(both.get(1).getId(), RetrofitFactory.getUserApiNew().getAddressList(0, 0, 2, 1, 1).blockingFirst().getData().getList().get(0).getId());
        assertEquals(both.get(0).getId(), RetrofitFactory.getUserApiNew().getAddressList(1, 2, 1).blockingFirst().getData().getList().get(0).getId());

        bookService(101, addressId, "50.00", 3);
        BaseResult<UserInfo> after = RetrofitFactory.getUserApi().getUserInfo().blockingFirst();
        // 100.00 minus 50.00 leaves 50.0; the balance comes back as a string, so it is parsed and
        // compared within 0.001.
        assertEquals(50.0, Double.parseDouble(after.getData().getBalance()), 0.001);
    }

    @Test
    public void tooLittleBalanceIsABusinessErrorAndNoCredentialIs401() {
        String mobile = newMobile();
        login(mobile);
        Map<String, String> map = new HashMap<>();
        map.put("name", "李四");
        map.put("mobile", mobile);
        map.put("address", "路1号");
        assertTrue(RetrofitFactory.getUserApiNew().addressAdd(map).blockingFirst().isSuccess());
        int addressId = RetrofitFactory.getUserApiNew().getAddressList(1, 1, 10).blockingFirst()
                .getData().getList().get(0).getId();
        // Today's date plus 18:00 forms the service time. With no balance set, the result is not a
        // success and the balance stays 0.00.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        BaseResult<OrderPay> result = RetrofitFactory.getOrderApi()
                .getOrderPay(101, addressId, "50.00", 3, day + " 18:00", "", 0).blockingFirst();
        assertFalse(result.isSuccess());
        assertEquals("0.00", server.getBalance(mobile));

        // After createEmptyUser the request goes out without a credential, so it fails with an
        // HttpException carrying code 401 instead of returning a business error.
        DbUtils.createEmptyUser();
        try {
            RetrofitFactory.getUserApi().getUserInfo().blockingFirst();
            fail("no credential must be refused");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        // TokenAuthenticator logs out and opens Login half a second later
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }
}
