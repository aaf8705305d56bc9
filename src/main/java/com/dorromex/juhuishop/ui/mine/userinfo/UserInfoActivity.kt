/*
 * Profile-editing screen that loads the user's profile through UserInfoPresenter, shows nickname,
 * phone, birthday, sex and avatar, and lets the user change them. The gender picker, date picker,
 * image selector and a birthday event each write into the birthday, avatar and sex fields and
 * update the matching text or image. Pressing save sends the trimmed nickname and those three
 * fields to setUserInfo. onSetUserInfoSuccess then shows the returned message and closes the
 * screen.
 */
package com.dorromex.juhuishop.ui.mine.userinfo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.GlideLoader
import com.dorromex.juhuishop.widget.PickeView
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageSelector
import kotlinx.android.synthetic.main.activity_user_info.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.simple.eventbus.Subscriber

class UserInfoActivity : BaseActivity<UserInfoContract.Presenter>(), UserInfoContract.View {
    /**
     * These hold the values chosen on this screen and are sent on save. All three start empty and
     * are set only by the pickers, the image result or the birthday event, never by the loaded
     * profile, so an untouched field is sent as an empty string.
     */
    var birthday: String = ""
    var avatar: String = ""
    var sex: String = ""

    /**
     * Creates a new UserInfoPresenter and binds this activity as its view with attachView before
     * returning it.
     */
    override fun getMPresenter(): UserInfoContract.Presenter {
        var userInfoPresenter = UserInfoPresenter()
        userInfoPresenter.attachView(this)
        return userInfoPresenter
    }

    /**
     * Fills the form from the loaded profile, showing prompt text in place of placeholder values.
     */
    override fun onUserInfoSuccess(bean: UserInfoBean) {
        ImageLoader.loadHead(getMContext(), iv_image, bean.avatar.toString())
        et_username.setText(bean.nickname)
        // A mobile of "0" shows the not-set text instead of a number.
        if (bean.mobile.equals("0")) {
            tv_phone.setText("未设置")
        } else {
            tv_phone.setText(bean.mobile)
        }
        // A birthday of "0000-00-00" gets the prompt text in color cff3e8cdb, and a real date is
        // shown in cFF999999.
        if (bean.birthday.equals("0000-00-00")) {
            tv_birthday.setTextColor(resources.getColor(R.color.cff3e8cdb))
            tv_birthday.setText("待完善")
        } else {
            tv_birthday.setTextColor(resources.getColor(R.color.cFF999999))
            tv_birthday.setText(bean.birthday)
        }
        // Sex codes map "1" to 男 and "2" to 女. Any other value shows the prompt text in color
        // cff3e8cdb.
        if (bean.sex.equals("1")) {
            tv_sex.setTextColor(resources.getColor(R.color.cFF999999))
            tv_sex.setText("男")
        } else if (bean.sex.equals("2")) {
            tv_sex.setTextColor(resources.getColor(R.color.cFF999999))
            tv_sex.setText("女")

        } else {
            tv_sex.setTextColor(resources.getColor(R.color.cff3e8cdb))
            tv_sex.setText("待完善")
        }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_user_info
    }

    override fun useImmersionBar(): Boolean = true

