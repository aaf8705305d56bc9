/*
 * Shows the shop's "mine" tab: a header with avatar, nickname and three counters, order-status
 * badges, and entries that open account, order, coupon and settings screens. On each resume, and
 * whenever the tab becomes visible while logged in, the fragment asks its MinePresenter for user
 * info. The presenter answers through onUserInfoSuccess or onUserInfoError, which fill or reset
 * the header. Most click handlers first check LoginUtils.isLogin and, when logged out, send the
 * user to WXLoginActivity and close the host activity. The score field is filled from the latest
 * user info and passed on to the points screens.
 */
package com.dorromex.juhuishop.ui.mine

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.base.DialogManager
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.ui.account.login.WXLoginActivity
import com.dorromex.juhuishop.ui.index.good.MyCouponActivity
import com.dorromex.juhuishop.ui.index.message.MessageActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.attention.AttentionActivity
import com.dorromex.juhuishop.ui.mine.bindMobile.bindMobileActivity
import com.dorromex.juhuishop.ui.mine.browse.BrowseActivity
import com.dorromex.juhuishop.ui.mine.changepwd.ChangePwdActivity
import com.dorromex.juhuishop.ui.mine.changphone.ChangePhoneActivity
import com.dorromex.juhuishop.ui.mine.integralmall.IntegralMallActivity
import com.dorromex.juhuishop.ui.mine.mycollect.MyCollectActivity
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RefundAfterSaleActivity
import com.dorromex.juhuishop.ui.mine.myintegral.MyIntegralActivity
import com.dorromex.juhuishop.ui.mine.suggest.SuggestActivity
import com.dorromex.juhuishop.ui.mine.userinfo.UserInfoActivity
import com.dorromex.juhuishop.ui.mine.voucher.VoucherActivity
import com.dorromex.juhuishop.ui.other.web.WebActivity
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.FileUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.dorromex.juhuishop.widget.EventCustom

import kotlinx.android.synthetic.main.fragment_mine.*
import org.jetbrains.anko.support.v4.startActivity
import org.simple.eventbus.Subscriber

class MineFragment : BaseLazyFragment<MineContract.Present>(), MineContract.View {

    /**
     * Resets the header to its logged-out look and puts "--" in the three counters. It leaves the
     * avatar, badges, score and logout row unchanged, unlike the logout confirm in
     * showClearDialog.
     */
    override fun onUserInfoError() {
        tv_login.visibility = View.VISIBLE
        tv_username.visibility = View.GONE
        tv_item_collect.text = "--"
        tv_follow_shop.text = "--"
        tv_browse_count.text = "--"
    }

