package server;

import com.yx.kmapp.Session;
import com.yx.kmapp.TestServer;
import com.yx.model.bussnissbean.AppGoodsEntity;
import com.yx.model.bussnissbean.PageInfo;
import com.yx.model.net.BaseBean;
import com.yx.model.net.NetApi;
import com.yx.model.net.NetApiService;
import com.yx.tools.commontools.AppUtils;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The rules the screens rest on, asked of the replacement server through the app's own
 * NetApiService, signed as the presenters sign.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private NetApiService api;

    @Before
    public void connect() {
        TestServer.url();
        api = NetApi.getNetService();
    }

    private static Map<String, Object> fields(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return AppUtils.requestMap(map);
    }

    private static String sign(Map<String, Object> map) {
        return GtDigestUtils.createServerHeaderDigestSign(map);
    }

    @Test
    public void aWrongSignatureIsRefused() {
        Map<String, Object> map = fields("saleArea", "全部");
        BaseBean<?> reply = api.queryBannerList(sign(fields("saleArea", "上海")), map).blockingFirst();
        assertEquals(1001, reply.getResult());
        assertEquals("签名错误", reply.getMessage());
        assertEquals(0, api.queryBannerList(sign(map), map).blockingFirst().getResult());
    }

    @Test
    public void captchaThenBinding() {
        long user = Session.signIn("rules_bind").getUserId();
        Map<String, Object> send = fields("telphone", "13700000001");
        String code = (String) api.getCaptcha(sign(send), send).blockingFirst().getData();
        assertEquals(6, code.length());
        BaseBean<Object> again = api.getCaptcha(sign(send), send).blockingFirst();
        assertEquals("发送过于频繁，请稍后再试", again.getMessage());
        Map<String, Object> noInviter = fields("telphone", "13700000001", "userId", user, "captcha", code, "invitationCode", "NOBODY00");
        assertEquals("邀请码不存在", api.bindPhone(sign(noInviter), noInviter).blockingFirst().getMessage());
        Map<String, Object> wrongCode = fields("telphone", "13700000001", "userId", user, "captcha", code.equals("123456") ? "654321" : "123456", "invitationCode", "BOB00001");
        assertEquals("验证码错误或已过期", api.bindPhone(sign(wrongCode), wrongCode).blockingFirst().getMessage());
        Map<String, Object> bind = fields("telphone", "13700000001", "userId", user, "captcha", code, "invitationCode", "bob00001");
        assertEquals(0, api.bindPhone(sign(bind), bind).blockingFirst().getResult());
        assertEquals("该账号已绑定手机号", api.bindPhone(sign(bind), bind).blockingFirst().getMessage());
    }

    @Test
    public void withdrawalLimitsAndTax() {
        assertEquals("0.00", tax(800));
        assertEquals("40.00", tax(1000));
        assertEquals("800.00", tax(5000));
        long judy = Session.signIn("rules_cash", "13700000002").getUserId();
        Map<String, Object> apply = fields("userId", judy, "cashed", "10");
        assertEquals("请先完成实名认证", api.withdrawalMoney(sign(apply), apply).blockingFirst().getMessage());
        ServerAccess.certify(judy, 2);
        assertEquals("可提现金额不足", api.withdrawalMoney(sign(apply), apply).blockingFirst().getMessage());
        Map<String, Object> bob = fields("userId", ServerAccess.store().userByOpenid("o_bob").userId);
        double available = (Double) api.getWithdrawalMoney(sign(bob), bob).blockingFirst().getData();
        Map<String, Object> small = fields("userId", bob.get("userId"), "cashed", "0.5");
        assertEquals("提现金额不能小于1元", api.withdrawalMoney(sign(small), small).blockingFirst().getMessage());
        Map<String, Object> ten = fields("userId", bob.get("userId"), "cashed", "10");
        assertEquals(0, api.withdrawalMoney(sign(ten), ten).blockingFirst().getResult());
        assertEquals(available - 10, (Double) api.getWithdrawalMoney(sign(bob), bob).blockingFirst().getData(), 0.001);
    }

    private String tax(double amount) {
        Map<String, Object> map = fields("userId", ServerAccess.store().userByOpenid("o_bob").userId, "cashedPrice", String.valueOf(amount));
        return (String) api.queryWithdrawalTax(sign(map), map).blockingFirst().getData();
    }

    @Test
    public void pagingEndsWithAShortPage() {
        assertEquals(10, goods("全部", 1).size());
        assertEquals(2, goods("全部", 2).size());
        assertEquals(0, goods("全部", 3).size());
    }

    @Test
    public void coursesAndBannersFollowTheRegion() {
        for (AppGoodsEntity goods : goods("上海市", 1)) assertEquals("上海", goods.getSaleArea());
        assertEquals(2, goods("上海市", 1).size());
        Map<String, Object> map = fields("saleArea", "南京");
        assertEquals(2, api.queryBannerList(sign(map), map).blockingFirst().getData().size());
    }

    private java.util.List<AppGoodsEntity> goods(String area, int page) {
        Map<String, Object> map = fields("saleArea", area, "pageNo", page + "", "pageSize", "10");
        BaseBean<PageInfo<AppGoodsEntity>> reply = api.getHotClass(sign(map), map).blockingFirst();
        return reply.getData().getList();
    }
}