    override fun initLogic() {
        tv_title.setText("编辑资料")
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    /**
     * Requests the profile, and the result arrives in onUserInfoSuccess.
     */
    override fun processLogic() {
        mPresenter.userInfo()
    }

    override fun setListener() {
        //头像
        lin_head.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the image selector in single-select mode with a camera option, so the
                // result carries one path for onActivityResult to read.
                val config = ImageConfig.Builder(GlideLoader())
                        .steepToolBarColor(resources.getColor(R.color.color_first))
                        .titleBgColor(resources.getColor(R.color.color_first))
                        .titleSubmitTextColor(resources.getColor(R.color.color_first))
                        .titleTextColor(resources.getColor(R.color.color_first))
                        .singleSelect()
                        .showCamera()
                        .filePath("/ImageSelector/Pictures")
                        .build()
                ImageSelector.open(this@UserInfoActivity, config)
            }
        })
        //性别
        lin_gender.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectGender()
            }
        })
        //出生日期
        lin_bc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showTimeDialog()
            }
        })
        //保存
        tv_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The nickname is trimmed before sending. Sex, birthday and avatar are sent as
                // held in the fields, possibly empty.
                mPresenter.setUserInfo(et_username.getText().toString().trim(), sex, birthday, avatar)
            }
        })
    }

    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        when (eventCustom.tag) {
            "Birthday" -> {
                var time = eventCustom.content1
                // Turns year-month-day text marked with 年 and 月 into dash-separated form by
                // replacing those markers with "-" and dropping 日.
                time = time.replace("年", "-").replace("月", "-").replace("日", "")
                birthday = time
                tv_birthday.setTextColor(resources.getColor(R.color.cFF999999))
                tv_birthday.setText(birthday)
            }
        }
    }

    //选择性别
    fun selectGender() {
        // Builds a two-item gender picker that starts on the first item. The picked label is
        // shown, and the matching code that onUserInfoSuccess also reads, "1" or "2", is stored.
        val genSex = ArrayList<String>()
        genSex.add("男")
        genSex.add("女")
        val pickerView = PickeView(this, genSex)
        pickerView.setCanceledOnTouchOutside(false)
        pickerView.setDividerRatio(0f)
        pickerView.setSelectedIndex(0)
        pickerView.setCycleDisable(true)
        pickerView.setTitleText("选择性别")
        pickerView.setTitleTextSize(15)
        pickerView.setTitleTextColor(resources.getColor(R.color.black))
        pickerView.setSubmitText("确定")
        pickerView.setCancelText("取消")
        pickerView.setSubmitTextSize(15)
        pickerView.setCancelTextSize(15)
        pickerView.setSubmitTextColor(resources.getColor(R.color.black))
        pickerView.setCancelTextColor(resources.getColor(R.color.black))
        pickerView.setTextSize(17)
        pickerView.setTextColor(resources.getColor(R.color.black))
        pickerView.setHeight(650)
        pickerView.setBackgroundColor(Color.WHITE)
        pickerView.setDividerVisible(true)
        pickerView.setDividerColor(resources.getColor(R.color.cCCCCCC))
        pickerView.setTopLineColor(resources.getColor(R.color.cD8D8D8))
        pickerView.setOnOptionPickListener(object : PickeView.OnOptionPickListener {
            override fun onOptionPicked(index: Int, item: String) {
                tv_sex.setTextColor(resources.getColor(R.color.cFF999999))
                tv_sex.setText(item)
                // Only 男 maps to "1", and any other item, which here can only be 女, maps to "2".
                if (item.equals("男")) {
                    sex = "1"
                } else {
                    sex = "2"
                }
            }
        })
        pickerView.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 获取返回的图片列表
        if (data != null) {
            // With single select, the first entry of the "select_result" list is the picked
            // image's path. It becomes the avatar path that setUserInfo uploads as a file.
            val pathList = data.getStringArrayListExtra("select_result")
            avatar = pathList[0]
            ImageLoader.loadImageCircleCrop(getMContext(), iv_image, avatar)
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onSetUserInfoSuccess(info: String) {
        showToast(info)
        finish()
    }

    private fun showTimeDialog() {
        // The picker range runs from the start of 1900 (Calendar months count from 0) to today,
        // with today preselected.
        val selectedTime = Calendar.getInstance()
        val startTime = Calendar.getInstance()
        val endTime = Calendar.getInstance()
        startTime.set(1900, 0, 1)
        endTime.set(endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(
                Calendar.DAY_OF_MONTH))
        // On confirm, the date is formatted by getTime, then both shown and stored as the birthday
        // to send.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            tv_birthday.setText(getTime(date))
            birthday = getTime(date)
        })
        // Attaches the picker to the activity's root view, which this cast requires to be a
        // RelativeLayout, and shows only the year, month and day wheels per the type flags.
        pvTime.setDecorView(activity_rootview as RelativeLayout)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTitleText("请选择出生日期")
                .setTitleSize(15)
                .setTitleColor(resources.getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(resources.getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(resources.getColor(R.color.pickerview_submit_text_color))
                .setContentTextSize(15)
                .setTextColorCenter(resources.getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(resources.getColor(R.color.pickerview_divider_color)) //设置分割线的颜色
                .setRangDate(startTime, endTime)
                .setDate(selectedTime)
                .build()
                .show()
    }

    private fun getTime(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats the date as zero-padded year-month-day in the default locale, matching the
        // "0000-00-00" layout checked in onUserInfoSuccess.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }
}
