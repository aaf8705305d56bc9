/*
 * Receives payment results from the WeChat SDK and routes the user to a follow-up screen.
 * initLogic builds the SDK handle from the app id supplied by UnifyPayPlugin and passes the launch
 * intent to it. onNewIntent passes later intents to the same handle. The SDK then calls onResp,
 * which chooses a branch by the extData string carried in the intent.
 */
package com.dorromex.juhuishop.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.dorromex.juhuishop.R;
import com.dorromex.juhuishop.base.BaseActivity;
import com.dorromex.juhuishop.base.BasePresent;
import com.dorromex.juhuishop.ui.index.good.PaySusActivity;
import com.dorromex.juhuishop.ui.index.prepaidrefill.PrepaidRefillActivity;
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderActivity;
import com.dorromex.juhuishop.widget.EventCustom;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Set in initLogic; onNewIntent uses it and relies on initLogic having run first.
     */
    private IWXAPI api;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResp's getIntent() read the extData of this payment
        // rather than that of the first launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, "req openid = " + req.openId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(final BaseResp resp) {
        // Calling equals on the literal makes a missing extra fall to the else branch instead of
        // throwing.
        if ("来自话费充值".equals(getIntent().getStringExtra("_wxapi_payresp_extdata"))) {
            // In the WeChat SDK, 0 means success and -2 means the user cancelled; any other code
            // shows nothing and opens no screen.
            if (resp.errCode == 0) {
                showToast("交易成功,话费稍后到账...");
                startActivity(new Intent(this, PrepaidRefillActivity.class));
            } else if (resp.errCode == -2) {
                showToast("交易失败");
                startActivity(new Intent(this, PrepaidRefillActivity.class));
            }
        }else {
            if (resp.errCode == 0) {
                EventCustom eventCustom = new EventCustom();
                eventCustom.setTag("pay_success");
                // The event is posted before the success screen opens, so EventBus subscribers
                // receive it even if this activity is left behind.
                EventBus.getDefault().post(eventCustom);
                startActivity(new Intent(this, PaySusActivity.class));
            } else if (resp.errCode == -2) {
                showToast("交易失败");
                Intent intent = new Intent(this, MyOrderActivity.class);
                // The order screen reads "type"; "0" is the only value this class passes.
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initLogic() {
        api = WXAPIFactory.createWXAPI(this, UnifyPayPlugin.getInstance(this).getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_wechat_pay_result;
    }

    @Override
    public BasePresent<?> getMPresenter() {
        // Returns null because this screen uses no presenter.
        return null;
    }
}
