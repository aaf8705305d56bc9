/*
 * Issues the index screen's network requests as OkGo POSTs, one per contract method, and hands
 * each parsed BaseResponse payload to the matching view callback. Every request builds its
 * JsonCallback from mContext!!, so the presenter's context must be set before any method is
 * called; otherwise a NullPointerException is thrown. Only sweep and userInfo send the login
 * token, and userInfo also sends the stored location. Nothing orders one request relative to
 * another, so their callbacks can reach the view in any order.
 */
package com.dorromex.juhuishop.ui.index

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.other.scanner.ErCodeBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * Every request is tagged with mView. Each success handler forwards data only when
 * both the response and its data are non-null, so a null payload reaches no view.
 */
class IndexPresenter: IndexContract.Present() {
    override fun sweep(){
        // Posts the login token to scan_code and passes the returned ErCodeBean to onSweepSuccess.
        // Tagging with mView lets OkGo cancel this view's pending requests by that one tag.
        OkGo.post<BaseResponse<ErCodeBean>>(UrlUtils.scan_code)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<ErCodeBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<ErCodeBean>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onSweepSuccess(response.data)
                            }
                        }
                    }
                })
    }


    /**
     * Posts with no parameters, and the banner list it returns goes to onIndexSuccess, whose name
     * does not follow this method's.
     */
    override fun adChangeBanner() {
        OkGo.post<BaseResponse<List<BannerBean>>>(UrlUtils.adChangeBanner)
                .tag(mView)
                .execute(object :JsonCallback<BaseResponse<List<BannerBean>>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<List<BannerBean>>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onIndexSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * The payload is a bare string, forwarded unchanged to onIndexSearchSuccess.
     */
    override fun indexSearch() {
        OkGo.post<BaseResponse<String>>(UrlUtils.indexSearch)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<String>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onIndexSearchSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * Fetches the nav list with no parameters and forwards it to onNavListSuccess.
     */
    override fun navList() {
        OkGo.post<BaseResponse<List<NavBean>>>(UrlUtils.navList)
                .tag(mView)
                .execute(object :JsonCallback<BaseResponse<List<NavBean>>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<List<NavBean>>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onNavListSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * The ad endpoint returns one AdBean object, not a list.
     */
    override fun indexAd() {
        OkGo.post<BaseResponse<AdBean>>(UrlUtils.indexAd)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<AdBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<AdBean>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onIndexAdSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * The caller's p is sent as the "p" parameter alongside a fixed type of the string "1". Each
     * call posts on its own, so calling again with another p issues a second request whose list
     * arrives in a separate onIndexRecommendItemSuccess call.
     */
    override fun indexRecommendItem(p: Int) {
        OkGo.post<BaseResponse<List<RecommendBean>>>(UrlUtils.indexRecommendItem)
                .tag(mView)
                .params("p",p)
                .params("type","1")
                .execute(object : JsonCallback<BaseResponse<List<RecommendBean>>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<List<RecommendBean>>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onIndexRecommendItemSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * Posts with no parameters and forwards the BackImageBean list to onBackImageSuccess.
     */
    override fun backImage() {
        OkGo.post<BaseResponse<List<BackImageBean>>>(UrlUtils.backImage)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<List<BackImageBean>>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<List<BackImageBean>>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onBackImageSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * Expects a single SkillBean object rather than a list.
     */
    override fun sekill() {
        OkGo.post<BaseResponse<SkillBean>>(UrlUtils.sekill)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<SkillBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<SkillBean>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onSekillSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * This posts to the new_list endpoint with type sent as the integer 1, unlike the string "1"
     * in indexRecommendItem, and forwards JoinBean items to onJoinSuccess.
     */
    override fun join() {
        OkGo.post<BaseResponse<List<JoinBean>>>(UrlUtils.new_list)
                .tag(mView)
                .params("type",1)
                .execute(object : JsonCallback<BaseResponse<List<JoinBean>>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<List<JoinBean>>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onJoinSuccess(response.data)
                            }
                        }
                    }
                })
    }

    /**
     * Items from the message_list endpoint are parsed as AdvertisementBean and forwarded to
     * onMessage_list.
     */
    override fun message_list() {
        OkGo.post<BaseResponse<List<AdvertisementBean>>>(UrlUtils.message_list)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<List<AdvertisementBean>>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<List<AdvertisementBean>>?) {
                        response?.let {
                            response.data?.let {
                                mView?.onMessage_list(response.data)
                            }
                        }
                    }
                })
    }


    /**
     * Sends the token plus the latitude and longitude read from preferences under "latitude" and
     * "longitude". When no stored value is found, the strings 39.92 and 116.46 are passed as the
     * fallback defaults.
     */
    override fun userInfo(){
        OkGo.post<BaseResponse<UserInfoBean>>(UrlUtils.userInfo)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .params("lat",PreferencesUtils.getString(mContext,"latitude","39.92"))
                .params("lng",PreferencesUtils.getString(mContext,"longitude","116.46"))
                .execute(object: JsonCallback<BaseResponse<UserInfoBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<UserInfoBean>?) {
                        // onUserInfoSuccess takes a non-null bean, so it is called only when the
                        // response and its data are both present.
                        response?.data?.let {
                            mView?.onUserInfoSuccess(it)
                        }
                    }

                    // Adds nothing to JsonCallback's own error handling and calls no view method
                    // here.
                    override fun onError(response: Response<BaseResponse<UserInfoBean>>?) {
                        super.onError(response)
                    }
                })
    }
}