    /**
     * Saves the token and user bean locally first, then fills the header, the counters, the
     * unread-message badge and the five order badges from the same bean.
     */
    override fun onUserInfoSuccess(bean: UserBean) {
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUserInfo(bean)//更新本地用户信息

        // A mobile of exactly "0" marks an account with no bound phone. The method does not return
        // after starting the bind screen, so the header below is still filled from this bean even
        // though the user was just logged out.
        if("0"==bean.mobile){
            LoginUtils.logout()
            //未绑定手机号
            var intent= Intent(mContext,bindMobileActivity::class.java)
            // The bind screen receives the account id under the key user_id.
            intent.putExtra("user_id",bean.id)
            startActivity(intent)
        }

        ImageLoader.loadHead(mContext,iv_image,bean.avatar.toString())
        tv_login.visibility = View.GONE
        tv_username.visibility = View.VISIBLE
        tv_username.text = bean.nickname
        tv_item_collect.text = bean.item_collect.toString()
        tv_follow_shop.text = bean.follow_shop.toString()
        tv_browse_count.text = bean.browse_count.toString()
        // Kept in a field so the my-points and points-mall clicks can pass it as an extra. It is
        // also written to preferences under "score", and convert_ticket under its own key.
        score=bean.score
        PreferencesUtils.putString(mContext,"score",score)
        PreferencesUtils.putString(mContext,"convert_ticket",bean.convert_ticket)

        // Badge rule, used here and for the five order counters below: hide when the text is empty
        // or exactly "0", otherwise show the raw text. For example, "3" shows "3", while "00" is
        // not equal to "0" and would be shown.
        if (StringUtils.isEmpty(bean.noread_message) || "0" == bean.noread_message) {
            rel_num.visibility = View.GONE
        } else {
            rel_num.visibility = View.VISIBLE
            tv_num.text = bean.noread_message
        }

        //全部订单个数
        if (StringUtils.isEmpty(bean.all_count) || "0" == bean.all_count) {
            tv_all_num.visibility = View.GONE
        } else {
            tv_all_num.visibility = View.VISIBLE
            tv_all_num.text = bean.all_count
        }

        //待付款订单个数
        if (StringUtils.isEmpty(bean.payment) || "0" == bean.payment) {
            tv_pay_num.visibility = View.GONE
        } else {
            tv_pay_num.visibility = View.VISIBLE
            tv_pay_num.text = bean.payment
        }

        //待发货
        if (StringUtils.isEmpty(bean.unship) || "0" == bean.unship) {
            tv_send_num.visibility = View.GONE
        } else {
            tv_send_num.visibility = View.VISIBLE
            tv_send_num.text = bean.unship
        }

        //待收货
        if (StringUtils.isEmpty(bean.unreceive) || "0" == bean.unreceive) {
            tv_receive_num.visibility = View.GONE
        } else {
            tv_receive_num.visibility = View.VISIBLE
            tv_receive_num.text = bean.unreceive
        }

        //待评价
        if (StringUtils.isEmpty(bean.uncomment) || "0" == bean.uncomment) {
            tv_comment_num.visibility = View.GONE
        } else {
            tv_comment_num.visibility = View.VISIBLE
            tv_comment_num.text = bean.uncomment
        }
    }

    /**
     * Returns the base fragment's mContext, so callers get a non-null Context in place of the
     * fragment's nullable one.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int = R.layout.fragment_mine

    /**
     * Left empty; loading happens in onResume and setUserVisibleHint.
     */
    override fun processLogic() {

    }

