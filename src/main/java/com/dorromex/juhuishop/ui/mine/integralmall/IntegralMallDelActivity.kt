/*
 * Shows one points-mall good, identified by the "id" extra. initLogic requests the goods info from
 * the presenter and loads a web page whose URL is UrlUtils.goodsInfo with the id appended. When
 * onPointsGoodsInfoSuccess arrives, it fills the name, stock and price labels. It also copies the
 * image URLs into images, which feeds both the rotating banner and the full-screen preview. It
 * then wires the points and voucher labels to open IntegralOrderActivity.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import cc.shinichi.library.ImagePreview
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.ImageLoader
import kotlinx.android.synthetic.main.activity_integral_mall_del.*

/**
 * 积分商城 详情
 */

class IntegralMallDelActivity : BaseActivity<IntegralMallContract.Presenter>(), IntegralMallContract.View {

    // List results are not used on this screen.
    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {

    }

    override fun onConvertGoodsSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        TODO("not implemented")
    }

    override fun onRemindDeliverSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onTakeOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserDeleteOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onError() {

    }

    override fun useImmersionBar(): Boolean =  true

    // Set from the intent in initLogic before any request, and also used as the suffix of the web
    // page URL.
    var id = ""

    override fun getLayoutRes(): Int = R.layout.activity_integral_mall_del

    override fun initLogic() {
        tv_title.text = "商品详情"

        image_back.setOnClickListener {
            finish()
        }
        id = intent.getStringExtra("id")

        // The info arrives later through onPointsGoodsInfoSuccess, while the web page below loads
        // independently.
        mPresenter.pointsGoodsInfo(id)




        web_link.loadUrl(UrlUtils.goodsInfo + id)
    }


    // The banner and the preview share this list, so a banner position opens the same picture in
    // the preview.
    var images = arrayListOf<String>()

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {

        tv_name.text = bean.name
        tv_stock.text = "库存："+bean.stock
        tv_il.text = bean.market_points + "积分兑换"
        tv_certificate.text = bean.market_ticket + "兑换券兑换"

        // images is filled before setImages is called, so the banner starts with every URL.
        bean.images!!.forEach {
            images.add(it!!)
        }

        // 3000 is the delay in milliseconds before the banner moves to the next image.
        banner_shop.setDelayTime(3000)
                .setBannerStyle(2)
                .setImageLoader(object : com.youth.banner.loader.ImageLoader() {
                    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                        // The banner passes each entry as Any; the cast holds because setImages
                        // was given Strings.
                        var url = path as String
                        ImageLoader.loadImage(context, imageView, url)
                    }
                })
                .setOnBannerListener { position ->
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setIndex(position)
                            .setImageList(images)
                            .setEnableDragClose(true)
                            .setShowDownButton(false)
                            .start()
                }.setImages(images)
                .start()

        // Both labels send the first image as "com_logo", along with the name and id; this one
        // adds "points", while the voucher label adds "ticket" instead.
        tv_il.setOnClickListener {
            val intent = Intent(mContext,IntegralOrderActivity::class.java)
            intent.putExtra("com_logo",bean.images[0])
            intent.putExtra("name",bean.name)
            intent.putExtra("points",bean.market_points)
            intent.putExtra("id",bean.id)
            mContext.startActivity(intent)
        }

        tv_certificate.setOnClickListener {
            val intent = Intent(mContext,IntegralOrderActivity::class.java)
            intent.putExtra("com_logo",bean.images[0])
            intent.putExtra("name",bean.name)
            intent.putExtra("ticket",bean.market_ticket)
            intent.putExtra("id",bean.id)
            mContext.startActivity(intent)
        }

    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

    override fun onEmpty() {

    }

    override fun getContext(): Context = mContext

    // Attaching this activity routes the goods-info result to onPointsGoodsInfoSuccess.
    override fun getMPresenter(): IntegralMallContract.Presenter = IntegralMallPresenter().apply { attachView(this@IntegralMallDelActivity) }

}
