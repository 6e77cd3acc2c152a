/*
 * A full-size overlay that takes an insurance order through payment: showPayMent shows the pay
 * menu, tapping vHasPay posts a pay confirmation for dataBean's order, and the success callback
 * switches the overlay to the paying state through showPaying. showPhone instead shows a second
 * panel that asks for a phone number and passes it to a callback from the caller. setData must run
 * before the price link or the paid button is tapped, because both read the lateinit dataBean.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.apai.xfinder4personal.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.bean.ubiCreateInsuranceOrderBean
import com.tordalia.app.net.PackagePostData
import com.tordalia.network.NetWorkHelp
import com.tordalia.network.NetWorkHelpInterf
import com.tordalia.network.OFBaseBean
import com.tordalia.network.OFNetMessage

class UbiAlertWindow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val netHelp: NetWorkHelp;
    fun getNetHelp() = netHelp;

    init {
        // The layout is inflated without attaching and then added with MATCH_PARENT params, so it
        // fills this frame.
        LayoutInflater.from(context).inflate(R.layout.ubi_alert_layout, this, false).apply {
            addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val vCheckPrice = findViewById<TextView>(R.id.vCheckPrice)
            val text = findViewById<TextView>(R.id.vCheckPrice).text
            val underlinedText = SpannableStringBuilder(text)
            underlinedText.setSpan(UnderlineSpan(), 0, underlinedText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            vCheckPrice.text = underlinedText
            vCheckPrice.setOnClickListener {
                // This reads the lateinit dataBean, so a tap before setData throws
                // UninitializedPropertyAccessException.
                val detailBean = dataBean
                val detail = ubiCreateInsuranceOrderBean.Detail();
                detail.insuranceH5Url = detailBean.ubiH5Url
                detail.orderId = detailBean.orderId
                UbiWebViewActivity.gotoUbiWeb(context, detailBean.ubiH5Url)
            }
            // Swallows clicks on the overlay background
            findViewById<ConstraintLayout>(R.id.root).setOnClickListener { }
        }
        // The context must be an Activity, or this cast throws while the view is being
        // constructed.
        netHelp = NetWorkHelp(context as Activity, object : NetWorkHelpInterf {
            override fun uiFinish(msg: OFNetMessage?) {
            }

            override fun uiError(msg: OFNetMessage?) {
            }

            override fun InterruptNet(threadName: String?) {
            }

            override fun uiFailure(msg: OFNetMessage?) {
            }

            // Only success has an effect; errors, failures and interruptions leave the overlay as
            // it is.
            override fun uiSuccess(msg: OFNetMessage?) {
                showPaying()
            }
        })
        initView()
    }

    private fun submitPay() {
        val packagePostData = PackagePostData.ubiUserConfirmPayInsureSucc(dataBean.orderId)
        netHelp.netPost("ubiUserConfirmPayInsureSucc", "ubiUserConfirmPayInsureSucc", MyApplication.APP_URL, packagePostData, OFBaseBean::class.java)
    }

    private fun initView() {
        findViewById<TextView>(R.id.vHasPay).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {

                submitPay()

            }

        })
    }

    fun showPhone(callBack: UbiAlertCallBack) {
        findViewById<LinearLayout>(R.id.status_layout1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.status_layout2).visibility = View.VISIBLE
        // The phone field starts with the mobile number stored in preferences, and each call
        // replaces the submit listener.
        findViewById<EditText>(R.id.vPhone).setText(MyApplication.getPref().mobile)
        findViewById<TextView>(R.id.vPhoneSumit).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Blank input, spaces included, shows a toast and keeps the overlay open.
                if (findViewById<EditText>(R.id.vPhone).text.isNullOrBlank()) {
                    Toast.makeText(context, "手机不能为空", Toast.LENGTH_SHORT).show()
                    return;
                }
                // The whole overlay is hidden before the callback gets the untrimmed text.
                visibility = View.GONE
                callBack.onPhoneGet(findViewById<EditText>(R.id.vPhone).text.toString())
            }

        })

    }

    fun showPayMent() {
        findViewById<LinearLayout>(R.id.status_layout1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.status_layout2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.vPayMenu).visibility = View.VISIBLE
        // showPayMent and showPaying each set all three sections, so either leaves the same state
        // whatever was shown before.
        findViewById<TextView>(R.id.vStatusTitle).text = resources.getText(R.string.ubi_tip23)
    }

    fun showPaying() {
        findViewById<LinearLayout>(R.id.status_layout1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.status_layout2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.vPayMenu).visibility = View.GONE
        findViewById<TextView>(R.id.vStatusTitle).text = resources.getText(R.string.ubi_tip24)

    }

    /**
     * Set only through setData; it holds the order whose id and H5 url the overlay uses.
     */
    lateinit var dataBean: UbiInuranceOrderInfo.DetailBean
    fun setData(data: UbiInuranceOrderInfo.DetailBean) {
        dataBean = data
    }


    /**
     * Lets the caller receive the phone number entered in showPhone.
     */
    interface UbiAlertCallBack {
        fun onPhoneGet(phone: String)
    }
}