    /**
     * Every handler except about, logout, message center, privacy and clear cache checks login
     * first. When logged out, each one opens WXLoginActivity with jumptype "main" and finishes the
     * host activity; all of them except the login button and the avatar also show a "not logged
     * in" toast.
     */
    override fun setListener() {
        tv_login.setOnClickListener {//登录
            var intent = Intent(activity, WXLoginActivity::class.java)
            intent.putExtra("jumptype", "main")
            startActivity(intent)
            // Finishing the host activity takes it off the back stack, so Back from the login
            // screen does not return to it.
            activity!!.finish()
        }

        ll_about.setOnClickListener {//跳转关于我们
            var intent = Intent(activity, WebActivity::class.java)
            // Opens the shared web screen with the about page URL and title; the privacy entry
            // below uses the same two keys.
            intent.putExtra("url", UrlUtils.abouts)
            intent.putExtra("title", "关于我们")
            startActivity(intent)
        }

        // The avatar doubles as a login button: logged in it opens the profile screen, logged out
        // it behaves like tv_login.
        iv_image.setOnClickListener {
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, UserInfoActivity::class.java)
                startActivity(intent)
            } else {
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }

        }
        ll_address.setOnClickListener {//地址管理
            if (LoginUtils.isLogin()) {
                //跳转地址管理页面
                var intent = Intent(activity, AddressListActivity::class.java)
                // The address list is told it was opened from here through the jumpType extra.
                intent.putExtra("jumpType", "userinfo")
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()

            }

        }

        ll_suggest.setOnClickListener {//提交建议
            if (LoginUtils.isLogin()) {
                //跳转提交建议页面
                var intent = Intent(activity, SuggestActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }

        }

        // The cache is cleared only after confirmation. The steps run in order on the click
        // callback: WebView databases, progress dialog, contents of the external and internal
        // cache dirs, dismiss, then showCacheSize. Refreshing the size last makes the label
        // reflect the emptied cacheDir.
        ll_clear.setOnClickListener {//清理缓存
            val builder = AlertDialog.Builder(context)
            builder.setMessage("确认要清除缓存吗?").setPositiveButton("确认") { _, _ ->
                clearWebViewCache()
                DialogManager.showDialog(context, "清除缓存...")
                FileUtils.deleteAllInDir(activity!!.externalCacheDir)
                FileUtils.deleteAllInDir(activity!!.cacheDir)
                DialogManager.dissmiss()
                showCacheSize()
                ToastUtils.showShort("清除成功!")
            }.setNegativeButton("取消", null).show()
        }

        ll_changpwd.setOnClickListener {//修改密码
            if (LoginUtils.isLogin()) {
                 // Reads the phone from the locally saved user info, not from the server. "0" is
                 // the same no-phone marker that onUserInfoSuccess checks, and the password screen
                 // opens only when a phone is bound.
                 var  mobile=LoginUtils.getUserInfo()?.mobile
                if (mobile!! == "0"){
                    //未绑定
                    showToast("请先绑定手机号")
                }else{
                    //已绑定
                    var intent=Intent(activity, ChangePwdActivity::class.java)
                    startActivity(intent)
                }
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        tv_change_phone.setOnClickListener {
            //跳转到换绑手机号界面
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, ChangePhoneActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_my_integral.setOnClickListener {//我的积分
            //跳转到积分界面
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyIntegralActivity::class.java)
                // Passes the score from the last onUserInfoSuccess. It is empty if user info has
                // not arrived yet or after logout.
                intent.putExtra("score",score)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_attention.setOnClickListener {//我的关注
            //跳转到关注界面
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, AttentionActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_browse.setOnClickListener {//我的浏览
            //跳转到浏览界面
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, BrowseActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_discount.setOnClickListener {//我的优惠券
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyCouponActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_collect.setOnClickListener {//我的收藏
            //跳转到收藏界面
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyCollectActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_integralMall.setOnClickListener {//积分商城
            //跳转积分商城界面
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, IntegralMallActivity::class.java)
                intent.putExtra("score",score)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_coupon.setOnClickListener {//兑换券
            //跳转兑换券界面
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, VoucherActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        lin_all_order.setOnClickListener {//全部订单
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyOrderActivity::class.java)
                // The order list opens on a tab chosen by this type string: "0" all, "1" awaiting
                // payment, "2" awaiting shipment, "3" awaiting receipt, "4" awaiting review.
                // Refund and after-sale use their own screen below.
                intent.putExtra("type", "0")
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        lin_pending_pay.setOnClickListener {//待支付订单
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyOrderActivity::class.java)
                intent.putExtra("type", "1")
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        lin_shipped.setOnClickListener {//待发货
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyOrderActivity::class.java)
                intent.putExtra("type", "2")
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        lin_received.setOnClickListener {//待收货
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyOrderActivity::class.java)
                intent.putExtra("type", "3")
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        lin_commented.setOnClickListener {//待评价
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, MyOrderActivity::class.java)
                intent.putExtra("type", "4")
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        lin_after_sale.setOnClickListener {//退换/售后
            if (LoginUtils.isLogin()) {
                var intent = Intent(activity, RefundAfterSaleActivity::class.java)
                startActivity(intent)
            } else {
                showToast("当前未登录")
                var intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        }

        ll_logout.setOnClickListener {//退出登录
            // Only opens the confirmation dialog; the logout itself happens in its confirm button.
            showClearDialog()
        }

        iv_msg.setOnClickListener {
            //消息中心
            var intent=Intent(mContext,MessageActivity::class.java)
            startActivity(intent)
        }

        ll_yinsi.setOnClickListener {
            // Anko's startActivity turns the pairs into intent extras, using the same url and
            // title keys as the about entry.
            startActivity<WebActivity>("url" to UrlUtils.registrationProtocol,"title" to "用户协议和隐私条款")
        }
    }

    /**
     * 显示当前缓存的大小
     */
    fun showCacheSize() {
        // Measures only the internal cacheDir, so files in externalCacheDir are not counted. The
        // value is shown as whatever toString gives, with no unit formatting here.
        tvCacheSize.text = FileUtils.getDirSize(activity!!.cacheDir).toString()

    }

  /**
   * Holds the score text between the user-info callback and the two click handlers that forward
   * it. showClearDialog clears it back to "".
   */
  var score=""

    /**
     * Handles bus events posted under this subscriber's default tag. Only the UPDATE_SHOP_CART tag
     * triggers a new user-info request; all other tags are ignored.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("UPDATE_SHOP_CART" == eventCustom.getTag()) {//更新购物车数量的时候同时更新个人信息
            mPresenter.userInfo()
        }
    }

    /**
     * The cache size is refreshed on every resume. User info is requested only when logged in, so
     * a logged-out header keeps whatever state it had.
     */
    override fun onResume() {
        super.onResume()
        showCacheSize()
        if (LoginUtils.isLogin()) {
            mPresenter.userInfo()
        }

    }

    override fun getMPresenter(): MineContract.Present {
        // Each call builds a new MinePresenter and attaches this fragment as its view before
        // returning it.
        val presenter = MinePresenter()
        presenter.attachView(this)
        return presenter
    }

    /**
     * 清空WebView缓存
     */
    fun clearWebViewCache() {
        // Removes the two named WebView database files from the app's storage. Any exception is
        // only printed, so the rest of the clear-cache sequence still runs.
        try {
            //清除webview的缓存
            mContext.deleteDatabase("webview.db")
            mContext.deleteDatabase("webviewCache.db")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Left empty: this screen shows no separate empty or generic error state, and its setup lives
     * in setListener, onResume and the visibility callback.
     */
    override fun onEmpty() {
    }

    override fun loadData(visibility: Boolean) {
    }

    override fun onError() {
    }

    override fun initAll() {
    }

    /**
     * Reuses the generic xpo_item_delete layout as a logout confirmation by filling its three text
     * views. On confirm it logs out and resets the header more fully than onUserInfoError: avatar
     * placeholder, all badges hidden, logout row hidden, score cleared.
     */
    fun showClearDialog() {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(inflater)
        val customizeDialog = builder.create()
        val tvContent = inflater.findViewById(R.id.tv_content) as TextView
        val tvCancel = inflater.findViewById(R.id.tv_cancel) as TextView
        val tvConfirm = inflater.findViewById(R.id.tv_confirm) as TextView
        tvContent.text = "确定退出登录吗？"
        tvCancel.text = "取消"
        tvConfirm.text = "确定"
        // Cancel only closes the dialog and leaves the login state unchanged.
        tvCancel.setOnClickListener { customizeDialog.dismiss() }
        tvConfirm.setOnClickListener {
            LoginUtils.logout()
            tv_login.visibility = View.VISIBLE
            tv_username.visibility = View.GONE
            ll_logout.visibility = View.GONE
            iv_image.setImageResource(R.mipmap.me_butt_user)
            tv_item_collect.text = "--"
            tv_follow_shop.text = "--"
            tv_browse_count.text = "--"
            rel_num.visibility = View.GONE
            tv_all_num.visibility = View.GONE
            tv_pay_num.visibility = View.GONE
            tv_send_num.visibility = View.GONE
            tv_receive_num.visibility = View.GONE
            tv_comment_num.visibility = View.GONE
            score = ""
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    /**
     * Runs when the tab's visibility changes; the body acts only when it becomes visible. It
     * reapplies the status bar style and, if logged in, requests user info and shows the logout
     * row. Together with onResume, a logged-in user may trigger two user-info requests when the
     * tab appears.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (getUserVisibleHint()) {
            setImmersionBar()
            if (LoginUtils.isLogin()) {
                mPresenter.userInfo()
                ll_logout.visibility = View.VISIBLE
            } else {
                // The logout row is shown or hidden only here and in the logout confirm, so its
                // state follows the last visibility change or logout.
                ll_logout.visibility = View.GONE
            }
        }
    }

    fun setImmersionBar() {
        // Applies ImmersionBar's default configuration to this fragment on each call.
        ImmersionBar.with(this).init()
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
}
